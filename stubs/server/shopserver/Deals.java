/*
 * Registers the handlers for flash sales, crowdfunding, group buying and auctions in the shared
 * API map; goods rows tell these apart by their kind, sg, zc, tg or pm. Sale, lot and group states
 * are worked out on each request by comparing stored start and end strings with now(), so they
 * follow the clock rather than being stored. Flash-sale, crowdfunding and group orders go through
 * Shop.order via order(); a group order then adds the buyer to a groups row, opening one when no
 * tuanzuId is given. Auction bids live in the bids rows, and bids() sorts them highest first on
 * every call, so the top price, a bidder's rank and the winner are all read from that order.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** Flash sales (sg), crowdfunding (zc), group buying (tg) and auctions (pm). */
class Deals {

    static void add() {
        // 闪购: sessions, their goods, a goods, its buyers, reminders
        API.put("get_shanGouChangInfo_list.php", q -> {
            List<Object> sessions = new ArrayList<>();
            for (Object t : sessions("sg")) {
                sessions.add(m("kaiChangTime", t, "kaiChangTime2", t, "changStatus", String.valueOf(t).compareTo(now()) <= 0 ? "1" : "0"));
            }
            return ok("advImgs", Home.advImgs("sg"), "info", sessions);
        });
        API.put("get_shanGouProduct_list.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "kind", "sg")) {
                if ((q.s("changTime").isEmpty() || q.s("changTime").equals(str(g, "start"))) && !list(q.user(), "sgBin").contains(str(g, "id"))) {
                    l.add(Shop.prod(g, q));
                }
            }
            return paged(q, "page", l, 10);
        });
        // 新品专场: flash sales (style 1) and crowdfunding (style 2); the tab style 0 lists both
        API.put("newSg_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : rows("goods")) {
                int style = "sg".equals(str(g, "kind")) ? 1 : "zc".equals(str(g, "kind")) ? 2 : 0;
                if (style > 0 && (q.i("style", 0) == 0 || q.i("style", 0) == style)) {
                    Map<String, Object> r = Shop.prod(g, q);
                    r.putAll(m("style", String.valueOf(style), "productStatus", saleState(g), "kuCunLiang", total(g)));
                    l.add(r);
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.putAll(m("onShelfCount", 0, "navTitle", "新品专场"));
            return r;
        });
        API.put("get_shanGouProduct_info.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (g == null) {
                return m("err", "1");
            }
            Map<String, Object> r = Shop.prod(g, q);
            // style 2: ordered in the app
            r.putAll(m("err", "0", "style", "2", "productStatus", saleState(g), "kuCunLiang", total(g), "arrue", str(g, "detail"), "url", base + "h5/goods.html?id=" + str(g, "id"), "xiangou", "2", "tiaoZhuan", "0",
                    "tianMao_id", "", "quan_url", ""));
            return r;
        });
        API.put("get_shanGouProduct_sale.php", q -> {
            List<Object> l = new ArrayList<>();
            Map<String, Object> g = find("goods", "id", q.s("id"));
            for (Map<String, Object> o : rows("orders")) {
                for (Object it : list(o, "goods")) {
                    if (q.s("id").equals(str((Map<String, Object>) it, "goodsid"))) {
                        Map<String, Object> u = find("users", "userId", str(o, "userId"));
                        l.add(m("img", str(u, "headImg"), "name", str(u, "name"), "num", str((Map<String, Object>) it, "buyCount"),
                                "time", str(o, "orderTime"), "shengYu", str(g, "stock")));
                    }
                }
            }
            return l;
        });
        // 设置提醒: setTiXing 1 sets, else clears
        API.put("post_shanGouSetTiXing.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null || find("goods", "id", q.s("productId")) == null) {
                return m("err", "1");
            }
            List<Object> r = list(u, "reminders");
            r.remove(q.s("productId"));
            if ("1".equals(q.s("setTiXing"))) {
                r.add(q.s("productId"));
            }
            u.put("reminders", r);
            return m("err", "0");
        });
        API.put("get_sgYanZheng.php", q -> verify(q, find("goods", "id", q.s("id"))));
        API.put("post_sgOrder.php", q -> order(q));

        // 众筹
        API.put("newSg_zhongChouDetails_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (g == null) {
                return m("err", "1");
            }
            Map<String, Object> p = Shop.prod(g, q);
            double raised = dbl(g, "sold") * dbl(g, "price");
            List<Object> items = new ArrayList<>();
            items.add(m("img", str(g, "img"), "id", str(g, "id"), "title", str(g, "title"), "price", str(g, "price"), "backNum", str(g, "backNum"),
                    "kuCunLiang", total(g), "yiShouLiang", str(g, "sold")));
            return ok("title", str(g, "title"), "img", str(g, "img"), "kaiChangTime", str(g, "start"), "endTime", str(g, "end"), "person", str(g, "sold"),
                    "price_muBiao", str(g, "target"), "price_qiShi", str(g, "price"), "price_renChou", Shop.money(raised),
                    "state", String.valueOf(Math.min(2, Shop.parse(saleState(g)))), "valueUrl", base + "h5/goods.html?id=" + str(g, "id"), "videoUrl", str(g, "video"),
                    "miniprogramPath", "", "shareTitle", p.get("shareTitle"), "shareId", p.get("shareId"), "shareImg", p.get("shareImg"),
                    "shareValue", p.get("shareValue"), "qrCodeUrl", p.get("qrCodeUrl"), "shareImgs", list(g, "imgs"), "info", items);
        });
        API.put("newSg_zcYanZheng_get.php", q -> verify(q, find("goods", "id", q.s("id"))));
        API.put("newSg_zcOrder_post.php", q -> order(q));

        // 团购: a group (tuanzu) is opened by its leader and full at the goods' groupSize
        API.put("tuanGou_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "kind", "tg")) {
                if (!list(q.user(), "tgBin").contains(str(g, "id"))) {
                    l.add(tuanRow(g));
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.putAll(Home.tongZhi(true));
            return r;
        });
        API.put("tuanGou_details_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (g == null) {
                return m("err", "1");
            }
            List<Object> open = new ArrayList<>();
            for (Map<String, Object> t : where("groups", "goodsId", str(g, "id"))) {
                if ("0".equals(groupState(t))) {
                    open.add(groupRow(t, g));
                }
            }
            Map<String, Object> r = tuanRow(g);
            r.putAll(m("err", "0", "img", list(g, "imgs"), "miniprogramPath", "", "tuan_text", num(g, "groupSize") + "人团", "play_time", "24小时",
                    "play", str(conf, "tuanRule"), "guoqi", str(g, "end").compareTo(now()) < 0 ? "1" : "0", "url", base + "h5/goods.html?id=" + str(g, "id"),
                    "videoUrl", str(g, "video"), "backNum", str(g, "backNum"), "qrCodeUrl", base + "qr/" + str(g, "id") + ".png", "head_win", "", "info", open));
            return r;
        });
        API.put("tuanGou_yanZheng_get.php", q -> verify(q, find("goods", "id", q.s("id"))));
        API.put("tuanGou_zhi_yanZheng_get.php", q -> verify(q, find("goods", "id", q.s("id"))));
        // joins the group tuanzuId, or opens one when none is given
        API.put("tuanGou_order_post.php", q -> {
            Map<String, Object> t = find("groups", "tuanzuId", q.s("tuanzuId"));
            if (t != null && (!"0".equals(groupState(t)) || list(t, "members").contains(q.uid()))) {
                return m("success", "0");
            }
            Map<String, Object> o = order(q);
            if ("1".equals(o.get("success"))) {
                if (t == null) {
                    t = m("tuanzuId", next(), "goodsId", q.s("id"), "leader", q.uid(), "members", new ArrayList<>(), "endTime", later(1), "note", "");
                    rows("groups").add(t);
                }
                list(t, "members").add(q.uid());
                t.put("members", list(t, "members"));
                find("orders", "orderId", (String) o.get("orderId")).put("tuanzuId", str(t, "tuanzuId"));
            }
            return o;
        });
        API.put("tuanGou_zhi_order_post.php", q -> order(q));
        // after paying: the group of the order's goods this user is in
        API.put("tuanGou_okPay_get.php", q -> {
            Map<String, Object> t = null;
            for (Map<String, Object> x : rows("groups")) {
                if (list(x, "members").contains(q.uid()) && (q.s("id").equals(str(x, "goodsId")) || q.s("id").equals(str(x, "tuanzuId")))) {
                    t = x;
                }
            }
            if (t == null) {
                return m("err", "1");
            }
            Map<String, Object> g = find("goods", "id", str(t, "goodsId"));
            Map<String, Object> r = groupRow(t, g);
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> o : where("goods", "kind", "tg")) {
                if (o != g) {
                    others.add(pick(tuanRow(o), "id", "img", "isOne", "num", "title", "price", "price_tuan"));
                }
            }
            r.putAll(m("err", "0", "headImg", r.remove("heads"), "isOne", "0", "num", str(g, "groupSize"), "title", str(g, "title"), "miniprogramPath", "",
                    "isTuanZhang", q.uid().equals(str(t, "leader")) ? "1" : "0", "play_time", "24小时", "play", str(conf, "tuanRule"),
                    "shareTitle", str(g, "title"), "shareImg", str(g, "img"), "shareValue", str(g, "detail"), "shareId", str(g, "id"), "info", others));
            return r;
        });
        API.put("tuanGou_tuiJian_get.php", q -> {
            Map<String, Object> t = find("groups", "tuanzuId", q.s("tuanzuId"));
            if (t == null) {
                return m("err", "1");
            }
            t.put("note", q.s("str"));
            return m("err", "0");
        });
        // 我的团: style 0 all, 1 under way, 2 full, 3 failed; a row's state is 4 while its order is unpaid
        API.put("tuanGou_my_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : rows("groups")) {
                if (list(t, "members").contains(q.uid()) && (q.i("style", 0) == 0 || q.i("style", 0) == Shop.parse(groupState(t)) + 1)) {
                    Map<String, Object> g = find("goods", "id", str(t, "goodsId"));
                    Map<String, Object> r = tuanRow(g);
                    Map<String, Object> order = null;
                    for (Map<String, Object> o : where("orders", "userId", q.uid())) {
                        order = str(t, "tuanzuId").equals(str(o, "tuanzuId")) ? o : order;
                    }
                    String state = order != null && "0".equals(str(order, "state")) ? "4" : groupState(t);
                    r.putAll(m("time", str(t, "endTime"), "endTime", str(t, "endTime"), "state", state, "tuanzuId", str(t, "tuanzuId"), "orderId", str(order, "orderId")));
                    l.add(r);
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("tuanGou_result_get.php", q -> {
            Map<String, Object> t = find("groups", "tuanzuId", q.s("tuanzuId"));
            if (t == null) {
                return m("err", "1");
            }
            Map<String, Object> g = find("goods", "id", str(t, "goodsId"));
            Map<String, Object> r = tuanRow(g);
            Map<String, Object> leader = find("users", "userId", str(t, "leader"));
            List<Object> heads = new ArrayList<>(), goods = new ArrayList<>();
            for (Object uid : list(t, "members")) {
                heads.add(str(find("users", "userId", (String) uid), "headImg"));
            }
            goods.add(pick(tuanRow(g), "id", "img", "isOne", "num", "title", "price", "price_tuan"));
            r.putAll(m("err", "0", "headImg", heads, "miniprogramPath", "", "endTime", str(t, "endTime"), "tuan_text", num(g, "groupSize") + "人团",
                    "person", String.valueOf(list(t, "members").size()), "pId", str(g, "id"), "state", groupState(t),
                    "isTuan", list(t, "members").contains(q.uid()) ? "1" : "0", "head_tuan", str(leader, "headImg"), "head_win", "",
                    "play_time", "24小时", "play", str(conf, "tuanRule"), "str", str(t, "note"), "info", new ArrayList<>(), "goods", goods));
            return r;
        });

        // 拍卖: sessions, lots, a lot, its bidders, bids, my auctions
        API.put("get_paiMaiChangInfo_list.php", q -> {
            // sessions oldest first; changStatus 0 ended, 1 under way, 2 not yet open
            List<Object> sessions = new ArrayList<>();
            List<Object> times = sessions("pm");
            times.sort(null);
            int i = 0;
            for (Object t : times) {
                String end = "";
                for (Map<String, Object> g : where("goods", "start", (String) t)) {
                    end = "pm".equals(str(g, "kind")) && str(g, "end").compareTo(end) > 0 ? str(g, "end") : end;
                }
                String st = String.valueOf(t).compareTo(now()) > 0 ? "2" : end.compareTo(now()) > 0 ? "1" : "0";
                sessions.add(m("changID", String.valueOf(++i), "changStatus", st, "changTime", t, "kaiChangTime", t, "endTime", end));
            }
            return Home.tongZhi(true, "advImgs", Home.advImgs("pm"), "info", sessions);
        });
        API.put("get_paiMaiProduct_list.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "kind", "pm")) {
                if (q.s("changTime").isEmpty() || q.s("changTime").equals(str(g, "start"))) {
                    l.add(m("id", str(g, "id"), "productName", str(g, "title"), "productImgUrl", str(g, "img"), "qiJia", str(g, "price"),
                            "yuanJia", str(g, "oldPrice"), "jiePaiJia", top(g), "canYuCount", String.valueOf(bids(g).size()), "huibi", str(g, "backNum"),
                            "productStatus", lotState(g), "shengYuTime", str(g, "end"), "userStatus", bidOf(g, q.uid()) == null ? "0" : "1",
                            "jianLou", "0", "vipFlag", "0"));
                }
            }
            return paged(q, "page", l, 10);
        });
        API.put("get_paiMaiProduct_detail.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("pId"));
            if (g == null) {
                return m("err", "1");
            }
            Map<String, Object> mine = bidOf(g, q.uid());
            List<Map<String, Object>> b = bids(g);
            // xianJia is the ceiling a bid may reach (the market price); huiBiCount the credit coins a bidder needs; "-1" marks no bid
            Map<String, Object> r = m("err", "0", "id", str(g, "id"), "productName", str(g, "title"), "productInfo", str(g, "detail"), "qiJia", str(g, "price"),
                    "xianJia", str(g, "oldPrice"), "finalJia", top(g), "huiBiCount", str(g, "backNum"), "isVideo", "0", "vipFlag", "0", "kaiPaiTime", str(g, "start"),
                    "jiePaiTime", str(g, "end"), "myChuJia", str(mine, "price"), "myChuJiaTime", mine == null ? "-1" : str(mine, "time"), "backNum", str(g, "backNum"), "dj", "0",
                    "shareValue", str(g, "detail"), "productStatus", lotState(g), "userfukuanStatus", "0", "userLevel", num(q.user(), "VIP"),
                    "userXinYongHuiBi", num(q.user(), "xinYongHuiBi"), "productImgs", list(g, "imgs"), "classes", new ArrayList<>(),
                    "userChuJiaStatus", chuJiaStatus(b, mine));
            for (int i = 0; i < 2; i++) {
                Map<String, Object> x = i < b.size() ? b.get(i) : null;
                String p = i == 0 ? "first" : "second";
                r.putAll(m(p + "Name", str(find("users", "userId", str(x, "userId")), "name"), p + "Price", str(x, "price"), p + "Time", x == null ? "-1" : str(x, "time")));
            }
            return r;
        });
        API.put("get_paiMaiUsers_list.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : bids(find("goods", "id", q.s("pId")))) {
                Map<String, Object> u = find("users", "userId", str(x, "userId"));
                l.add(m("canPaiTime", str(x, "time"), "userIcon", str(u, "headImg"), "userName", str(u, "name")));
            }
            return l;
        });
        // 出价: one sealed bid a bidder, from the start price up to the market price, while the lot is open, with the credit coins it needs
        API.put("post_myChuJia_action.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("productId"));
            double bid = d(q.s("jiaGe"));
            if (q.user() == null || g == null || !"2".equals(lotState(g)) || bidOf(g, q.uid()) != null || bid < dbl(g, "price") || bid > dbl(g, "oldPrice")
                    || num(q.user(), "xinYongHuiBi") < num(g, "backNum")) {
                return m("success", "0");
            }
            rows("bids").add(0, m("goodsId", str(g, "id"), "userId", q.uid(), "price", q.s("jiaGe"), "time", now()));
            return m("success", "1");
        });
        API.put("post_UserPaiMai.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "kind", "pm")) {
                Map<String, Object> mine = bidOf(g, q.uid());
                // userfukuanStatus 1 asks for the lots already paid for (已处理); no payment goes through here
                if (mine != null && !"1".equals(q.s("userfukuanStatus"))) {
                    // productState 0 while the lot is open, 3 once it is closed; MingCi counts from 0
                    int rank = bids(g).indexOf(mine);
                    Map<String, Object> win = bids(g).get(0);
                    l.add(m("productID", str(g, "id"), "title", str(g, "title"), "productImg", str(g, "img"), "productState", "2".equals(lotState(g)) ? "0" : "3",
                            "QiPaiJia", str(g, "price"), "finalJia", top(g), "MyChuJia", str(mine, "price"), "ChuJiaTime", str(mine, "time"), "MingCi", String.valueOf(rank),
                            "PaiMaiDate", str(g, "start"), "PmEndTime", str(g, "end"), "FkEndTime", str(g, "end"), "userfukuanStatus", "0",
                            "ZhongBiaoName", str(find("users", "userId", str(win, "userId")), "name"), "ZhongBiaoPrice", str(win, "price")));
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            if (l.isEmpty()) {
                r.put("allpage", 0);
            }
            return r;
        });
        API.put("get_pmYanZheng.php", q -> verify(q, find("goods", "id", q.s("id"))));
        // 不感兴趣 / 再次发现: hidden lots are listed for finding again
        API.put("post_userNoInterest_action.php", q -> hide(q, true));
        API.put("post_userAgainInterest_action.php", q -> hide(q, false));
        API.put("post_userZaiFind_list.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object id : list(q.user(), "hidden")) {
                Map<String, Object> g = find("goods", "id", (String) id);
                // productStatus as the list reads it: 0 not yet open, 1 open, 2 closed
                String st = lotState(g);
                l.add(m("productId", id, "productName", str(g, "title"), "productImgUrl", str(g, "img"), "productStatus", "0".equals(st) ? 0 : "2".equals(st) ? 1 : 2, "qiJia", str(g, "price"),
                        "yuanJia", str(g, "oldPrice"), "canYuCount", String.valueOf(bids(g).size()), "huiBi", str(g, "backNum")));
            }
            // nothing hidden: err 2, which FindActivity reads as nothing found
            return l.isEmpty() ? m("err", "2") : ok("info", l);
        });
    }

    /** The list's rows as sales of one style (1 flash sale, 2 crowdfunding), each with its state. */
    static Map<String, Object> sales(Map<String, Object> r, String style) {
        for (Object o : list(r, "info")) {
            Map<String, Object> p = (Map<String, Object>) o;
            Map<String, Object> g = find("goods", "id", str(p, "id"));
            p.putAll(m("style", style, "productStatus", saleState(g), "kuCunLiang", total(g)));
        }
        return r;
    }

    /** What a sale put up in all: what is left plus what is sold. */
    static String total(Map<String, Object> g) {
        return String.valueOf(num(g, "stock") + num(g, "sold"));
    }

    /** A sale's state: 0 not started, 1 on sale, 2 sold out, 4 over. */
    static String saleState(Map<String, Object> g) {
        String t = now();
        return t.compareTo(str(g, "start")) < 0 ? "0" : t.compareTo(str(g, "end")) >= 0 ? "4" : num(g, "stock") <= num(g, "sold") ? "2" : "1";
    }

    /** The distinct start times of one kind of goods. */
    static List<Object> sessions(String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : where("goods", "kind", kind)) {
            if (!l.contains(str(g, "start"))) {
                l.add(str(g, "start"));
            }
        }
        return l;
    }

    /** 下单验证 for one goods: the price, less what the wallet covers. */
    static Map<String, Object> verify(Q q, Map<String, Object> g) {
        if (g == null || q.user() == null) {
            return m("err", "1", "msg", "没有这个商品");
        }
        double pay = dbl(g, "price") * Math.max(1, q.i("num", q.i("buyCount", 1)));
        // cardMoney is the fee for tasting cards (打卡费用), which none of these goods carry
        return m("err", "0", "msg", "", "cardMoney", 0, "payMoney", Shop.money(pay), "oldMoney", Shop.money(pay));
    }

    static Map<String, Object> order(Q q) {
        Map<String, Object> o = Shop.order(q, Shop.items(q));
        return o == null ? m("success", "0") : m("success", "1", "orderId", str(o, "orderId"), "payout", str(o, "totalMoney"), "title", str(o, "title"));
    }

    static Map<String, Object> tuanRow(Map<String, Object> g) {
        // prices as money ("79.00"); state 0 while the goods' group buying runs, 1 once it is over
        Map<String, Object> r = Shop.prod(g, null);
        r.putAll(m("num", str(g, "groupSize"), "isOne", "0", "price", Shop.money(dbl(g, "oldPrice")), "price_tuan", Shop.money(dbl(g, "price")), "person", str(g, "sold"),
                "state", str(g, "end").compareTo(now()) < 0 ? "1" : "0", "state_one", "0", "name_win", "", "phone_win", ""));
        return r;
    }

    /** A group: 0 gathering, 1 full (成团), 2 failed, its time up before it filled. */
    static String groupState(Map<String, Object> t) {
        return list(t, "members").size() >= num(find("goods", "id", str(t, "goodsId")), "groupSize") ? "1" : str(t, "endTime").compareTo(now()) < 0 ? "2" : "0";
    }

    static Map<String, Object> groupRow(Map<String, Object> t, Map<String, Object> g) {
        Map<String, Object> leader = find("users", "userId", str(t, "leader"));
        List<Object> heads = new ArrayList<>();
        for (Object uid : list(t, "members")) {
            heads.add(str(find("users", "userId", (String) uid), "headImg"));
        }
        return m("tuanzuId", str(t, "tuanzuId"), "pId", str(g, "id"), "headImg", heads.isEmpty() ? "" : heads.get(0), "name", str(leader, "name"),
                "person", String.valueOf(num(g, "groupSize") - list(t, "members").size()), "endTime", str(t, "endTime"), "heads", heads);
    }

    static List<Map<String, Object>> bids(Map<String, Object> g) {
        List<Map<String, Object>> l = where("bids", "goodsId", str(g, "id"));
        l.sort((a, b) -> Shop.parse(str(b, "price")) - Shop.parse(str(a, "price")));
        return l;
    }

    static Map<String, Object> bidOf(Map<String, Object> g, String uid) {
        for (Map<String, Object> b : bids(g)) {
            if (uid.equals(str(b, "userId"))) {
                return b;
            }
        }
        return null;
    }

    static String top(Map<String, Object> g) {
        List<Map<String, Object>> b = bids(g);
        return b.isEmpty() ? str(g, "price") : str(b.get(0), "price");
    }

    /** After the close: 0 no bids (流拍), 10 sold to another, 4 / 6 / 8 this bidder came first / second / third. */
    static String chuJiaStatus(List<Map<String, Object>> b, Map<String, Object> mine) {
        int rank = b.indexOf(mine);
        return b.isEmpty() ? "0" : mine == null || rank > 2 ? "10" : String.valueOf(4 + 2 * rank);
    }

    /** 0 not started, 2 open, 3 ended with bids, 5 ended without a bid (流拍). */
    static String lotState(Map<String, Object> g) {
        String t = now();
        return t.compareTo(str(g, "start")) < 0 ? "0" : t.compareTo(str(g, "end")) < 0 ? "2" : bids(g).isEmpty() ? "5" : "3";
    }

    static Map<String, Object> hide(Q q, boolean on) {
        Map<String, Object> u = q.user();
        if (u == null) {
            return m("err", "1");
        }
        List<Object> h = list(u, "hidden");
        for (String id : q.s("productId").replaceAll("[\\[\\]\\s]", "").split(",")) {
            h.remove(id);
            if (on && !id.isEmpty()) {
                h.add(id);
            }
        }
        u.put("hidden", h);
        return m("err", "0");
    }
}
