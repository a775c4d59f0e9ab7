package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** The store's stock (库存): counts, goods out, stock-taking, its log, packing and pick-up codes, scanning, and who may use the store's tools. */
class Stock {

    static void add() {
        // 授权: the owner grants store members the tools named in conf rightTitles
        API.put("kc_shouQuan_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("grants", "ownerId", q.uid())) {
                Map<String, Object> u = find("users", "userId", str(g, "userId"));
                List<Object> sq = new ArrayList<>();
                List<Object> titles = list(conf, "rightTitles");
                for (int i = 0; i < titles.size(); i++) {
                    sq.add(m("title", titles.get(i), "isShouQuan", i < list(g, "rights").size() ? Shop.parse(String.valueOf(list(g, "rights").get(i))) : 0));
                }
                l.add(m("name", str(u, "name"), "id", str(u, "userId"), "img", str(u, "headImg"), "phone", str(u, "passport"), "shouQuan", sq));
            }
            return m("err", owner(q) ? "0" : "1", "info", l);
        });
        // members of the store who have no grant yet
        API.put("kc_xuanZeChengYuan_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : where("users", "storeId", str(q.user(), "storeId"))) {
                if (u != q.user() && grant(q.uid(), str(u, "userId")) == null && Vip.match(q, u, "search")) {
                    l.add(m("name", str(u, "name"), "id", str(u, "userId"), "img", str(u, "headImg"), "phone", str(u, "passport")));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("kc_tiJiaoShouQuan_get.php", q -> {
            List<String> ids = Shop.ids(q.s("ids"));
            if (!owner(q) || ids.isEmpty()) {
                return m("err", "1");
            }
            for (String id : ids) {
                if (grant(q.uid(), id) == null && find("users", "userId", id) != null) {
                    List<Object> all = new ArrayList<>();
                    for (Object t : list(conf, "rightTitles")) {
                        all.add("1");
                    }
                    rows("grants").add(m("ownerId", q.uid(), "userId", id, "rights", all));
                }
            }
            return m("err", "0");
        });
        API.put("kc_shouQuanQuXiao_get.php", q -> m("err", rows("grants").remove(grant(q.uid(), q.s("id"))) ? "0" : "1"));
        // str "[{id:[1,0,1,]},...]": each member's flags in the order of rightTitles
        API.put("kc_xuanZeShouQuan_get.php", q -> {
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(\\w+):\\[([\\d,]*)\\]").matcher(q.s("str"));
            int n = 0;
            while (mt.find()) {
                Map<String, Object> g = grant(q.uid(), mt.group(1));
                if (g != null) {
                    g.put("rights", new ArrayList<Object>(java.util.Arrays.asList(mt.group(2).replaceAll(",$", "").split(","))));
                    n++;
                }
            }
            return m("err", n > 0 ? "0" : "1");
        });

        // 当前库存 and 选择商品 (with the id)
        API.put("kc_danQianKuCun_get.php", q -> stockPage(q, false));
        API.put("kc_xuanZeGoods_get.php", q -> stockPage(q, true));
        API.put("kc_tiaoXingMa_get.php", q -> {
            for (Map<String, Object> g : goods(q)) {
                if (q.s("tiaoXingMa").equals(str(g, "barcode"))) {
                    return m("err", 0, "chanPin", str(g, "title"), "huoHao", hh(g), "shengYu", str(g, "stock"), "goodsid", str(g, "id"));
                }
            }
            return m("err", 1);
        });
        // 出库: goods "[{id:num},]", style 1 offline sale, 2 own use, 3 damaged, 4 other
        API.put("kc_chuKuGoods_get.php", q -> {
            List<String[]> p = Vip.pairs(q.s("goods"));
            for (String[] it : p) {
                Map<String, Object> g = find("goods", "id", it[0]);
                if (!goods(q).contains(g) || num(g, "stock") < Shop.parse(it[1]) || Shop.parse(it[1]) <= 0) {
                    return m("err", "1");
                }
            }
            if (p.isEmpty()) {
                return m("err", "1");
            }
            for (String[] it : p) {
                Map<String, Object> g = find("goods", "id", it[0]);
                g.put("stock", String.valueOf(num(g, "stock") - Shop.parse(it[1])));
            }
            log(q, "2", q.s("style"), q.s("note"), q.s("time").isEmpty() ? now() : q.s("time"), p);
            return m("err", "0");
        });
        // 出入库记录: style 0 all, 1 in, 2 out, 3 stock-taking
        API.put("kc_kuCunChuRu_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : where("stockLog", "storeId", str(q.user(), "storeId"))) {
                List<Object> gs = new ArrayList<>();
                String titles = "";
                for (Object o : list(x, "goods")) {
                    Map<String, Object> it = (Map<String, Object>) o, g = find("goods", "id", str(it, "goodsId"));
                    gs.add(m("huoHao", hh(g), "num", str(it, "num"), "title", str(g, "title")));
                    titles += str(g, "title") + hh(g);
                }
                if ((q.i("style", 0) == 0 || q.s("style").equals(str(x, "style"))) && (titles + str(x, "beiZhu")).contains(q.s("search"))) {
                    l.add(m("beiZhu", str(x, "beiZhu"), "style", num(x, "style"), "time", str(x, "time"), "leiXing", num(x, "leiXing"), "goods", gs));
                }
            }
            return Shop.found(Shop.withErr(paged(q, "page", l, 10)));
        });
        // 盘库: the counts, and corrections "[{id:num},]"
        API.put("kc_panKuList_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : goods(q)) {
                l.add(m("title", str(g, "title"), "id", str(g, "id"), "huoHao", hh(g), "kc", str(g, "stock")));
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("kc_panKuXiuZheng_get.php", q -> {
            List<String[]> p = Vip.pairs(q.s("str"));
            for (String[] it : p) {
                if (!goods(q).contains(find("goods", "id", it[0]))) {
                    return m("err", "1");
                }
            }
            for (String[] it : p) {
                find("goods", "id", it[0]).put("stock", String.valueOf(Shop.parse(it[1])));
            }
            log(q, "3", "0", "盘库修正", now(), p);
            return m("err", p.isEmpty() ? "1" : "0");
        });
        // 配货打单: paid orders of the store's goods; state 1 once the packing notice went out
        API.put("kc_peiHuoDaDan_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : Sell.storeOrders(q)) {
                if ("1".equals(str(o, "state"))) {
                    String[] who = Sell.receiver(o);
                    l.add(m("goodsId", str(o, "productId"), "goodsName", str(o, "title"), "name", who[0], "num", str(o, "buyCount"), "orderId", str(o, "orderId"),
                            "phone", who[1], "state", "1".equals(str(o, "peiHuo")) ? 1 : 0, "style", "1".equals(str(o, "style")) ? "自提" : "快递",
                            "time", str(o, "orderTime"), "total", str(o, "totalMoney")));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("kc_peiHuoTongZhi_get.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderId"));
            if (o == null || !Sell.storeOrders(q).contains(o) || !"1".equals(str(o, "state"))) {
                return m("err", "1");
            }
            o.put("peiHuo", "1");
            return m("err", "0");
        });
        // the store scans an order's 提货码 to hand the goods over
        API.put("saoMa_tiHuo_get.php", q -> {
            Map<String, Object> o = find("orders", "tiHuoMa", q.s("tiHuoMa"));
            if (o == null || q.s("tiHuoMa").isEmpty() || !Sell.storeOrders(q).contains(o)) {
                return m("err", 1);
            }
            Map<String, Object> g = find("goods", "id", str(o, "productId"));
            String[] who = Sell.receiver(o);
            return m("err", 0, "huoHao", hh(g), "kucun", str(g, "stock"), "num", str(o, "buyCount"), "title", str(o, "title"), "total", str(o, "totalMoney"),
                    "orderId", str(o, "orderId"), "time", str(o, "orderTime"), "name", who[0], "phone", who[1], "style", str(o, "style"));
        });
        // 扫一扫: a goods by its bar code or id; type is the goods' kind
        API.put("saoMa_goodsDetails_get.php", q -> {
            Map<String, Object> g = find("goods", "barcode", q.s("code"));
            g = g != null ? g : find("goods", "id", q.s("code").replaceAll(".*[?&]id=", ""));
            return g == null || q.s("code").isEmpty() ? m("err", "1") : m("err", "0", "type", str(g, "kind"), "id", str(g, "id"), "img", str(g, "img"));
        });
    }

    static boolean owner(Q q) {
        return "1".equals(str(q.user(), "owner"));
    }

    static Map<String, Object> grant(String ownerId, String userId) {
        for (Map<String, Object> g : where("grants", "ownerId", ownerId)) {
            if (userId.equals(str(g, "userId"))) {
                return g;
            }
        }
        return null;
    }

    /** The store's own goods, not deleted. */
    static List<Map<String, Object>> goods(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : where("goods", "storeId", str(q.user(), "storeId"))) {
            if ("goods".equals(str(g, "kind")) && !"1".equals(str(g, "deleted"))) {
                l.add(g);
            }
        }
        return l;
    }

    static String hh(Map<String, Object> g) {
        return str(g, "huoHao").isEmpty() ? "HH" + str(g, "id") : str(g, "huoHao");
    }

    static Map<String, Object> stockPage(Q q, boolean withId) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : goods(q)) {
            // by name, goods number, or the bar code that a scan puts in the search box
            if (str(g, "title").contains(q.s("search")) || hh(g).contains(q.s("search")) || str(g, "barcode").contains(q.s("search"))) {
                Map<String, Object> r = m("chanPin", str(g, "title"), "huoHao", hh(g), "shengYu", str(g, "stock"));
                if (withId) {
                    r.put("goodsid", str(g, "id"));
                }
                l.add(r);
            }
        }
        return Shop.withErr(paged(q, "page", l, 10));
    }

    /** A stock log entry: style 1 in, 2 out, 3 stock-taking. */
    static void log(Q q, String style, String leiXing, String note, String time, List<String[]> goods) {
        List<Object> gs = new ArrayList<>();
        for (String[] it : goods) {
            gs.add(m("goodsId", it[0], "num", it[1]));
        }
        rows("stockLog").add(0, m("id", next(), "storeId", str(q.user(), "storeId"), "style", style, "leiXing", leiXing, "beiZhu", note, "time", time, "goods", gs));
    }

    static String code() {
        return String.valueOf(100000 + Account.RND.nextInt(900000));
    }
}
