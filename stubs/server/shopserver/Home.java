package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** The home screen: tabs, banners, the filter drawer, filtered search, the tab lists, the agent's shelf and centres. */
class Home {

    static void add() {
        API.put("agentMain_category_get.php", q -> ok("info", rows("tabs")));
        API.put("agentMain_recommendActivity_get.php", q -> ok("info", m("banner", ads("banner"), "top", ads("top"), "bottom", ads("bottom")),
                "shareInfo", share(str(conf, "shopName"), str(conf, "shopIntro"))));
        // 筛选条件: categories, the brands of the chosen category (or of the search), and the filter groups
        API.put("agentMain_filter_get.php", q -> {
            List<Object> cats = new ArrayList<>(), brands = new ArrayList<>(), seen = new ArrayList<>();
            for (Map<String, Object> c : rows("categories")) {
                cats.add(m("title", str(c, "title"), "value", str(c, "id")));
            }
            for (Map<String, Object> g : Shop.goods(q, "goods")) {
                if ((q.s("pinLei").isEmpty() || q.s("pinLei").equals(str(g, "cateId"))) && !seen.contains(str(g, "brand"))) {
                    seen.add(str(g, "brand"));
                    brands.add(m("title", str(g, "brand"), "value", str(g, "brand")));
                }
            }
            return m("err", "0", "pinLei", cats, "pinPai", brands, "info", conf.get("filters"));
        });
        // 筛选搜索结果: searchKey; pinLei (category, "" or "1" for all); pinPai "[a,b,]" (brands); quJian "[min,max]"
        // (0 for no bound); info "[{price:[a-b,],},{sort:[hot,],},]" from the filter groups; hot, xin, or price
        // (2 cheapest first, 1 dearest first) sorts
        API.put("agent_filterResult_get.php", q -> {
            List<Map<String, Object>> l = Shop.goods(q, "goods");
            String cat = q.s("pinLei"), brands = "," + q.s("pinPai").replaceAll("[\\[\\]]", "") + ",", info = q.s("info");
            String[] qj = (q.s("quJian").replaceAll("[\\[\\]]", "") + ",0,0").split(",");
            double min = d(qj[0]), max = d(qj[1]);
            java.util.regex.Matcher pr = java.util.regex.Pattern.compile("price:\\[([^\\]]*)\\]").matcher(info);
            String ranges = pr.find() ? pr.group(1) : "";
            l.removeIf(g -> !cat.isEmpty() && !"1".equals(cat) && !cat.equals(str(g, "cateId"))
                    || !",,".equals(brands) && !brands.contains("," + str(g, "brand") + ",")
                    || min > 0 && dbl(g, "price") < min || max > 0 && dbl(g, "price") > max
                    || !ranges.isEmpty() && !Supply.anyRange(g, ranges));
            if ("1".equals(q.s("hot")) || info.contains("hot")) {
                l.sort(Comparator.comparingInt((Map<String, Object> g) -> num(g, "sold")).reversed());
            } else if ("1".equals(q.s("xin")) || info.contains("xin")) {
                l.sort(Comparator.comparing((Map<String, Object> g) -> str(g, "start")).reversed());
            } else if ("1".equals(q.s("price")) || "2".equals(q.s("price"))) {
                l.sort(Comparator.comparingDouble(g -> dbl(g, "price")));
                if ("1".equals(q.s("price"))) {
                    java.util.Collections.reverse(l);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : l) {
                Map<String, Object> r = Shop.prod(g, q);
                r.put("isOnShelf", shelf(q).contains(str(g, "id")) ? "1" : "0");
                rows.add(r);
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", rows, 10));
            r.put("onShelfCount", shelf(q).size());
            return r;
        });
        // 推荐列表: the sections of the home list; kinds sg, tg and zc list their goods, goods sections show one goods, media ones
        // the short videos, live ones a room, activity ones an activity; the rest their place's adverts
        API.put("agentMain_recommendList_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> s : rows("sections")) {
                Map<String, Object> r = m("num", str(s, "num"), "id", str(s, "id"), "title", str(s, "title"), "title2", str(s, "title2"),
                        "detail", str(s, "detail"), "icon", str(s, "icon"), "isShowBorder", "0", "borderTitle", "", "style", "1", "flag", "0",
                        "product", new ArrayList<>(), "video", new ArrayList<>(), "adverts", new ArrayList<>());
                if (!str(s, "kind").isEmpty()) {
                    // the activity runs from its first goods' start to its last goods' end
                    String start = "", end = "";
                    for (Map<String, Object> g : where("goods", "kind", str(s, "kind"))) {
                        ((List<Object>) r.get("product")).add(m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "hasVideo", "0"));
                        start = start.isEmpty() || str(g, "start").compareTo(start) < 0 ? str(g, "start") : start;
                        end = str(g, "end").compareTo(end) > 0 ? str(g, "end") : end;
                    }
                    r.putAll(share(str(s, "title"), str(s, "detail")));
                    r.putAll(m("startTime", start, "endTime", end, "shareId", str(s, "id")));
                } else if (!str(s, "goodsId").isEmpty()) {
                    Map<String, Object> p = Shop.prod(find("goods", "id", str(s, "goodsId")), q);
                    p.keySet().retainAll(java.util.Arrays.asList("title", "img", "startTime", "endTime", "hasVideo", "jieYuanTime", "price", "vipPrice", "daili", "new_backNum",
                            "saleIconUrl", "canEditImg", "shareId", "shareImg", "shareTitle", "shareValue", "miniprogramPath", "qrCodeUrl"));
                    r.putAll(p);
                    r.put("id", str(s, "goodsId"));
                } else if (!str(s, "media").isEmpty()) {
                    for (Map<String, Object> v : where("media", "kind", str(s, "media"))) {
                        ((List<Object>) r.get("video")).add(m("id", str(v, "id"), "title", str(v, "title"), "img", str(v, "img")));
                    }
                } else if (!str(s, "liveId").isEmpty()) {
                    // status 1 a room live now, 2 its recording
                    Map<String, Object> v = find("media", "id", str(s, "liveId"));
                    r.putAll(live(v));
                    r.putAll(m("img", str(v, "img"), "startTime", str(v, "startTime"), "status", Media.style(v)));
                } else if (!str(s, "activityId").isEmpty()) {
                    // an activity (its id opens it) with the goods of its goods blocks
                    Map<String, Object> a = find("activities", "id", str(s, "activityId"));
                    for (Object b : list(a, "blocks")) {
                        if ("goods".equals(str((Map<String, Object>) b, "kind"))) {
                            for (Map<String, Object> g : where("goods", "kind", "goods")) {
                                ((List<Object>) r.get("product")).add(m("id", str(g, "id"), "title", str(g, "title"), "img", str(g, "img"), "hasVideo", "0"));
                            }
                        }
                    }
                    r.putAll(share(str(a, "title"), str(a, "value")));
                    r.putAll(m("id", str(a, "id"), "shareId", str(a, "id")));
                } else {
                    r.put("adverts", ads(str(s, "place")));
                }
                l.add(r);
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.put("onShelfCount", shelf(q).size());
            r.put("shareInfo", share(str(conf, "shopName"), str(conf, "shopIntro")));
            return r;
        });
        API.put("agent_sgList_get.php", q -> Deals.sales(kindList(q, "sg", "闪购"), "1"));
        API.put("agent_zcList_get.php", q -> Deals.sales(kindList(q, "zc", "众筹"), "2"));
        API.put("agent_tuanGouList_get.php", q -> {
            Map<String, Object> r = kindList(q, "tg", "团购");
            for (Object o : (List<Object>) r.get("info")) {
                Map<String, Object> p = (Map<String, Object>) o;
                Map<String, Object> g = find("goods", "id", str(p, "id"));
                p.putAll(pick(Deals.tuanRow(g), "num", "isOne", "price", "price_tuan", "person", "state", "state_one", "name_win", "phone_win"));
            }
            r.putAll(tongZhi(true));
            return r;
        });
        API.put("newSg_guangGao_get.php", q -> tongZhi(true, "err", "0", "advImgs", advImgs("sg")));
        API.put("newZc_guangGao_get.php", q -> tongZhi(true, "err", "0", "advImgs", advImgs("zc")));
        API.put("agent_videoList_get.php", q -> mediaList(q, "video"));
        API.put("agent_liveList_get.php", q -> mediaList(q, "live"));
        // 上架 / 下架 on the agent's shelf; putShelf 1 puts on, else takes off
        API.put("agentMain_putShelf_get.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null || find("goods", "id", q.s("id")) == null) {
                return m("err", "1", "errmsg", "没有这个商品", "errMsg", "没有这个商品", "max", str(conf, "shelfMax"));
            }
            List<Object> s = list(u, "shelf");
            s.remove(q.s("id"));
            if ("1".equals(q.s("putShelf"))) {
                if (s.size() >= num(conf, "shelfMax")) {
                    return m("err", "2", "errmsg", "货架已满", "errMsg", "货架已满", "max", str(conf, "shelfMax"));
                }
                s.add(q.s("id"));
            }
            u.put("shelf", s);
            return m("err", "0", "errmsg", "", "errMsg", "", "max", str(conf, "shelfMax"));
        });
        API.put("agentMain_zhiDing.php", q -> {
            Map<String, Object> u = q.user();
            List<Object> s = list(u, "shelf");
            if (!s.remove(q.s("id"))) {
                return m("err", "1", "errmsg", "不在货架上", "errMsg", "不在货架上");
            }
            s.add("1".equals(q.s("zhiDing")) ? 0 : s.size(), q.s("id"));
            return m("err", "0", "errmsg", "", "errMsg", "");
        });
        // 我的货架
        API.put("agentMain_onShelf_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object id : shelf(q)) {
                Map<String, Object> g = find("goods", "id", (String) id);
                if (g != null && str(g, "title").contains(q.s("searchKey"))) {
                    Map<String, Object> r = Shop.prod(g, q);
                    r.putAll(m("state", "1", "zhiDing", l.isEmpty() ? "1" : "0"));
                    l.add(r);
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        // 用户个人主页 and 代理人主页
        API.put("userCenter_get.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return err("1", "请先登录");
            }
            Map<String, Object> info = pick(u, "VIP", "oldVIP", "daili_level", "dailijibie", "headImg", "isInShop", "kf_yu");
            info.putAll(badges(q));
            info.putAll(m("vname", vname(u), "adverts", liveAds("center"), "item", conf.get("centerItems")));
            return ok("info", info);
        });
        API.put("agentCenter_get.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return err("1", "请先登录");
            }
            double amount = 0;
            int n = 0;
            for (Map<String, Object> o : rows("orders")) {
                Map<String, Object> buyer = find("users", "userId", str(o, "userId"));
                if (str(u, "kf_yu").equals(str(buyer, "kf_yu"))) {
                    amount += dbl(o, "totalMoney");
                    n++;
                }
            }
            Map<String, Object> info = pick(u, "VIP", "oldVIP", "daili_level", "dailijibie", "headImg", "isInShop", "kf_yu");
            info.putAll(badges(q));
            info.putAll(m("vname", vname(u), "isChangeLevel", "0", "isQieHuan", Account.accounts(q).size() > 1 ? "1" : "0", "waitPickBadge", "0",
                    "adverts", liveAds("center"), "performance", m("amount", Shop.money(amount), "orderNum", String.valueOf(n),
                            "newCount", String.valueOf(where("users", "kf_yu", str(u, "kf_yu")).size() - 1))));
            return ok("info", info);
        });
    }

    static List<Object> shelf(Q q) {
        return list(q.user(), "shelf");
    }

    static List<Object> ads(String place) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : where("adverts", "place", place)) {
            Map<String, Object> r = pick(a, "id", "img", "url", "jumpType", "widthToHeightRatio");
            r.put("liveInfo", live(find("media", "id", str(a, "liveId"))));
            l.add(r);
        }
        return l;
    }

    static List<Object> advImgs(String place) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : where("adverts", "place", place)) {
            l.add(m("img", str(a, "img"), "imgUrl", str(a, "url")));
        }
        return l;
    }

    /** Adverts with the live-room fields the centre screens read. */
    static List<Object> liveAds(String place) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : where("adverts", "place", place)) {
            Map<String, Object> r = live(find("media", "id", str(a, "liveId")));
            r.putAll(pick(a, "id", "img"));
            // the room's address stays; an advert with no room (a web page) gives its own
            if (str(r, "url").isEmpty()) {
                r.put("url", str(a, "url"));
            }
            r.put("num", str(a, "jumpType"));
            l.add(r);
        }
        return l;
    }

    static Map<String, Object> live(Map<String, Object> v) {
        Map<String, Object> r = pick(v == null ? m() : v, "url", "name", "headImg", "roomId", "huiFangId", "addNum", "seeNum", "address", "duanKou");
        r.putAll(share(str(v, "title"), str(v, "title")));
        r.put("shareId", str(v, "id"));
        r.put("duanKou", v == null ? "0" : str(v, "duanKou"));
        if ("live".equals(str(v, "kind"))) {
            // a live room is watched through the room server
            r.put("address", Rooms.host());
            r.put("duanKou", String.valueOf(Rooms.port()));
        }
        return r;
    }

    /**
     * The notice over the deal lists: isTongZhi 1 the live link while a room is open (state 2), else 2 the running activity's
     * title and value, 0 neither. The live list itself (live false) only tells of the activity. Other keys and values may follow.
     */
    static Map<String, Object> tongZhi(boolean live, Object... kv) {
        Map<String, Object> a = rows("activities").isEmpty() ? null : rows("activities").get(0), r = m(kv);
        String n = live && !where("rooms", "state", "2").isEmpty() ? "1" : a != null ? "2" : "0";
        r.putAll(m("isTongZhi", n, "title", str(a, "title"), "value", str(a, "value")));
        return r;
    }

    static Map<String, Object> share(String title, String value) {
        return m("shareId", "0", "shareImg", base + "img/share.png", "shareTitle", title, "shareValue", value, "miniprogramPath", "",
                "qrCodeUrl", base + "img/qr.png", "imgs", new ArrayList<>());
    }

    /** Goods of one kind (sg flash sale, zc crowdfunding, tg group buying) with the shelf flags; style 2 lists the shelf only. */
    static Map<String, Object> kindList(Q q, String kind, String title) {
        List<Object> l = new ArrayList<>();
        int on = 0;
        for (Map<String, Object> g : where("goods", "kind", kind)) {
            boolean shelved = shelf(q).contains(str(g, "id"));
            on += shelved ? 1 : 0;
            // style names the list's kind (1 flash sales or groups, 2 crowdfunding), not a filter
            Map<String, Object> r = Shop.prod(g, q);
            r.put("isOnShelf", shelved ? "1" : "0");
            l.add(r);
        }
        Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
        r.putAll(m("onShelfCount", on, "navTitle", title, "listShareInfo", share(title, str(conf, "shopIntro"))));
        return r;
    }

    /** Short videos or live rooms, searched by title. */
    static Map<String, Object> mediaList(Q q, String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> v : where("media", "kind", kind)) {
            if (str(v, "title").contains(q.s("searchKey"))) {
                Map<String, Object> r = live(v);
                r.putAll(m("img", str(v, "img"), "title", str(v, "title"), "videoId", str(v, "id"), "id", str(v, "id"), "style", Media.style(v),
                        "isOnShelf", shelf(q).contains(str(v, "id")) ? "1" : "0", "imgHeight", "400", "imgWidth", "300", "seeNum", str(v, "seeNum")));
                l.add(r);
            }
        }
        Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
        r.putAll(m("onShelfCount", shelf(q).size(), "listShareInfo", share(str(conf, "shopName"), str(conf, "shopIntro"))));
        return r;
    }

    static String vname(Map<String, Object> u) {
        List<Object> names = list(conf, "vipNames");
        int v = num(u, "VIP");
        return v < names.size() ? String.valueOf(names.get(v)) : "";
    }

    /** Order counts by state: 0 unpaid, 1 paid, 2 shipped, 3 done, 5 after-sale. */
    static Map<String, Object> badges(Q q) {
        int[] n = new int[6];
        for (Map<String, Object> o : where("orders", "userId", q.uid())) {
            int s = num(o, "state");
            if (s >= 0 && s < 6) {
                n[s]++;
            }
        }
        int msgs = 0;
        for (Map<String, Object> x : where("messages", "userId", q.uid())) {
            msgs += "1".equals(str(x, "isRead")) ? 1 : 0;
        }
        return m("waitPayBadge", String.valueOf(n[0]), "waitDeliverBadge", String.valueOf(n[1]), "expressBadge", String.valueOf(n[2]),
                "finishBadge", String.valueOf(n[3]), "afterSaleBadge", String.valueOf(n[5]), "cardBadge", "0", "msgBadge", String.valueOf(msgs));
    }
}
