package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * The store's side of orders (出货返货: ship, change a price, after-sale), the buyer's after-sale, and the goods a user uploads
 * for sale (我的产品). An order's after-sale record "as" goes apply, then agreed (return address sent), sent (goods on their way
 * back), refunded or rejected.
 */
class Sell {

    static void add() {
        // style: 1 unpaid, 2 to ship, 3 to hand over (pick-up), 4 shipped, 5 done, 6 after-sale
        API.put("sell_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : storeOrders(q)) {
                if (style(o) == q.i("style", 0)) {
                    l.add(sellRow(o));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("sell_orderNum_get.php", q -> {
            int ck = 0, th = 0;
            for (Map<String, Object> o : storeOrders(q)) {
                ck += style(o) == 2 ? 1 : 0;
                th += style(o) == 6 && tk(o) <= 4 ? 1 : 0;
            }
            return m("err", q.user() == null ? 1 : 0, "num_ck", String.valueOf(ck), "num_th", String.valueOf(th));
        });
        API.put("sell_orderDetails_get.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            if (o == null) {
                return m("err", 1);
            }
            String[] who = receiver(o);
            double total = dbl(o, "totalMoney"), pay = payable(o);
            return m("err", 0, "msg", "", "style", style(o), "goodsId", str(o, "productId"), "endTime", str(o, "payEnd"), "img", str(o, "productImg"),
                    "title", str(o, "title"), "time", str(o, "orderTime"), "name", who[0], "phone", who[1], "address", who[2], "name_kd", str(o, "name_kd"),
                    "num_kd", str(o, "num_kd"), "long_orderId", str(o, "orderId"), "price", str(o, "price"), "oldTotal", Shop.money(total),
                    "num", str(o, "buyCount"), "kd_price", "0.00", "youHui", Shop.money(total - pay), "total", Shop.money(pay), "pay", str(o, "payType"),
                    "orderSourceid", 1, "max_price", pay, "price_xg", Shop.money(dbl(o, "priceXg")), "info", m("goodsInfo", goodsInfo(o)));
        });
        // 修改价格 of an unpaid order: price takes a discount off what is to pay (up to all of it), "-x" adds x; priceXg keeps the sum
        API.put("sell_orderPrice_get.php", q -> {
            Map<String, Object> o = own(q, q.s("orderId"));
            double p = d(q.s("price"));
            if (o == null || style(o) != 1 || p == 0 || p > payable(o)) {
                return err("1", "优惠不能超过订单金额");
            }
            o.put("priceXg", Shop.money(dbl(o, "priceXg") + p));
            return m("err", "0", "errStr", "");
        });
        // 出库: the express company and number; the order is then shipped
        API.put("sell_chuKu_get.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            if (o == null || style(o) != 2 || q.s("num_kd").isEmpty()) {
                return err("1", "请填写快递单号");
            }
            o.putAll(m("state", "2", "name_kd", q.s("name_kd"), "num_kd", q.s("num_kd"), "sendTime", now()));
            return m("err", "0", "errStr", "");
        });
        // 发货地址 (fh) and 退货地址 (th) of the store; style 1 sets fh, else th
        API.put("sell_address_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            if (s == null) {
                return m("err", 1);
            }
            Map<String, Object> r = m("err", 0);
            for (String k : new String[]{"fh", "th"}) {
                Map<String, Object> a = Vip.sub(s, k);
                for (String f : new String[]{"name", "phone", "address", "sheng", "shi", "qu"}) {
                    r.put(f + "_" + k, str(a, f));
                }
            }
            return r;
        });
        API.put("sell_address_edit_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            if (s == null || q.s("name").isEmpty() || q.s("phone").isEmpty()) {
                return err("1", "请填写完整信息");
            }
            Vip.sub(s, "1".equals(q.s("style")) ? "fh" : "th").putAll(m("name", q.s("name"), "phone", q.s("phone"), "sheng", q.s("sheng"), "shi", q.s("shi"),
                    "qu", q.s("qu"), "address", q.s("address")));
            return m("err", "0", "errStr", "");
        });
        // 售后 on the store's side
        API.put("sell_sqDetails_get.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            Map<String, Object> a = o == null ? null : as(o);
            if (a == null) {
                return m("err", 1);
            }
            return m("err", 0, "imgs", list(a, "imgs"), "state", buyerState(o), "style", num(a, "style"), "goodsId", str(o, "productId"),
                    "endTime", str(a, "endTime"), "str", str(a, "str"), "money", str(a, "money"), "time", str(a, "time"), "img", str(o, "productImg"),
                    "title", str(o, "title"), "price", str(o, "price"), "name_kd", str(a, "name_kd"), "num_kd", str(a, "num_kd"), "long_orderId", str(o, "orderId"),
                    "id", str(o, "orderId"), "num", str(o, "buyCount"), "num_th", str(a, "num"), "orderSourceid", 1, "info", list(a, "log"));
        });
        API.put("sell_sendAddress_get.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            if (o == null || tk(o) != 2 || q.s("name").isEmpty()) {
                return err("1", "请填写退货地址");
            }
            step(o, "agreed", "商家同意退货", q.s("name") + " " + q.s("phone") + " " + q.s("address"), new ArrayList<>());
            as(o).putAll(m("rName", q.s("name"), "rPhone", q.s("phone"), "rAddress", q.s("address")));
            return m("err", "0", "errStr", "");
        });
        // 退款: style 1 for a refund without return, 2 once the returned goods arrived
        API.put("sell_tuiKuan_get.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            int tk = o == null ? 0 : tk(o);
            if (!("1".equals(q.s("style")) && tk == 1 || "2".equals(q.s("style")) && (tk == 3 || tk == 4))) {
                return err("1", "当前状态不能退款");
            }
            step(o, "refunded", "商家已退款", "退款金额：" + str(as(o), "money"), new ArrayList<>());
            for (Object x : list(o, "goods")) {
                Map<String, Object> it = (Map<String, Object>) x, g = find("goods", "id", str(it, "goodsid"));
                g.put("stock", String.valueOf(num(g, "stock") + ("1".equals(q.s("style")) ? 0 : num(it, "buyCount"))));
            }
            return m("err", "0", "errStr", "");
        });
        // 拒绝 (multipart: id, str, style, photos)
        API.put("sell_juJue_post.php", q -> {
            Map<String, Object> o = own(q, q.s("id"));
            if (o == null || tk(o) > 4 || q.s("str").isEmpty()) {
                return err("1", "请填写拒绝原因");
            }
            step(o, "rejected", "商家拒绝申请", q.s("str"), new ArrayList<>(q.files.values()));
            as(o).putAll(m("jj_str", q.s("str"), "jj_imgs", new ArrayList<>(q.files.values())));
            return m("err", "0", "errStr", "");
        });

        // 售后 on the buyer's side: apply (multipart: orderId, str, style 1/2 refund only, 3 with return, num, money, photos)
        API.put("buy_tiJiao_post.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderId"));
            int st = o == null ? -1 : num(o, "state");
            boolean again = o != null && as(o) != null && "rejected".equals(str(as(o), "step"));
            if (o == null || !q.uid().equals(str(o, "userId")) || !(st >= 1 && st <= 3 || again) || q.s("str").isEmpty()
                    || d(q.s("money")) <= 0 || d(q.s("money")) > dbl(o, "totalMoney")) {
                return err("1", "请填写退款原因和金额");
            }
            o.put("state", "5");
            Map<String, Object> a = m("style", q.s("style"), "str", q.s("str"), "money", Shop.money(d(q.s("money"))), "num", q.s("num"), "time", now(),
                    "imgs", new ArrayList<>(q.files.values()), "endTime", later(7), "log", new ArrayList<>());
            o.put("as", a);
            step(o, "apply", "买家申请" + ("3".equals(q.s("style")) ? "退款退货" : "退款"), q.s("str"), new ArrayList<>(q.files.values()));
            return m("err", "0", "errStr", "");
        });
        API.put("buy_state_get.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderId"));
            Map<String, Object> a = o == null ? null : as(o);
            if (a == null || !q.uid().equals(str(o, "userId"))) {
                return m("err", 1);
            }
            return m("err", 0, "imgs", list(a, "imgs"), "state", buyerState(o), "style", num(a, "style"), "state_time", str(a, "stateTime"),
                    "endTime", str(a, "endTime"), "str", str(a, "str"), "money", str(a, "money"), "time", str(a, "time"), "name", str(a, "rName"),
                    "phone", str(a, "rPhone"), "address", str(a, "rAddress"), "name_kd", str(a, "name_kd"), "num_kd", str(a, "num_kd"),
                    "long_orderId", str(o, "orderId"), "jj_str", str(a, "jj_str"), "num", str(a, "num"), "jj_imgs", list(a, "jj_imgs"), "info", list(a, "log"));
        });
        // the buyer's return parcel
        API.put("buy_kd_get.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderId"));
            if (o == null || !q.uid().equals(str(o, "userId")) || tk(o) != 3 || q.s("num").isEmpty()) {
                return err("1", "请填写快递单号");
            }
            as(o).putAll(m("name_kd", q.s("name"), "num_kd", q.s("num")));
            step(o, "sent", "买家已寄回", q.s("name") + " " + q.s("num"), new ArrayList<>());
            return m("err", "0", "errStr", "");
        });

        // 我的产品: state 1 on sale, 2 approved, 3 under review, 4 refused, 5 taken off
        API.put("myGoods_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("myGoods", "userId", q.uid())) {
                if (q.s("state").equals(str(g, "state"))) {
                    l.add(m("goodsId", str(g, "id"), "from", str(g, "from"), "price", str(g, "price"), "total", str(g, "total"), "num_shouChu", str(g, "sold"),
                            "state", num(g, "state"), "img", first(g), "title", str(g, "title")));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("myGoods_listNum_get.php", q -> {
            int[] n = new int[6];
            for (Map<String, Object> g : where("myGoods", "userId", q.uid())) {
                n[Math.min(5, Math.max(0, num(g, "state")))]++;
            }
            return m("err", q.user() == null ? 1 : 0, "num_cs", n[1], "num_sj", n[2], "num_sh", n[3], "num_js", n[4], "num_xj", n[5]);
        });
        API.put("myGoods_details_get.php", q -> {
            Map<String, Object> g = mine(q, q.s("goodsId"));
            if (g == null) {
                return m("err", 1);
            }
            List<Object> cats = new ArrayList<>();
            for (String c : str(g, "category").split(",")) {
                Map<String, Object> cat = find("categories", "id", c);
                if (cat != null) {
                    cats.add(java.util.Arrays.asList("品类", str(cat, "title")));
                }
            }
            return m("err", 0, "imgs", list(g, "imgs"), "state", num(g, "state"), "videoUrl", str(g, "videoUrl"), "coverImg", str(g, "coverImg"),
                    "reason", str(g, "reason"), "endTime", str(g, "endTime"), "from", str(g, "from"), "total", str(g, "total"), "num_shouChu", str(g, "sold"),
                    "startTime", str(g, "startTime"), "title", str(g, "title"), "price", str(g, "price"), "xiaJiaTime", str(g, "xiaJiaTime"),
                    "shangJiaTime", str(g, "shangJiaTime"), "shenHeTime", str(g, "shenHeTime"), "chuangJianTime", str(g, "created"), "value", str(g, "value"),
                    "keJianId", str(g, "keJian"), "officalPrice", str(g, "officalPrice"), "categoryValue", str(g, "category"), "category", cats);
        });
        // upload and update (multipart): the goods then wait for review
        API.put("myGoods_upGoods_post.php", q -> saveGoods(q, null, false));
        API.put("myGoods_updateGoods_post.php", q -> saveGoods(q, mine(q, q.s("goodsId")), true));
        // 上架 "{id,id}" from approved or taken off, with its selling time and who sees it (id: empty for all)
        API.put("myGoods_shangJia_get.php", q -> {
            List<Map<String, Object>> gs = mineAll(q);
            for (Map<String, Object> g : gs) {
                if (g == null || num(g, "state") != 2 && num(g, "state") != 5) {
                    return err("1", "只有待上架或已下架的产品可以上架");
                }
            }
            for (Map<String, Object> g : gs) {
                g.putAll(m("state", "1", "startTime", q.s("startTime").isEmpty() ? now() : q.s("startTime"), "endTime", q.s("endTime"), "keJian", q.s("id"),
                        "sellStyle", q.s("style"), "shangJiaTime", now()));
            }
            return m("err", gs.isEmpty() ? "1" : "0", "errStr", gs.isEmpty() ? "请选择产品" : "");
        });
        API.put("myGoods_xiaJia_get.php", q -> {
            List<Map<String, Object>> gs = mineAll(q);
            for (Map<String, Object> g : gs) {
                if (g == null || num(g, "state") != 1) {
                    return err("1", "只有出售中的产品可以下架");
                }
            }
            for (Map<String, Object> g : gs) {
                g.putAll(m("state", "5", "xiaJiaTime", now()));
            }
            return m("err", gs.isEmpty() ? "1" : "0", "errStr", gs.isEmpty() ? "请选择产品" : "");
        });
        API.put("myGoods_kuCun_get.php", q -> {
            Map<String, Object> g = mine(q, q.s("goodsId"));
            if (g == null || !q.s("num").matches("\\d+")) {
                return err("1", "请输入库存数量");
            }
            g.put("total", q.s("num"));
            return m("err", "0", "errStr", "");
        });
        API.put("myGoodsDetail_del_get.php", q -> {
            Map<String, Object> g = mine(q, q.s("goodsId"));
            if (g == null || num(g, "state") == 1) {
                return err("1", "出售中的产品不能删除");
            }
            rows("myGoods").remove(g);
            return m("err", "0", "errStr", "");
        });
    }

    /** Orders with goods of the user's store. */
    static List<Map<String, Object>> storeOrders(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : rows("orders")) {
            if (q.user() != null && str(q.user(), "storeId").equals(str(find("goods", "id", str(o, "productId")), "storeId"))) {
                l.add(o);
            }
        }
        return l;
    }

    static Map<String, Object> own(Q q, String orderId) {
        Map<String, Object> o = find("orders", "orderId", orderId);
        return storeOrders(q).contains(o) ? o : null;
    }

    /** Name, phone and address of who receives the order: the pick-up person or the chosen address. */
    static String[] receiver(Map<String, Object> o) {
        Map<String, Object> a = find("addresses", "shouHuoInfoID", str(o, "addressId"));
        if ("1".equals(str(o, "style")) || a == null) {
            return new String[]{str(o, "name"), str(o, "phone"), "到店自提"};
        }
        return new String[]{str(a, "shouHuoName"), str(a, "shouHuoTel"), str(a, "shouHuoSheng") + str(a, "shouHuoShi") + str(a, "shouHuoQu") + str(a, "shouHuoAddress")};
    }

    static int style(Map<String, Object> o) {
        switch (num(o, "state")) {
            case 0:
                return 1;
            case 1:
                return "1".equals(str(o, "style")) ? 3 : 2;
            case 2:
                return 4;
            case 3:
                return 5;
            case 5:
                return 6;
            default:
                return 0;
        }
    }

    static Map<String, Object> as(Map<String, Object> o) {
        Object a = o.get("as");
        return a instanceof Map ? (Map<String, Object>) a : null;
    }

    /** The store's after-sale state: 1 refund asked, 2 refund with return asked, 3 waiting for the parcel, 4 parcel sent, 6 refunded, 7 refused. */
    static int tk(Map<String, Object> o) {
        Map<String, Object> a = as(o);
        String s = str(a, "step");
        return a == null ? 0 : "apply".equals(s) ? ("3".equals(str(a, "style")) ? 2 : 1) : "agreed".equals(s) ? 3 : "sent".equals(s) ? 4
                : "refunded".equals(s) ? 6 : 7;
    }

    /** The buyer's after-sale state: 1 waiting, 2 refused, 4 return address given, 5 parcel sent, 9 refunded. */
    static int buyerState(Map<String, Object> o) {
        int[] map = {0, 1, 1, 4, 5, 0, 9, 2};
        return map[tk(o)];
    }

    static void step(Map<String, Object> o, String step, String title, String text, List<Object> imgs) {
        Map<String, Object> a = as(o);
        a.put("step", step);
        a.put("stateTime", now());
        list(a, "log").add(0, m("jiLu", title + " " + now(), "str", text, "imgs", imgs));
        a.put("log", list(a, "log"));
    }

    static List<Object> goodsInfo(Map<String, Object> o) {
        List<Object> l = new ArrayList<>();
        for (Object x : list(o, "goods")) {
            Map<String, Object> it = (Map<String, Object>) x;
            l.add(m("goodsId", str(it, "goodsid"), "title", str(it, "productName"), "img", str(it, "productImg"), "num", str(it, "buyCount"), "price", str(it, "price")));
        }
        return l;
    }

    /** What the buyer is to pay: the order's total less the seller's price change (a discount, or a rise when negative). */
    static double payable(Map<String, Object> o) {
        return dbl(o, "totalMoney") - dbl(o, "priceXg");
    }

    static Map<String, Object> sellRow(Map<String, Object> o) {
        return m("title", str(o, "title"), "orderBuyCount", str(o, "buyCount"), "time", str(o, "orderTime"), "orderId", str(o, "orderId"),
                "img", str(o, "productImg"), "price", str(o, "price"), "style", style(o), "total", Shop.money(payable(o)), "num", str(o, "buyCount"),
                "goodsId", str(o, "productId"), "max_price", payable(o), "price_xg", Shop.money(dbl(o, "priceXg")),
                "style_tk", tk(o), "orderSourceid", 1, "isShouHou", as(o) != null ? 1 : 0, "goodsInfo", goodsInfo(o));
    }

    static Map<String, Object> mine(Q q, String id) {
        Map<String, Object> g = find("myGoods", "id", id.replaceAll("[{}\\s]", ""));
        return g != null && q.uid().equals(str(g, "userId")) ? g : null;
    }

    /** goodsId as "{1,2}" or one id. */
    static List<Map<String, Object>> mineAll(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : Shop.ids(q.s("goodsId").replaceAll("[{}]", ""))) {
            l.add(mine(q, id));
        }
        return l;
    }

    static String first(Map<String, Object> g) {
        return list(g, "imgs").isEmpty() ? str(g, "coverImg") : String.valueOf(list(g, "imgs").get(0));
    }

    /** New or changed goods from the upload form; kept images (imgUrls, "|"-separated) come first, then the uploaded ones. */
    static Map<String, Object> saveGoods(Q q, Map<String, Object> g, boolean update) {
        if (q.user() == null || q.s("title").isEmpty() || d(q.s("price")) <= 0 || update && g == null) {
            return err("1", "请填写完整的产品信息");
        }
        if (g == null) {
            g = m("id", "MG" + next(), "userId", q.uid(), "from", "自营", "sold", "0", "created", now(), "imgs", new ArrayList<>(), "videoUrl", "", "coverImg", "");
            rows("myGoods").add(0, g);
        }
        List<Object> imgs = new ArrayList<>();
        for (String u : q.s("imgUrls").split("\\|")) {
            if (u.startsWith("http")) {
                imgs.add(u);
            }
        }
        String video = q.s("videoUrl");
        for (String f : q.files.values()) {
            if (f.endsWith(".mp4")) {
                video = f;
            } else {
                imgs.add(f);
            }
        }
        g.putAll(m("title", q.s("title"), "value", q.s("value"), "price", q.s("price"), "total", q.s("num").isEmpty() ? "0" : q.s("num"),
                "officalPrice", q.s("officalPrice"), "category", q.s("category"), "imgs", imgs, "videoUrl", video, "coverImg", imgs.isEmpty() ? "" : imgs.get(0),
                "state", "3", "reason", "", "shenHeTime", ""));
        return m("err", "0", "errStr", "已提交审核");
    }
}
