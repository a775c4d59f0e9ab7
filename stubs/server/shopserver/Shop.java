package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** Goods, categories, search, favourites, cart, orders, addresses and the wallet. */
class Shop {

    static void add() {
        // 商品列表, 分类筛选, 搜索: one reader (getGoodsLv)
        API.put("get_goods.php", q -> goodsPage(q, goods(q, "goods")));
        API.put("get_search.php", q -> goodsPage(q, goods(q, "goods")));
        // categoryId is "category" or "category-size"; order 1 sorts by price up, 2 down
        API.put("post_category.php", q -> {
            List<Map<String, Object>> l = goods(q, "goods");
            String[] cs = q.s("categoryId").split("-", 2);
            String cat = cs[0], size = cs.length > 1 ? cs[1] : "";
            l.removeIf(g -> !cat.isEmpty() && !cat.equals(str(g, "cateId"))
                    || !size.isEmpty() && !list(g, "sizes").contains(size)
                    || !q.s("chanDi").isEmpty() && !q.s("chanDi").equals(str(g, "placeId"))
                    || !q.s("priceId").isEmpty() && !inRange(g, str(find("priceRanges", "id", q.s("priceId")), "quJian")));
            if ("1".equals(q.s("order")) || "2".equals(q.s("order"))) {
                l.sort(Comparator.comparingDouble(g -> dbl(g, "price")));
                if ("2".equals(q.s("order"))) {
                    java.util.Collections.reverse(l);
                }
            }
            return goodsPage(q, l);
        });
        // 筛选项: places, price ranges and categories (with their sizes), each with how many goods it holds
        API.put("get_categoryList.php", q -> {
            List<Object> places = new ArrayList<>(), prices = new ArrayList<>(), classes = new ArrayList<>();
            List<Map<String, Object>> all = goods(q, "goods");
            for (Map<String, Object> p : rows("places")) {
                int n = 0;
                for (Map<String, Object> g : all) {
                    n += str(p, "id").equals(str(g, "placeId")) ? 1 : 0;
                }
                places.add(m("id", str(p, "id"), "name", str(p, "name"), "addressNum", String.valueOf(n)));
            }
            for (Map<String, Object> p : rows("priceRanges")) {
                int n = 0;
                for (Map<String, Object> g : all) {
                    n += inRange(g, str(p, "quJian")) ? 1 : 0;
                }
                prices.add(m("id", str(p, "id"), "quJian", str(p, "quJian"), "priceNum", String.valueOf(n)));
            }
            for (Map<String, Object> c : rows("categories")) {
                List<Object> sizes = new ArrayList<>();
                for (Object s : list(c, "sizes")) {
                    sizes.add(m("id", s, "size", s));
                }
                int n = 0;
                for (Map<String, Object> g : all) {
                    n += str(c, "id").equals(str(g, "cateId")) ? 1 : 0;
                }
                classes.add(m("id", str(c, "id"), "kind", str(c, "title"), "classesNum", String.valueOf(n),
                        "flag", sizes.isEmpty() ? "1" : "0", "sizes", sizes));
            }
            return ok("address", places, "price", prices, "classes", classes);
        });
        API.put("get_hotTag.php", q -> ok("info", list(conf, "hotTags")));
        API.put("get_goodsDetails.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("produceId").isEmpty() ? q.s("id") : q.s("produceId"));
            // err 2: the goods is gone or off the shelf (下架)
            if (g == null || "1".equals(str(g, "deleted")) || "0".equals(str(g, "up"))) {
                return m("err", "2");
            }
            Map<String, Object> r = prod(g, q);
            List<Object> skus = new ArrayList<>(), related = new ArrayList<>();
            for (Object s : list(g, "sizes").isEmpty() ? java.util.Arrays.asList((Object) "") : list(g, "sizes")) {
                skus.add(m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "new_price", str(g, "price"), "total", str(g, "stock"),
                        "new_backNum", str(g, "backNum"), "size", s, "new_superPrice", vip(q, g), "style", "1"));
            }
            // 相关商品: goods of the same kind and category; shoucang is how many users follow one
            for (Map<String, Object> o : where("goods", "cateId", str(g, "cateId"))) {
                if (o != g && str(o, "kind").equals(str(g, "kind"))) {
                    related.add(m("id", str(o, "id"), "title", str(o, "title"), "img", str(o, "img"), "money", str(o, "price"),
                            "shoucang", String.valueOf(favCount(o)), "style", "1"));
                }
            }
            r.putAll(m("err", "0", "new_price", str(g, "price"), "new_superPrice", vip(q, g), "value", str(g, "detail"), "isVideo", str(g, "video").isEmpty() ? "0" : "1",
                    "productVideo", str(g, "video"), "productVideoImg", str(g, "img"), "marketImg", str(g, "img"), "freeShippingText", str(conf, "freeShippingText"),
                    "carNum", String.valueOf(cartCount(q)), "activityId", str(g, "activityId"),
                    "activityText", str(find("activities", "id", str(g, "activityId")), "title"), "imgTitle", str(g, "title"), "directShareContent", str(g, "title"),
                    "directShareImg", list(g, "imgs"), "productImgs", list(g, "imgs"), "shoucang", String.valueOf(favCount(g)), "isShouchang", faved(q, g) ? "1" : "0",
                    "shiPin", "0", "goods", skus, "xg_goods", related));
            return r;
        });
        // 收藏商品: shouCang 1 adds, else removes
        API.put("goods_shoucang.php", q -> {
            Map<String, Object> u = q.user(), g = find("goods", "id", q.s("id"));
            if (u == null || g == null) {
                return err("1", "没有这个商品");
            }
            List<Object> f = list(u, "favGoods");
            f.remove(q.s("id"));
            if ("1".equals(q.s("shouCang"))) {
                f.add(q.s("id"));
            }
            u.put("favGoods", f);
            return m("err", "0", "collectFlag", "1".equals(q.s("shouCang")) ? "1" : "0");
        });
        API.put("shoucang_goods.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object id : list(q.user(), "favGoods")) {
                Map<String, Object> g = find("goods", "id", (String) id);
                l.add(m("id", id, "img", str(g, "img"), "price", str(g, "price"), "title", str(g, "title"), "isXiaJia", "1".equals(str(g, "up")) ? "0" : "1"));
            }
            return found(withErr(paged(q, "page", l, 10)));
        });

        // 店铺商品管理: 上架 / 下架, 删除 to the recycle bin, restore
        API.put("goods_getUp.php", q -> setGoods(q, "up", "1"));
        API.put("goods_cancelUp.php", q -> setGoods(q, "up", "0"));
        API.put("goods_delete.php", q -> setGoods(q, "deleted", "1"));
        API.put("goods_leftList.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : rows("categories")) {
                List<Map<String, Object>> g = where("goods", "cateId", str(c, "id"));
                l.add(m("title", str(c, "title"), "num", String.valueOf(g.size()), "img", g.isEmpty() ? "" : str(g.get(0), "img")));
            }
            return ok("info", l);
        });

        // 购物车
        API.put("buyCar_add_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("goodsId"));
            if (q.user() == null || g == null) {
                return err("1", "没有这个商品");
            }
            Map<String, Object> c = cartRow(q, q.s("goodsId"));
            int n = (c == null ? 0 : num(c, "num")) + Math.max(1, q.i("num", 1));
            if (n > num(g, "stock")) {
                return err("1", "已超过库存");
            }
            if (c == null) {
                rows("cart").add(m("userId", q.uid(), "goodsId", q.s("goodsId"), "num", String.valueOf(n)));
            } else {
                c.put("num", String.valueOf(n));
            }
            return m("err", "0", "errMsg", "已加入购物车", "errStr", "已加入购物车");
        });
        API.put("buyCar_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : where("cart", "userId", q.uid())) {
                Map<String, Object> g = find("goods", "id", str(c, "goodsId"));
                l.add(m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "price", unit(q, g), "count", str(c, "num"),
                        "max", str(g, "stock"), "quan", str(g, "backNum"), "backNum", str(g, "backNum"), "style", "1", "select", false));
            }
            return withErr(paged(q, "page", l, 20));
        });
        // goodsId and buyCount may list several goods split by "|"; a count of 0 removes the goods
        API.put("buyCar_edit_get.php", q -> {
            String[] ids = q.s("goodsId").split("\\|"), ns = q.s("buyCount").split("\\|");
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> c = cartRow(q, ids[i]);
                int n = i < ns.length ? parse(ns[i]) : 0;
                if (c != null && n <= 0) {
                    rows("cart").remove(c);
                } else if (c != null) {
                    c.put("num", String.valueOf(Math.min(n, num(find("goods", "id", ids[i]), "stock"))));
                }
            }
            return m("err", "0", "errMsg", "", "errStr", "");
        });
        // 下单验证 and 下单: goodsId/buyCount lists as in the cart; the order keeps the chosen address
        API.put("buyCar_yanZheng_get.php", q -> {
            double pay = 0;
            for (String[] it : items(q)) {
                pay += d(unit(q, find("goods", "id", it[0]))) * parse(it[1]);
            }
            // cardMoney is the fee for tasting cards (打卡费用), which none of these goods carry
            return m("err", "0", "msg", "", "info", m("cardMoney", "0", "payMoney", money(pay), "oldMoney", money(pay)));
        });
        API.put("buyCar_order_post.php", q -> {
            Map<String, Object> o = order(q, items(q));
            if (o == null) {
                return m("err", "1", "errMsg", "库存不足");
            }
            for (String[] it : items(q)) {
                Map<String, Object> c = cartRow(q, it[0]);
                if (c != null) {
                    rows("cart").remove(c);
                }
            }
            return m("err", "0", "orderId", str(o, "orderId"), "payout", str(o, "totalMoney"), "title", str(o, "title"));
        });
        API.put("post_makeDingDan_list.php", q -> Deals.order(q));
        // 我的订单: type 0 all, else the order's kind; state 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 done, 5 after-sale
        API.put("get_myOrder.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : where("orders", "userId", q.uid())) {
                if ((q.i("type", 0) == 0 || q.s("type").equals(orderType(o))) && (q.i("state", 0) == 0 || TABS[Math.min(5, q.i("state", 0))] == num(o, "state"))) {
                    l.add(orderRow(o));
                }
            }
            Map<String, Object> r = paged(q, q.p.containsKey("pager") ? "pager" : "page", l, 10);
            r.put("sucess", "1");
            return r;
        });
        API.put("get_orderDetails.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderId"));
            if (o == null || !q.uid().equals(str(o, "userId"))) {
                return m("err", "1");
            }
            Map<String, Object> r = orderRow(o);
            Map<String, Object> a = find("addresses", "shouHuoInfoID", str(o, "addressId"));
            String[] who = Sell.receiver(o);
            r.putAll(m("err", "0", "address", who[2], "name", who[0], "phone", who[1], "cardMoney", str(o, "cardMoney"), "payTime", str(o, "payTime"),
                    "waterNum", str(o, "orderId"), "goodsid", str(o, "productId"), "book", "", "bookUrl", "", "expressMoney", "0", "tiHuoMa", str(o, "tiHuoMa"),
                    "endTime", "", "info", m("goodsInfo", o.get("goods"))));
            r.put("payType", str(o, "payType").isEmpty() ? "0" : str(o, "payType"));
            // the details count differently from the list: 1 to ship, 2 shipped, 3 received, 4 unpaid, 5 closed
            int[] type = {4, 1, 2, 3, 5, "refunded".equals(str(Sell.as(o), "step")) ? 5 : 3};
            r.put("orderType", String.valueOf(type[Math.max(0, Math.min(5, num(o, "state")))]));
            return r;
        });
        API.put("post_cancelOrder.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("orderNo").isEmpty() ? q.s("orderId") : q.s("orderNo"));
            if (o == null || !q.uid().equals(str(o, "userId")) || !"0".equals(str(o, "state"))) {
                return m("err", "1");
            }
            o.put("state", "4");
            for (Object it : list(o, "goods")) {
                Map<String, Object> g = find("goods", "id", str((Map<String, Object>) it, "goodsid"));
                g.put("stock", String.valueOf(num(g, "stock") + num((Map<String, Object>) it, "buyCount")));
            }
            return m("err", "0");
        });

        // 收货地址
        API.put("get_userDefaultAddress_detail.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", "1", "huiBiYuE", "0");
            }
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : where("addresses", "userId", q.uid())) {
                String all = str(a, "shouHuoName") + str(a, "shouHuoTel") + str(a, "shouHuoAddress");
                if (all.contains(q.s("searchKey"))) {
                    // the default address comes first
                    l.add("1".equals(str(a, "flag")) ? 0 : l.size(), pick(a, "shouHuoInfoID", "shouHuoName", "shouHuoTel", "shouHuoSheng", "shouHuoShi", "shouHuoQu", "shouHuoAddress", "flag"));
                }
            }
            return m("err", "0", "huiBiYuE", str(u, "huiBi"), "expressFeeInfo", conf.get("expressFee"), "info", l);
        });
        API.put("post_addUserAddress_detail.php", q -> saveAddress(q, null));
        API.put("post_updateUserAddress_detail.php", q -> saveAddress(q, find("addresses", "shouHuoInfoID", q.s("shouHuoInfoID"))));
        API.put("post_deleteUserAds.php", q -> {
            Map<String, Object> a = find("addresses", "shouHuoInfoID", q.s("adsId"));
            if (a == null || !q.uid().equals(str(a, "userId"))) {
                return m("sucess", "0");
            }
            rows("addresses").remove(a);
            return m("sucess", "1");
        });

        // 钱包: 回币 balance, its records, top-up and withdrawal
        API.put("get_userHuiBiDetail.php", q -> records(q, "huiBi"));
        API.put("get_HBTiXian.php", q -> {
            Map<String, Object> u = q.user();
            return m("totalXiaoFeiHB", str(u, "huiBi"), "tiXianStatus", where("withdrawals", "userId", q.uid()).isEmpty() ? "0" : "1", "dongJieHB", str(u, "dongJie"));
        });
        API.put("post_tiXianShenQing.php", q -> {
            Map<String, Object> u = q.user();
            // the screens send the coins as "huibi"
            int amount = q.i("huibi", q.i("payAmount", 0));
            if (u == null || amount <= 0 || amount > num(u, "huiBi")) {
                return m("sucess", "0");
            }
            u.put("huiBi", String.valueOf(num(u, "huiBi") - amount));
            u.put("dongJie", String.valueOf(num(u, "dongJie") + amount));
            rows("withdrawals").add(m("userId", q.uid(), "amount", String.valueOf(amount), "time", now()));
            record(q.uid(), "huiBi", -amount, "提现申请");
            return m("sucess", "1");
        });
        // top-up: the order stays unpaid until the payment service confirms it
        API.put("post_huiBiChongZhi.php", q -> {
            // the wallet screen sends the amount as "hbCount"
            String amount = q.s("hbCount").isEmpty() ? q.s("payAmount") : q.s("hbCount");
            if (q.user() == null || d(amount) <= 0) {
                return m("err", "1");
            }
            String id = "CZ" + next();
            rows("topups").add(m("orderId", id, "userId", q.uid(), "amount", amount, "paid", "0", "payType", q.s("payType"), "time", now()));
            return m("err", "0", "orderId", id);
        });
        // WeChat Pay's unified order (str.XmlUtils): no payment service here, so it fails with no prepay_id; nothing is ever paid
        API.put("unifiedorder", q -> "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[此处不提供微信支付]]></return_msg></xml>");
    }

    /** productId as "[1,2,]", "1,2" or one id. */
    static List<String> ids(Q q) {
        return ids(q.s("productId").isEmpty() ? q.s("id") : q.s("productId"));
    }

    /** Ids as "[1,2,]", "1,2" or one id. */
    static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String id : s.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                l.add(id);
            }
        }
        return l;
    }

    static Map<String, Object> setGoods(Q q, String key, String val) {
        if (q.user() == null || ids(q).isEmpty()) {
            return m("err", "1", "errStr", "请选择商品");
        }
        for (String id : ids(q)) {
            Map<String, Object> g = find("goods", "id", id);
            if (g == null || !str(q.user(), "storeId").equals(str(g, "storeId"))) {
                return m("err", "1", "errStr", "不是本店商品");
            }
        }
        for (String id : ids(q)) {
            find("goods", "id", id).put(key, val);
        }
        return m("err", "0");
    }

    static List<Map<String, Object>> goods(Q q, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        String key = q.s("searchKey");
        for (Map<String, Object> g : where("goods", "kind", kind)) {
            if ("1".equals(str(g, "deleted"))) {
                continue;
            }
            if (key.isEmpty() || str(g, "title").contains(key) || str(g, "brand").contains(key)) {
                l.add(g);
            }
        }
        return l;
    }

    static Map<String, Object> goodsPage(Q q, List<Map<String, Object>> l) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : l) {
            rows.add(m("goodsId", str(g, "id"), "goodsImg", str(g, "img"), "title", str(g, "title"), "new_jiaGe", str(g, "price"),
                    "new_vipJiaGe", vip(q, g), "new_backNum", str(g, "backNum"), "byFlag", "0", "isUp", "1".equals(str(g, "up")) ? "1" : "0",
                    "vipFlag", "0", "style", "1"));
        }
        return found(withErr(paged(q, q.p.containsKey("pageNum") ? "pageNum" : "page", rows, 10)));
    }

    /** err 2 when the list is empty (allpage 0): the list screens read it as nothing found and show their empty view. */
    static Map<String, Object> found(Map<String, Object> r) {
        if (Integer.valueOf(0).equals(r.get("allpage"))) {
            r.put("err", "2");
        }
        return r;
    }

    static Map<String, Object> withErr(Map<String, Object> r) {
        Map<String, Object> o = m("err", "0");
        o.putAll(r);
        return o;
    }

    /** "a-b" price range test; an empty range matches all. */
    static boolean inRange(Map<String, Object> g, String range) {
        String[] p = range.split("-");
        double v = dbl(g, "price");
        return range.isEmpty() || v >= parse(p[0]) && (p.length < 2 || v <= parse(p[1]));
    }

    static int parse(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The VIP price of a plain goods, for a member whose VIP level gets it (above 0); else "". */
    static String vip(Q q, Map<String, Object> g) {
        return num(q.user(), "VIP") > 0 && "goods".equals(str(g, "kind")) ? str(g, "vipPrice") : "";
    }

    /** What this user pays for one of the goods: the VIP price where it is shown to them, else the price. */
    static String unit(Q q, Map<String, Object> g) {
        return vip(q, g).isEmpty() ? str(g, "price") : vip(q, g);
    }

    static boolean faved(Q q, Map<String, Object> g) {
        return list(q.user(), "favGoods").contains(str(g, "id"));
    }

    /** How many users follow the goods. */
    static int favCount(Map<String, Object> g) {
        int n = 0;
        for (Map<String, Object> u : rows("users")) {
            n += list(u, "favGoods").contains(str(g, "id")) ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> cartRow(Q q, String goodsId) {
        for (Map<String, Object> c : where("cart", "userId", q.uid())) {
            if (goodsId.equals(str(c, "goodsId"))) {
                return c;
            }
        }
        return null;
    }

    static int cartCount(Q q) {
        int n = 0;
        for (Map<String, Object> c : where("cart", "userId", q.uid())) {
            n += num(c, "num");
        }
        return n;
    }

    /** The ordered goods: goodsId and buyCount ("|"-separated lists), or id/num for one goods. */
    static List<String[]> items(Q q) {
        List<String[]> l = new ArrayList<>();
        String[] ids = (q.s("goodsId").isEmpty() ? q.s("id") : q.s("goodsId")).split("\\|");
        String[] ns = (q.s("buyCount").isEmpty() ? q.s("num") : q.s("buyCount")).split("\\|");
        for (int i = 0; i < ids.length; i++) {
            if (!ids[i].isEmpty()) {
                l.add(new String[]{ids[i], String.valueOf(Math.max(1, i < ns.length ? parse(ns[i]) : 1))});
            }
        }
        return l;
    }

    /** Places an unpaid order, taking the goods from stock; null if a goods is missing or short. */
    static Map<String, Object> order(Q q, List<String[]> items) {
        if (q.user() == null || items.isEmpty()) {
            return null;
        }
        for (String[] it : items) {
            Map<String, Object> g = find("goods", "id", it[0]);
            if (g == null || num(g, "stock") < parse(it[1])) {
                return null;
            }
        }
        double total = 0;
        int count = 0;
        List<Object> lines = new ArrayList<>();
        for (String[] it : items) {
            Map<String, Object> g = find("goods", "id", it[0]);
            g.put("stock", String.valueOf(num(g, "stock") - parse(it[1])));
            g.put("sold", String.valueOf(num(g, "sold") + parse(it[1])));
            total += d(unit(q, g)) * parse(it[1]);
            count += parse(it[1]);
            lines.add(m("goodsid", it[0], "productId", it[0], "buyCount", it[1], "productImg", str(g, "img"), "productName", str(g, "title"), "price", unit(q, g)));
        }
        Map<String, Object> first = find("goods", "id", items.get(0)[0]);
        String address = q.s("addressId").isEmpty() ? q.s("adressId") : q.s("addressId");
        if (address.isEmpty() && !"1".equals(q.s("style"))) {
            for (Map<String, Object> a : where("addresses", "userId", q.uid())) {
                address = address.isEmpty() || "1".equals(str(a, "flag")) ? str(a, "shouHuoInfoID") : address;
            }
        }
        Map<String, Object> o = m("orderId", "DD" + next(), "userId", q.uid(), "title", str(first, "title"), "productId", items.get(0)[0],
                "productImg", str(first, "img"), "productName", str(first, "title"), "buyCount", String.valueOf(count), "totalMoney", money(total),
                "price", money(total), "cardMoney", "0", "state", "0", "orderType", "2", "orderTime", now(), "payTime", "", "addressId", address,
                "goods", lines, "style", q.s("style"), "name", q.s("name"), "phone", q.s("phone"), "payType", q.s("payType"), "dj", q.s("dj"),
                "tuanzuId", q.s("tuanzuId"), "zhongChouId", q.s("zhongChouId"), "payEnd", later(1));
        if ("1".equals(q.s("style"))) {
            o.put("tiHuoMa", Stock.code());
        }
        rows("orders").add(0, o);
        return o;
    }

    static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> r = pick(o, "orderId", "productId", "productImg", "productName", "buyCount", "totalMoney", "price", "orderTime");
        r.putAll(m("orderType", orderType(o), "kf_yu", "", "orderBuyCount", str(o, "buyCount"), "expressName", str(o, "name_kd"), "orderSource", "缘购",
                "orderSourceid", "1", "isCard", "0", "isZiTi", "1".equals(str(o, "style")) ? "1" : "0", "timeOut", "0",
                // 1 while the buyer can ask for an after-sale (as buy_tiJiao_post.php takes it)
                "isShouHou", num(o, "state") >= 1 && num(o, "state") <= 3 || "rejected".equals(str(Sell.as(o), "step")) ? "1" : "0",
                "price_xg", money(dbl(o, "priceXg")), "totalMoney", money(Sell.payable(o)), "shouHouState", String.valueOf(Sell.buyerState(o)),
                "payType", str(o, "payType").isEmpty() ? "0" : str(o, "payType"), "payId", "", "kdId", str(o, "num_kd"), "goodsInfo", o.get("goods")));
        return r;
    }

    /** The order state for each tab of my orders (0 all, then unpaid, to ship, shipped, done, after-sale). */
    static final int[] TABS = {-1, 0, 1, 2, 3, 5};

    /** As the order list shows it: 1 paid, 2 unpaid, 3 done, 4 refunded, 5 shipped. */
    static String orderType(Map<String, Object> o) {
        String[] t = {"2", "1", "5", "3", "0", "4"};
        int s = num(o, "state");
        return s == 5 && !"refunded".equals(str(Sell.as(o), "step")) ? "1" : t[Math.max(0, Math.min(5, s))];
    }

    static Object saveAddress(Q q, Map<String, Object> a) {
        if (q.user() == null || q.s("shouHuoName").isEmpty() || q.s("shouHuoTel").isEmpty() || a != null && !q.uid().equals(str(a, "userId"))) {
            return m("sucess", "0");
        }
        if (a == null) {
            a = m("shouHuoInfoID", next(), "userId", q.uid());
            rows("addresses").add(a);
        }
        boolean first = where("addresses", "userId", q.uid()).size() == 1;
        for (String k : new String[]{"shouHuoName", "shouHuoTel", "shouHuoSheng", "shouHuoShi", "shouHuoQu", "shouHuoAddress"}) {
            a.put(k, q.s(k));
        }
        if ("1".equals(q.s("moren")) || first) {
            for (Map<String, Object> o : where("addresses", "userId", q.uid())) {
                o.put("flag", "0");
            }
        }
        // moren 0 leaves an edited address's default mark as it was
        a.put("flag", "1".equals(q.s("moren")) || first || "1".equals(str(a, "flag")) ? "1" : "0");
        return m("sucess", "1");
    }

    static Map<String, Object> records(Q q, String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : where("records", "userId", q.uid())) {
            if (kind.equals(str(r, "kind"))) {
                l.add(pick(r, "HBAddCount", "HBIsAdd", "HBSource", "riqi", "value"));
            }
        }
        Map<String, Object> r = paged(q, q.p.containsKey("pager") ? "pager" : "page", l, 10);
        r.put("totalXiaoFeiHB", str(q.user(), "huiBi"));
        return r;
    }

    static void record(String uid, String kind, int amount, String source) {
        rows("records").add(0, m("userId", uid, "kind", kind, "HBAddCount", String.valueOf(Math.abs(amount)), "HBIsAdd", amount >= 0 ? "1" : "0",
                "HBSource", source, "riqi", now(), "value", source));
    }

    /** "1" for a seller (VIP above 10, as the goods adapters ask) on its own store's goods: it may set its own pictures of them. */
    static String canEditImg(Q q, Map<String, Object> g) {
        Map<String, Object> u = q == null ? null : q.user();
        return num(u, "VIP") > 10 && !str(u, "storeId").isEmpty() && str(u, "storeId").equals(str(g, "storeId")) ? "1" : "0";
    }

    /** The fields the goods readers of the home and list screens take, from one goods record. */
    static Map<String, Object> prod(Map<String, Object> g, Q q) {
        String id = str(g, "id");
        Map<String, Object> s = find("stores", "id", str(g, "storeId"));
        List<Object> imgs = list(g, "imgs");
        return m("id", id, "productId", id, "goodsId", id, "title", str(g, "title"), "productName", str(g, "title"), "img", str(g, "img"),
                "productImgUrl", str(g, "img"), "productImg", str(g, "img"), "productImgs", imgs, "ProductImgs", imgs, "imgs", imgs,
                "price", str(g, "price"), "shanGouJia", str(g, "price"), "shangoujia", str(g, "price"), "yuanJia", str(g, "oldPrice"),
                "vipPrice", str(g, "vipPrice"), "vipjia", str(g, "vipPrice"), "kuCunLiang", str(g, "stock"), "yiShouLiang", str(g, "sold"),
                "kaiChangTime", str(g, "start"), "startTime", str(g, "start"), "endTime", str(g, "end"), "jieYuanTime", str(g, "end"),
                "productDetail", str(g, "detail"), "productStatus", "1", "isTiXing", list(q == null ? null : q.user(), "reminders").contains(id) ? "1" : "0",
                "isOnShelf", "1".equals(str(g, "up")) ? "1" : "0", "shareId", id, "shareTitle", str(g, "title"), "shareImg", str(g, "img"),
                "shareValue", str(g, "detail"), "miniprogramPath", "", "qrCodeUrl", base + "qr/" + id + ".png", "ping", "0",
                "name", str(s, "title"), "headImg", str(s, "img"), "roomId", "", "yongShi", "0", "backNum", str(g, "backNum"),
                "new_backNum", str(g, "backNum"), "videoUrl", str(g, "video"), "videoImg", str(g, "img"), "hasVideo", str(g, "video").isEmpty() ? "0" : "1",
                "isHtml", "0", "style", "1", "type", "1", "flag", "0", "person", str(g, "sold"), "price_muBiao", str(g, "target"),
                "price_renChou", str(g, "price"), "address", "", "duanKou", "0", "daili", str(g, "vipPrice"), "duDao_shouYi", "0", "isBiao", "0",
                "canEditImg", canEditImg(q, g), "saleIconUrl", "", "byFlag", "0", "vipFlag", "0", "url", base + "h5/goods.html?id=" + id,
                "classes", g.containsKey("classes") ? g.get("classes") : new ArrayList<>());
    }
}
