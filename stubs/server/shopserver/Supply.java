package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * What an agent takes from the platform: supply goods (货源) moved to the own shelf, auction lots for the own auction (拍卖库),
 * the new goods list (新品首发); the flash-sale and group-buy recycle bins; the agent's own goods pictures; activity lists.
 */
class Supply {

    static void add() {
        // 货源: the platform's goods; zhuanRu moves them to the user's list (huoYuan), up to conf huoYuanMax
        API.put("huoYuan_goods.php", q -> Shop.found(hyPage(q, filter(q, supply(q)), false)));
        API.put("huoYuan_xiao_fenLeiList_get.php", q -> shaiXuan(q, supply(q)));
        // 推荐专题 (themes) and their goods
        API.put("huoYuan_tuiJian_get.php", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Object id : list(find("themes", "id", q.s("zhuTiId")), "goods")) {
                Map<String, Object> g = find("goods", "id", String.valueOf(id));
                if (g != null) {
                    l.add(g);
                }
            }
            return hyPage(q, l, false);
        });
        API.put("huoYuan_yiZhuanRu_get.php", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Object id : list(q.user(), "huoYuan")) {
                Map<String, Object> g = find("goods", "id", String.valueOf(id));
                if (g != null && str(g, "title").contains(q.s("searchKey"))) {
                    l.add(g);
                }
            }
            return hyPage(q, l, true);
        });
        API.put("huoYuan_details_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (g == null) {
                return m("err", 1);
            }
            Map<String, Object> r = hyRow(q, g);
            List<Object> skus = new ArrayList<>();
            for (Object s : list(g, "sizes").isEmpty() ? java.util.Arrays.asList((Object) "") : list(g, "sizes")) {
                skus.add(m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "total", str(g, "stock"), "size", s, "daili", str(g, "vipPrice"),
                        "style", 1, "price", Shop.unit(q, g)));
            }
            r.putAll(m("err", 0, "miniprogramPath", "", "isFollow", Shop.faved(q, g) ? 1 : 0, "isVideo", str(g, "video").isEmpty() ? 0 : 1, "isHtml", 0,
                    "qrCodeUrl", base + "qr/" + str(g, "id") + ".png", "source_mid", str(g, "storeId"), "productVideo", str(g, "video"), "productVideoImg", str(g, "img"),
                    "freeShippingText", str(conf, "freeShippingText"), "value", str(g, "detail"), "carNum", Shop.cartCount(q), "activityId", str(g, "activityId"),
                    "activityText", str(find("activities", "id", str(g, "activityId")), "title"),
                    "priceFlag", 1, "directShareContent", str(g, "title"), "shareValue", str(g, "detail"), "directShareImg", list(g, "imgs"), "imgs", list(g, "imgs"),
                    "classes", g.containsKey("classes") ? g.get("classes") : new ArrayList<>(), "goods", skus));
            return r;
        });
        API.put("huoYuan_zhuanRu_get.php", q -> toggle(q, "huoYuan", q.s("id"), "1".equals(q.s("zhuanRu")), num(conf, "huoYuanMax"), find("goods", "id", q.s("id")) != null));
        API.put("huoYuan_zhiDing.php", q -> {
            List<Object> l = list(q.user(), "huoYuan");
            if (!l.remove(q.s("id"))) {
                return m("err", "1");
            }
            List<Object> top = list(q.user(), "hyTop");
            top.remove(q.s("id"));
            if ("1".equals(q.s("zhiDing"))) {
                top.add(q.s("id"));
            }
            l.add("1".equals(q.s("zhiDing")) ? 0 : l.size(), q.s("id"));
            q.user().put("hyTop", top);
            return m("err", "0");
        });
        // 一键上架: every supply goods not yet moved, while room is left
        API.put("huoYuan_yiJianShangJia_get.php", q -> {
            List<Object> l = list(q.user(), "huoYuan");
            int n = 0;
            for (Map<String, Object> g : fresh(q)) {
                if (l.size() < num(conf, "huoYuanMax")) {
                    l.add(str(g, "id"));
                    n++;
                }
            }
            if (q.user() == null || n == 0) {
                return m("err", "1");
            }
            q.user().put("huoYuan", l);
            return m("err", "0", "msg", "已上架" + n + "件货源");
        });

        // 拍卖库: auction lots the store takes into its own auction (stores.pmk), up to conf pmkMax
        API.put("pmk_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "kind", "pm")) {
                if (!"3".equals(Deals.lotState(g)) && str(g, "title").contains(q.s("searchKey"))) {
                    l.add(lot(g));
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.put("num", taken(q).size());
            return Shop.found(r);
        });
        API.put("pmk_xuanZe_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (s == null || g == null || !"pm".equals(str(g, "kind"))) {
                return m("err", "1");
            }
            List<Object> l = list(s, "pmk");
            if ("1".equals(q.s("isXuanZe")) && !l.contains(q.s("id")) && l.size() >= num(conf, "pmkMax")) {
                return m("err", "2", "max", str(conf, "pmkMax"));
            }
            l.remove(q.s("id"));
            if ("1".equals(q.s("isXuanZe"))) {
                l.add(q.s("id"));
            }
            s.put("pmk", l);
            return m("err", "0");
        });
        API.put("pmk_yiZhuanRu_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : taken(q)) {
                if (!"3".equals(Deals.lotState(g))) {
                    l.add(lot(g));
                }
            }
            return m("err", q.user() == null ? 1 : 0, "info", l);
        });
        // 往期: taken lots whose auction ended; jieGuo 1 sold, 0 not
        API.put("pmk_wangQi_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : taken(q)) {
                if ("3".equals(Deals.lotState(g))) {
                    Map<String, Object> r = lot(g);
                    r.putAll(m("pm_id", str(g, "id"), "date", str(g, "start").substring(0, 10), "money", Deals.top(g), "jieXiaoTime", str(g, "end"),
                            "jieGuo", Deals.bids(g).isEmpty() ? 0 : 1));
                    l.add(r);
                }
            }
            return Shop.found(Shop.withErr(paged(q, "page", l, 10)));
        });
        API.put("pmk_details_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id"));
            if (g == null || !"pm".equals(str(g, "kind"))) {
                return m("err", 1);
            }
            return m("err", 0, "id", str(g, "id"), "isVideo", str(g, "video").isEmpty() ? 0 : 1, "isHtml", 0, "huiBiCount", str(q.user(), "huiBi"),
                    "productInfo", str(g, "detail"), "productName", str(g, "title"), "qiJia", str(g, "price"), "xianJia", Deals.top(g),
                    "productImgs", list(g, "imgs"), "classes", g.containsKey("classes") ? g.get("classes") : new ArrayList<>(), "productVideo", str(g, "video"),
                    "productVideoImg", str(g, "img"));
        });

        // 新品首发: the shop's goods; delete to the bin, restore, on and off the shelf
        API.put("newGoods_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : filter(q, Shop.goods(q, "goods"))) {
                l.add(m("byFlag", "0", "goodsId", str(g, "id"), "hasVideo", str(g, "video").isEmpty() ? "0" : "1", "goodsImg", str(g, "img"), "new_jiaGe", str(g, "price"),
                        "new_backNum", str(g, "backNum"), "title", str(g, "title"), "new_vipJiaGe", str(g, "vipPrice"), "isUp", num(g, "up"), "isBiao", 0,
                        "jieYuanTime", str(g, "end"), "vipFlag", 0, "style", 1));
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.put("pinLei", str(find("categories", "id", q.s("pinLei")), "title"));
            return r;
        });
        API.put("newGoods_fenLei_get.php", q -> shaiXuan(q, Shop.goods(q, "goods")));
        API.put("newGoods_guangGao_get.php", q -> {
            List<Map<String, Object>> ads = where("adverts", "place", "jf");
            return Home.tongZhi(true, "err", 0, "img", ads.isEmpty() ? "" : str(ads.get(0), "img"), "url", ads.isEmpty() ? "" : str(ads.get(0), "url"),
                    "imgs", Home.advImgs("jf"));
        });
        API.put("newGoods_delete.php", q -> Shop.setGoods(q, "deleted", "1"));
        API.put("newGoods_getUp.php", q -> Shop.setGoods(q, "up", "1"));
        API.put("newGoods_cancelUp.php", q -> Shop.setGoods(q, "up", "0"));
        API.put("newGoods_guanzhu.php", q -> m("err", Shop.parse(str(Shop.setGoods(q, "deleted", "0"), "err"))));
        API.put("newGoods_huishou.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "storeId", str(q.user(), "storeId"))) {
                if ("goods".equals(str(g, "kind")) && "1".equals(str(g, "deleted")) && str(g, "title").contains(q.s("search"))) {
                    l.add(m("id", str(g, "id"), "img", str(g, "img"), "price", str(g, "price"), "title", str(g, "title")));
                }
            }
            return Shop.found(Shop.withErr(paged(q, "page", l, 10)));
        });

        // 闪购 and 团购 recycle bins: the lots this user removed from the lists
        API.put("sg_delete.php", q -> Media.mark(q, "sgBin", String.join(",", Shop.ids(q)), true));
        API.put("sg_AgainInterest_action.php", q -> m("err", Shop.parse(str(Media.mark(q, "sgBin", q.s("productId"), false), "err"))));
        API.put("sg_huishou.php", q -> bin(q, "sgBin", true));
        API.put("tuanGou_guanzhu.php", q -> m("err", Shop.parse(str(Media.mark(q, "tgBin", q.s("productId"), false), "err"))));
        API.put("tuanGou_huishou.php", q -> bin(q, "tgBin", false));
        API.put("okPay_guangGao.php", q -> {
            List<Map<String, Object>> ads = where("adverts", "place", "okpay");
            return ads.isEmpty() ? m("err", "1") : m("err", "0", "img", str(ads.get(0), "img"), "url", str(ads.get(0), "url"));
        });

        // 商品图片: the agent's own pictures of a goods (user.goodsImgs), else the goods' own
        API.put("agentGoodsImgs_get_get.php", q -> {
            Map<String, Object> g = find("goods", "id", q.s("id")), own = (Map<String, Object>) Vip.sub(q.user(), "goodsImgs").get(q.s("id"));
            if (g == null) {
                return m("err", "1");
            }
            Map<String, Object> info = own != null ? pick(own, "coverImg", "videoUrl", "imgs") : m("coverImg", "", "videoUrl", str(g, "video"), "imgs", list(g, "imgs"));
            info.put("defaultMainImg", str(g, "img"));
            return m("err", "0", "info", info);
        });
        // imgUrls "a|rxrj|b|": kept pictures, rxrj standing for the next uploaded file; an mp4 upload is the video
        API.put("agentGoodsImgs_Update_post.php", q -> {
            if (q.user() == null || find("goods", "id", q.s("id")) == null) {
                return err("1", "没有这个商品");
            }
            List<String> files = new ArrayList<>();
            String video = q.s("videoUrl");
            for (String f : q.files.values()) {
                if (f.endsWith(".mp4")) {
                    video = f;
                } else {
                    files.add(f);
                }
            }
            List<Object> imgs = new ArrayList<>();
            for (String u : q.s("imgUrls").split("\\|")) {
                if ("rxrj".equals(u) && !files.isEmpty()) {
                    imgs.add(files.remove(0));
                } else if (u.startsWith("http")) {
                    imgs.add(u);
                }
            }
            imgs.addAll(files);
            Vip.sub(q.user(), "goodsImgs").put(q.s("id"), m("coverImg", "", "videoUrl", video, "imgs", imgs));
            return m("err", "0", "errMsg", "", "errStr", "");
        });
        API.put("goodsImgs_SetDefault_get.php", q -> {
            Vip.sub(q.user(), "goodsImgs").remove(q.s("id"));
            return m("err", q.user() == null || find("goods", "id", q.s("id")) == null ? "1" : "0", "errMsg", "", "errStr", "");
        });
        // 活动商品: the goods of an activity's goods blocks, with the store's card
        API.put("goods_ActivityList_get.php", q -> {
            Map<String, Object> a = find("activities", "id", q.s("activityId")), s = find("stores", "id", str(q.user(), "storeId"));
            if (a == null) {
                return m("err", 1);
            }
            List<Object> l = new ArrayList<>();
            for (Object o : list(a, "blocks")) {
                for (Map<String, Object> g : where("goods", "kind", str((Map<String, Object>) o, "kind"))) {
                    Map<String, Object> r = pick(Shop.prod(g, q), "id", "img", "title", "price", "vipPrice", "daili", "new_backNum", "jieYuanTime", "saleIconUrl",
                            "hasVideo", "canEditImg");
                    r.put("style", 1);
                    l.add(r);
                }
            }
            Map<String, Object> r = paged(q, "page", l, 10);
            r.putAll(m("err", 0, "brand", str(s, "title"), "logo", str(s, "img"), "slogan", str(s, "slogan"), "img", str(a, "back"), "shareImg", base + "img/share.png"));
            return r;
        });
    }

    /** Supply goods: the platform's goods on sale. */
    static List<Map<String, Object>> supply(Q q) {
        List<Map<String, Object>> l = Shop.goods(q, "goods");
        l.removeIf(g -> !"1".equals(str(g, "up")));
        return l;
    }

    /** Supply goods not yet on the user's list. */
    static List<Map<String, Object>> fresh(Q q) {
        List<Map<String, Object>> l = supply(q);
        l.removeIf(g -> list(q.user(), "huoYuan").contains(str(g, "id")));
        return l;
    }

    /** pinLei (category id), pinPai "[a,b,]", quJian "[min,max]", info "[{price:[0-50,]},]"; hot, xin, price 1 up / 2 down. */
    static List<Map<String, Object>> filter(Q q, List<Map<String, Object>> all) {
        List<Map<String, Object>> l = new ArrayList<>(all);
        String brands = "," + q.s("pinPai").replaceAll("[\\[\\]]", "") + ",", cat = q.s("pinLei");
        String[] qj = q.s("quJian").replaceAll("[\\[\\]]", "").split(",");
        java.util.regex.Matcher pr = java.util.regex.Pattern.compile("price:\\[([^\\]]*)\\]").matcher(q.s("info"));
        String ranges = pr.find() ? pr.group(1) : "";
        l.removeIf(g -> !cat.isEmpty() && !cat.equals(str(g, "cateId")) || !",,".equals(brands) && !brands.contains("," + str(g, "brand") + ",")
                || qj.length == 2 && !Shop.inRange(g, qj[0] + "-" + qj[1]) || !ranges.isEmpty() && !anyRange(g, ranges));
        if ("1".equals(q.s("hot"))) {
            l.sort(Comparator.comparingInt((Map<String, Object> g) -> num(g, "sold")).reversed());
        } else if ("1".equals(q.s("xin"))) {
            l.sort(Comparator.comparing((Map<String, Object> g) -> str(g, "start")).reversed());
        } else if ("1".equals(q.s("price")) || "2".equals(q.s("price"))) {
            l.sort(Comparator.comparingDouble(g -> dbl(g, "price")));
            if ("2".equals(q.s("price"))) {
                java.util.Collections.reverse(l);
            }
        }
        return l;
    }

    static boolean anyRange(Map<String, Object> g, String ranges) {
        for (String r : ranges.split(",")) {
            if (!r.isEmpty() && Shop.inRange(g, r)) {
                return true;
            }
        }
        return false;
    }

    /** The filter drawer: categories, the brands of the goods (of the chosen category) and the filter groups, chosen ones flagged. */
    static Map<String, Object> shaiXuan(Q q, List<Map<String, Object>> goods) {
        List<Object> cats = new ArrayList<>(), brands = new ArrayList<>(), seen = new ArrayList<>(), groups = new ArrayList<>();
        for (Map<String, Object> c : rows("categories")) {
            cats.add(m("flag", str(c, "id").equals(q.s("pinLei")) ? 1 : 0, "title", str(c, "title"), "value", str(c, "id")));
        }
        for (Map<String, Object> g : goods) {
            if ((q.s("pinLei").isEmpty() || q.s("pinLei").equals(str(g, "cateId"))) && !seen.contains(str(g, "brand"))) {
                seen.add(str(g, "brand"));
                brands.add(m("flag", ("," + q.s("pinPai").replaceAll("[\\[\\]]", "") + ",").contains("," + str(g, "brand") + ",") ? 1 : 0,
                        "title", str(g, "brand"), "value", str(g, "brand")));
            }
        }
        for (Object o : list(conf, "filters")) {
            Map<String, Object> f = (Map<String, Object>) o;
            List<Object> in = new ArrayList<>();
            for (Object x : list(f, "in")) {
                Map<String, Object> v = (Map<String, Object>) x;
                in.add(m("flag", q.s("info").contains(str(v, "value")) ? 1 : 0, "title", str(v, "title"), "value", str(v, "value")));
            }
            groups.add(m("title", str(f, "title"), "value", str(f, "value"), "in", in));
        }
        return m("err", 0, "pinLei", cats, "pinPai", brands, "info", groups);
    }

    static Map<String, Object> hyRow(Q q, Map<String, Object> g) {
        return m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "price", str(g, "price"), "new_backNum", str(g, "backNum"), "style", 1,
                "flag", list(q.user(), "huoYuan").contains(str(g, "id")) ? 1 : 0, "isBiao", 0, "daili", str(g, "vipPrice"),
                "duDao_shouYi", Shop.money(dbl(g, "price") - dbl(g, "vipPrice")), "jieYuanTime", str(g, "end"),
                "zhiDing", list(q.user(), "hyTop").contains(str(g, "id")) ? 1 : 0);
    }

    static Map<String, Object> hyPage(Q q, List<Map<String, Object>> goods, boolean own) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            l.add(hyRow(q, g));
        }
        Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
        if (!own) {
            List<Object> themes = new ArrayList<>();
            for (Map<String, Object> t : rows("themes")) {
                themes.add(m("img", str(t, "img"), "tuiJianId", str(t, "id")));
            }
            List<Map<String, Object>> left = where("adverts", "place", "hyLeft"), right = where("adverts", "place", "hyRight");
            // as many new goods as one tap can still move
            int n = Math.min(fresh(q).size(), Math.max(0, num(conf, "huoYuanMax") - list(q.user(), "huoYuan").size()));
            r.putAll(m("num", list(q.user(), "huoYuan").size(), "leftImg", left.isEmpty() ? "" : str(left.get(0), "img"),
                    "leftLink", left.isEmpty() ? "" : str(left.get(0), "url"), "rightImg", right.isEmpty() ? "" : str(right.get(0), "img"),
                    "rightLink", right.isEmpty() ? "" : str(right.get(0), "url"), "pinLei", q.s("pinLei").isEmpty() ? "全部" : str(find("categories", "id", q.s("pinLei")), "title"),
                    "searchText", "搜索货源", "newNumText", n > 0 ? "有" + n + "件新货源可一键上架" : "", "newNum", n,
                    "scrollText", str(conf, "hyScrollText"), "tuiJian", themes));
            r.putAll(Home.tongZhi(true));
        }
        return r;
    }

    /** Adds or removes an id in one of the user's lists, refusing past max (err 4 with the max). */
    static Map<String, Object> toggle(Q q, String listName, String id, boolean on, int max, boolean exists) {
        List<Object> l = list(q.user(), listName);
        if (q.user() == null || !exists) {
            return m("err", "1");
        }
        if (on && !l.contains(id) && l.size() >= max) {
            return m("err", "4", "max", String.valueOf(max));
        }
        l.remove(id);
        if (on) {
            l.add(id);
        }
        q.user().put(listName, l);
        return m("err", "0");
    }

    static List<Map<String, Object>> taken(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object id : list(find("stores", "id", str(q.user(), "storeId")), "pmk")) {
            Map<String, Object> g = find("goods", "id", String.valueOf(id));
            if (g != null) {
                l.add(g);
            }
        }
        return l;
    }

    static Map<String, Object> lot(Map<String, Object> g) {
        return m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "qiPai", str(g, "price"), "xianGao", str(g, "oldPrice"));
    }

    static Map<String, Object> bin(Q q, String listName, boolean sg) {
        List<Object> l = new ArrayList<>();
        for (Object id : list(q.user(), listName)) {
            Map<String, Object> g = find("goods", "id", String.valueOf(id));
            if (g != null) {
                Map<String, Object> r = m("id", str(g, "id"), "img", str(g, "img"), "price", str(g, "price"), "title", str(g, "title"));
                if (sg) {
                    Map<String, Object> s = find("stores", "id", str(g, "storeId"));
                    r.putAll(m("headImg", str(s, "img"), "name", str(s, "title"), "isOnLine", str(g, "end").compareTo(now()) > 0 ? 1 : 0));
                }
                l.add(r);
            }
        }
        return m("err", q.user() == null ? 1 : 0, "info", l);
    }
}
