package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** Learning articles (学习体): the list and its head, details, likes, comments, favourites, publishing, the recycle bin. */
class Learn {

    static void add() {
        API.put("get_learnHead.php", q -> {
            List<Map<String, Object>> l = live(q, null);
            if (l.isEmpty()) {
                return m("sucess", "0", "videoImg", base + "img/learn_empty.png");
            }
            Map<String, Object> r = row(q, l.get(0));
            r.put("sucess", "1");
            return r;
        });
        API.put("get_learnLv.php", q -> page(q, live(q, null), "sucess", "1", "flag", "0"));
        API.put("learn_geRenList.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("uid").isEmpty() ? q.uid() : q.s("uid"));
            Map<String, Object> r = page(q, live(q, str(u, "userId")), "err", "0");
            r.putAll(m("background", base + "img/learn_back.png", "headImg", str(u, "headImg"), "name", str(u, "name"), "value", str(u, "name")));
            return r;
        });
        API.put("learn_details_get.php", q -> {
            Map<String, Object> a = find("articles", "id", q.s("id"));
            if (a == null) {
                return m("err", "1");
            }
            Map<String, Object> r = row(q, a);
            r.put("err", "0");
            return r;
        });
        API.put("learn_dianZan_get.php", q -> Media.mark(q, "likedArticles", q.s("id"), "1".equals(q.s("isZan"))));
        API.put("learn_shoucang.php", q -> Media.mark(q, "favArticles", q.s("id"), "1".equals(q.s("shouCang"))));
        API.put("learn_pingLun_get.php", q -> {
            Map<String, Object> a = find("articles", "id", q.s("id"));
            if (a == null || q.user() == null || q.s("value").isEmpty()) {
                return m("err", "1");
            }
            List<Object> c = list(a, "comments");
            c.add(m("userId", q.uid(), "value", q.s("value"), "time", now(), "huiFu", ""));
            a.put("comments", c);
            return m("err", "0");
        });
        API.put("shoucang_xuexiang.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Object id : list(q.user(), "favArticles")) {
                l.add(binRow(find("articles", "id", String.valueOf(id))));
            }
            return Shop.found(Shop.withErr(paged(q, "page", l, 10)));
        });
        // 发布: a new article with its pictures; see 0 everyone, 2 the author's members, 3 the author's VIP members
        API.put("post_edit.php", q -> {
            if (q.user() == null || q.s("title").isEmpty() && q.s("value").isEmpty()) {
                return m("sucess", "0");
            }
            rows("articles").add(0, m("id", next(), "userId", q.uid(), "title", q.s("title"), "value", q.s("value"), "time", now(), "see", q.s("see"),
                    "imgs", new ArrayList<>(q.files.values()), "video", "", "videoImg", "", "videoTime", "", "zan", "0", "comments", new ArrayList<>()));
            return m("sucess", "1");
        });
        // 删除: own articles go to the recycle bin, from where they can be restored or removed
        API.put("learn_delete.php", q -> {
            for (String id : q.s("productId").replaceAll("[\\[\\]\\s]", "").split(",")) {
                Map<String, Object> a = find("articles", "id", id);
                if (a == null || !q.uid().equals(str(a, "userId"))) {
                    return m("err", "1");
                }
                a.put("deleted", "1");
            }
            return m("err", "0");
        });
        API.put("learn_huishou.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : where("articles", "userId", q.uid())) {
                if ("1".equals(str(a, "deleted"))) {
                    l.add(binRow(a));
                }
            }
            return Shop.found(Shop.withErr(paged(q, "page", l, 10)));
        });
        API.put("learn_AgainInterest_action.php", q -> {
            Map<String, Object> a = find("articles", "id", q.s("productId"));
            if (a == null || !q.uid().equals(str(a, "userId"))) {
                return m("err", "1");
            }
            a.remove("deleted");
            return m("err", "0");
        });
        API.put("get_deleteMyPost.php", q -> {
            Map<String, Object> a = find("articles", "id", q.s("postId"));
            if (a == null || !q.uid().equals(str(a, "userId"))) {
                return m("sucess", "0");
            }
            rows("articles").remove(a);
            return m("sucess", "1");
        });
    }

    /** Articles not in the bin, of one author or all visible ones, matching searchKey. */
    static List<Map<String, Object>> live(Q q, String author) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : rows("articles")) {
            boolean mine = q.uid().equals(str(a, "userId"));
            if (!"1".equals(str(a, "deleted")) && (author == null ? mine || seen(q.user(), a) : author.equals(str(a, "userId")))
                    && (str(a, "title") + str(a, "value")).contains(q.s("searchKey"))) {
                l.add(a);
            }
        }
        return l;
    }

    /** Whether this reader may see the article: see 2 is for members the author invited, 3 for those of them with a VIP level. */
    static boolean seen(Map<String, Object> reader, Map<String, Object> a) {
        String see = str(a, "see");
        boolean member = str(reader, "inviter").equals(str(a, "userId"));
        return see.equals("2") ? member : see.equals("3") ? member && num(reader, "VIP") > 0 : true;
    }

    static Map<String, Object> page(Q q, List<Map<String, Object>> l, Object... head) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : l) {
            rows.add(row(q, a));
        }
        Map<String, Object> r = m(head);
        r.putAll(paged(q, "page", rows, 10));
        return r;
    }

    static Map<String, Object> row(Q q, Map<String, Object> a) {
        Map<String, Object> u = find("users", "userId", str(a, "userId"));
        String id = str(a, "id");
        int likes = num(a, "zan"), favs = 0;
        for (Map<String, Object> x : rows("users")) {
            likes += list(x, "likedArticles").contains(id) ? 1 : 0;
            favs += list(x, "favArticles").contains(id) ? 1 : 0;
        }
        return m("id", id, "fabumid", str(a, "userId"), "name", str(u, "name"), "headImg", str(u, "headImg"), "tilte", str(a, "title"),
                "value", str(a, "value"), "time", str(a, "time"), "style", "1", "isVideo", str(a, "video").isEmpty() ? "1" : "0", "isHtml", "0",
                "videoUrl", str(a, "video"), "videoImg", str(a, "videoImg"), "videoTime", str(a, "videoTime"), "shareValue", str(a, "value"),
                "imgs", list(a, "imgs"), "isZan", list(q.user(), "likedArticles").contains(id) ? "1" : "0", "zanNum", String.valueOf(likes),
                "pingLunNum", String.valueOf(list(a, "comments").size()), "isShouCang", list(q.user(), "favArticles").contains(id) ? "1" : "0",
                "shouCangNum", String.valueOf(favs), "pingLun", comments(a));
    }

    static List<Object> comments(Map<String, Object> a) {
        List<Object> l = new ArrayList<>();
        for (Object o : list(a, "comments")) {
            Map<String, Object> c = (Map<String, Object>) o, u = find("users", "userId", str(c, "userId"));
            l.add(m("head", str(u, "headImg"), "name", str(u, "name"), "value", str(c, "value"), "time", str(c, "time"), "huiFu", str(c, "huiFu")));
        }
        return l;
    }

    static Map<String, Object> binRow(Map<String, Object> a) {
        Map<String, Object> u = find("users", "userId", str(a, "userId"));
        List<Object> imgs = list(a, "imgs");
        return m("id", str(a, "id"), "flag", "1", "name", str(u, "name"), "img", imgs.isEmpty() ? str(u, "headImg") : imgs.get(0), "time", str(a, "time"),
                "tilte", str(a, "title"), "value", str(a, "value"));
    }
}
