package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** Short videos and live rooms: lists, likes, favourites, views, the user's own room and its goods window. */
class Media {

    static void add() {
        // video=1 lists live rooms, else short videos
        API.put("live_videoList_get.php", q -> {
            Map<String, Object> r = Shop.withErr(paged(q, "page", listOf(q, "1".equals(q.s("video")) ? "live" : "video", null), 10));
            r.putAll(Home.share(str(conf, "shopName"), str(conf, "shopIntro")));
            return r;
        });
        // the videos from videoId on, for swiping through
        API.put("live_video_get.php", q -> {
            List<Map<String, Object>> all = where("media", "kind", "video");
            int at = Math.max(0, all.indexOf(find("media", "id", q.s("videoId"))));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : all.subList(at, all.size())) {
                if ("1".equals(q.s("isFollow")) && !list(q.user(), "favMedia").contains(str(v, "id"))
                        || !q.s("personId").isEmpty() && !q.s("personId").equals(str(v, "userId")) || !str(v, "title").contains(q.s("searchKey"))) {
                    continue;
                }
                l.add(video(q, v));
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.put("videoId", q.s("videoId"));
            return r;
        });
        API.put("live_zan_get.php", q -> mark(q, "liked", q.s("videoId"), "1".equals(q.s("zan"))));
        API.put("live_person_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("personId"));
            if (u == null) {
                return m("err", "1");
            }
            int likes = 0, seen = 0, lives = 0, videos = 0;
            for (Map<String, Object> v : where("media", "userId", q.s("personId"))) {
                likes += likes(v);
                seen += num(v, "seeNum");
                lives += "live".equals(str(v, "kind")) ? 1 : 0;
                videos += "video".equals(str(v, "kind")) ? 1 : 0;
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", listOf(q, "1".equals(q.s("video")) ? "live" : "video", q.s("personId")), 10));
            r.putAll(Home.share(str(u, "name"), str(u, "name")));
            r.putAll(m("headImg", str(u, "headImg"), "name", str(u, "name"), "num_live", String.valueOf(lives), "num_video", String.valueOf(videos),
                    "seeNum", String.valueOf(seen), "zanNum", String.valueOf(likes), "total", String.valueOf(lives + videos)));
            return r;
        });
        // 收藏: collect 1 adds, 0 removes; collectFlag is the state after
        API.put("video_collect_get.php", q -> {
            Map<String, Object> r = mark(q, "favMedia", q.s("id"), "1".equals(q.s("collect")));
            r.put("collectFlag", "1".equals(q.s("collect")) && "0".equals(r.get("err")) ? "1" : "0");
            return r;
        });
        API.put("live_shoucang_get.php", q -> mark(q, "favMedia", q.s("id"), "1".equals(q.s("shouCang"))));
        API.put("livePlay_collectStatus_get.php", q -> m("err", "0", "collectFlag", list(q.user(), "favMedia").contains(q.s("id")) ? "1" : "0"));
        API.put("video_collectList_get.php", q -> favs(q, "video"));
        API.put("shoucang_live_get.php", q -> favs(q, "live"));
        API.put("live_seeVideo_get.php", q -> {
            Map<String, Object> v = find("media", "id", q.s("id"));
            if (v == null) {
                return m("err", "1", "errMsg", "没有这个视频");
            }
            v.put("seeNum", String.valueOf(num(v, "seeNum") + 1));
            return m("err", "0", "errMsg", "", "seeNum", str(v, "seeNum"));
        });
        API.put("live_fenLeiList_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object c : list(conf, "liveKinds")) {
                l.add(m("title", c, "value", c));
            }
            Map<String, Object> r = Home.tongZhi(false, "err", "0", "info", l);
            r.putAll(Home.share(str(conf, "shopName"), str(conf, "shopIntro")));
            return r;
        });
        // 直播列表: by kind (fenLei), without the rooms this user removed
        API.put("live_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : where("media", "kind", "live")) {
                if ((q.s("fenLei").isEmpty() || q.s("fenLei").equals(str(v, "fenLei"))) && !list(q.user(), "hiddenMedia").contains(str(v, "id"))
                        && str(v, "title").contains(q.s("searchKey"))) {
                    l.add(video(q, v));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("live_delete_get.php", q -> mark(q, "hiddenMedia", q.s("liveId").replaceAll("[\\[\\]\\s]", ""), true));
        API.put("live_AgainInterest_get.php", q -> mark(q, "hiddenMedia", q.s("liveId"), false));
        API.put("live_huishou_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object id : list(q.user(), "hiddenMedia")) {
                l.add(video(q, find("media", "id", String.valueOf(id))));
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        // 我的直播间: state 0 none, 1 applied, 2 open
        API.put("live_state_get.php", q -> {
            Map<String, Object> room = find("rooms", "userId", q.uid());
            // time: "start-end", the end as hours and minutes; the room's talk goes through the room server
            Map<String, Object> r = ok("state", room == null ? "0" : str(room, "state"), "ping", str(room, "ping"),
                    "time", room == null ? "" : minute(str(room, "startTime")) + "-" + minute(str(room, "endTime")).substring(11),
                    "url", str(room, "url"), "value", str(room, "value"), "address", Rooms.host(), "duanKou", String.valueOf(Rooms.port()));
            r.put("shareInfo", m("shareImg", str(q.user(), "headImg"), "shareId", q.uid(), "shareTitle", str(room, "title"), "shareValue", str(room, "value"), "miniprogramPath", ""));
            return r;
        });
        API.put("live_shenQing_get.php", q -> {
            if (q.user() == null || q.s("title").isEmpty()) {
                return m("err", "1", "errStr", "请填写直播标题");
            }
            Map<String, Object> room = find("rooms", "userId", q.uid());
            if (room == null) {
                room = m("userId", q.uid(), "goods", new ArrayList<>());
                rows("rooms").add(room);
            }
            room.putAll(m("state", "1", "title", q.s("title"), "startTime", q.s("startTime"), "endTime", q.s("endTime"), "value", q.s("value"),
                    "phone", q.s("phone"), "ping", q.s("ping"), "url", base + "media/room" + q.uid() + ".flv", "address", ""));
            return m("err", "0");
        });
        // 直播橱窗: the goods the host can add (isAdd once in the room); a recording's panel lists the room's goods
        API.put("live_goods_list_get.php", q -> window(q, false));
        API.put("live_addGoods_list_get.php", q -> window(q, true));
        API.put("live_goods_add_get.php", q -> {
            Map<String, Object> room = find("rooms", "userId", q.s("roomId"));
            if (room == null || find("goods", "id", q.s("goodsId")) == null) {
                return m("err", "1");
            }
            List<Object> g = list(room, "goods");
            g.remove(q.s("goodsId"));
            if ("1".equals(q.s("add"))) {
                g.add(q.s("goodsId"));
            }
            room.put("goods", g);
            return m("err", "0");
        });
    }

    /** Videos or live rooms, optionally of one user, searched by title, as the list readers take them. */
    static List<Object> listOf(Q q, String kind, String owner) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> v : where("media", "kind", kind)) {
            if ((owner == null || owner.equals(str(v, "userId"))) && str(v, "title").contains(q.s("searchKey"))) {
                l.add(video(q, v));
            }
        }
        return l;
    }

    static Map<String, Object> video(Q q, Map<String, Object> v) {
        Map<String, Object> r = Home.live(v);
        String id = str(v, "id");
        String style = style(v);
        r.putAll(m("id", id, "videoId", id, "title", str(v, "title"), "img", str(v, "img"), "url", str(v, "url"), "url_mp4", str(v, "url"),
                "videoUrl", str(v, "url"), "style", style, "state", style, "personId", str(v, "userId"),
                "zan", String.valueOf(likes(v)), "zanNum", String.valueOf(likes(v)), "isZan", list(q.user(), "liked").contains(id) ? "1" : "0",
                "isCollect", list(q.user(), "favMedia").contains(id) ? "1" : "0", "isShouCang", list(q.user(), "favMedia").contains(id) ? "1" : "0",
                "onlineNum", str(v, "seeNum"), "startTime", str(v, "startTime"), "imgHeight", "400", "imgWidth", "300", "isOnShelf", "0"));
        return r;
    }

    /** 0 a short video, 1 a room live now, 2 a room's recording (it has a huiFangId). */
    static String style(Map<String, Object> v) {
        return !"live".equals(str(v, "kind")) ? "0" : str(v, "huiFangId").isEmpty() ? "1" : "2";
    }

    /** "yyyy-MM-dd HH:mm" of a time given so or as Unix seconds (as the application sends it). */
    static String minute(String t) {
        if (t.matches("\\d+")) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(t) * 1000));
        }
        return t.length() >= 16 ? t.substring(0, 16) : "0000-00-00 00:00";
    }

    static int likes(Map<String, Object> v) {
        int n = num(v, "zan");
        for (Map<String, Object> u : rows("users")) {
            n += list(u, "liked").contains(str(v, "id")) ? 1 : 0;
        }
        return n;
    }

    /** Adds or removes ids (split by ",") in one of the user's lists. */
    static Map<String, Object> mark(Q q, String listName, String ids, boolean on) {
        Map<String, Object> u = q.user();
        if (u == null || ids.isEmpty()) {
            return m("err", "1", "errStr", "请先登录");
        }
        List<Object> l = list(u, listName);
        for (String id : ids.split(",")) {
            l.remove(id);
            if (on) {
                l.add(id);
            }
        }
        u.put(listName, l);
        return m("err", "0");
    }

    static Map<String, Object> favs(Q q, String kind) {
        List<Object> l = new ArrayList<>();
        for (Object id : list(q.user(), "favMedia")) {
            Map<String, Object> v = find("media", "id", String.valueOf(id));
            if (v != null && kind.equals(str(v, "kind"))) {
                l.add(video(q, v));
            }
        }
        return Shop.withErr(paged(q, "page", l, 10));
    }

    static Map<String, Object> window(Q q, boolean added) {
        Map<String, Object> room = find("rooms", "userId", q.s("roomId").isEmpty() ? q.uid() : q.s("roomId"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : rows("goods")) {
            // from: which details screen the row opens, 0 a flash sale, 1 a crowdfunding, 2 an auction lot, 3 a goods
            int from = java.util.Arrays.asList("sg", "zc", "pm", "goods").indexOf(str(g, "kind"));
            boolean in = list(room, "goods").contains(str(g, "id"));
            if (from >= 0 && (in || !added) && str(g, "title").contains(q.s("searchKey"))) {
                l.add(m("id", str(g, "id"), "img", str(g, "img"), "title", str(g, "title"), "price", str(g, "price"), "num", str(g, "stock"),
                        "isAdd", in ? "1" : "0", "isYiJieYuan", "0", "from", String.valueOf(from)));
            }
        }
        Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
        // total: how many goods the room holds, read as 已添加N件
        r.put("total", list(room, "goods").size());
        return r;
    }
}
