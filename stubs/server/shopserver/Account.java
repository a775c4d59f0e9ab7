/*
 * Registers the account handlers in ShopServer's shared API map, each keyed by the name the app
 * requests, reading the request through Q and answering with maps built from the shared in-memory
 * rows and conf. Sign-in, registration and password resets work on the users rows. get_verify.php
 * keeps a code from 1000 to 9999 in codes for each phone, and post_register.php and
 * post_forget.php compare against it and remove it only once the request has passed its checks.
 * Accounts that share a phone are found by passport, so a password change or reset updates each of
 * them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static shopserver.ShopServer.*;

/** Launcher, sign-in, registration, passwords, versions and the user's own details. */
class Account {
    static final Random RND = new Random();

    static void add() {
        // 启动图: a splash image (flag 0), a carousel of adverts (flag 1) or none (2)
        API.put("get_qidongTu.php", q -> {
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> a : where("adverts", "place", "start")) {
                ads.add(pick(a, "img", "url"));
            }
            Map<String, Object> start = m("flag", str(conf, "startFlag"), "img", ads.isEmpty() ? "" : str((Map<String, Object>) ads.get(0), "img"),
                    "url", ads.isEmpty() ? "" : str((Map<String, Object>) ads.get(0), "url"), "adverts", ads);
            // the signed-in user's levels changed on the server since the app stored them: it takes the stored ones
            Map<String, Object> u = q.user();
            boolean changed = u != null && (!str(u, "kf_yu").equals(q.s("kf_yu")) || num(u, "oldVIP") != q.i("oldVip", -1));
            for (String k : new String[]{"VIP", "dailijibie", "isInShop"}) {
                changed |= u != null && num(u, k) != q.i(k, -1);
            }
            Map<String, Object> r = ok("isChangeShop", changed ? "1" : "0", "info", start);
            if (changed) {
                r.put("person", person(u));
            }
            return r;
        });
        API.put("login_video.php", q -> ok("videoUrl", str(conf, "loginVideo")));
        API.put("post_login.php", q -> {
            for (Map<String, Object> u : where("users", "passport", q.s("passport"))) {
                if (str(u, "password").equals(q.s("password"))) {
                    u.put("token", Long.toHexString(RND.nextLong()));
                    u.put("lastLogin", now());
                    rows("logins").add(m("userId", str(u, "userId"), "time", now()));
                    Map<String, Object> r = m("sucess", "1");
                    r.putAll(person(u));
                    r.put("isInShop", str(u, "isInShop"));
                    return r;
                }
            }
            return m("sucess", "0");
        });
        // the accounts (one per store) that share the signed-in user's phone
        API.put("login_passport_get.php", q -> {
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> u : accounts(q)) {
                Map<String, Object> s = find("stores", "id", str(u, "storeId"));
                Map<String, Object> r = person(u);
                r.put("img", str(s, "img"));
                r.put("title", str(s, "title"));
                info.add(r);
            }
            return ok("num", info.size(), "info", info);
        });
        API.put("person_passport_get.php", q -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> u : accounts(q)) {
                Map<String, Object> s = find("stores", "id", str(u, "storeId"));
                Map<String, Object> g = groups.computeIfAbsent(str(u, "storeId"),
                        k -> m("name", str(s, "title"), "img", str(s, "img"), "person", new ArrayList<>()));
                ((List<Object>) g.get("person")).add(person(u));
            }
            return ok("str", str(conf, "passportText"), "info", new ArrayList<>(groups.values()));
        });
        API.put("get_verify.php", q -> {
            String phone = q.s("passport");
            if (!phone.matches("1\\d{10}")) {
                return m("err", "1");
            }
            codes.put(phone, String.valueOf(1000 + RND.nextInt(9000)));
            return m("err", "0");
        });
        // 0 missing input, 1 wrong code, 2 phone taken, 3 registered, 4 registered under an inviter, 5 invitation unknown
        API.put("post_register.php", q -> {
            String phone = q.s("passport"), yq = q.s("yqNum");
            if (phone.isEmpty() || q.s("password").isEmpty() || q.s("verify").isEmpty()) {
                return m("sucess", "0");
            }
            if (!q.s("verify").equals(codes.get(phone))) {
                return m("sucess", "1");
            }
            if (find("users", "passport", phone) != null) {
                return m("sucess", "2");
            }
            codes.remove(phone);
            Map<String, Object> inviter = yq.isEmpty() ? null : find("users", "kf_yu", yq);
            Map<String, Object> u = newUser(phone, q.s("password"), inviter);
            Map<String, Object> r = m("sucess", yq.isEmpty() ? "3" : inviter != null ? "4" : "5");
            r.putAll(person(u));
            return r;
        });
        // 0 missing input, 1 wrong code, 2 no such user, 3 changed
        API.put("post_forget.php", q -> {
            String phone = q.s("passport");
            if (phone.isEmpty() || q.s("password").isEmpty() || q.s("verify").isEmpty()) {
                return m("sucess", "0");
            }
            if (!q.s("verify").equals(codes.get(phone))) {
                return m("sucess", "1");
            }
            List<Map<String, Object>> us = where("users", "passport", phone);
            if (us.isEmpty()) {
                return m("sucess", "2");
            }
            codes.remove(phone);
            for (Map<String, Object> u : us) {
                u.put("password", q.s("password"));
            }
            return m("sucess", "3");
        });
        // 1 changed, 2 wrong old password
        API.put("post_updateUserPwd.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null || !str(u, "password").equals(q.s("userOriginalPwd"))) {
                return m("sucess", "2");
            }
            for (Map<String, Object> a : where("users", "passport", str(u, "passport"))) {
                a.put("password", q.s("userNewPwd"));
            }
            return m("sucess", "1");
        });
        API.put("post_updateUserNickName.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null || q.s("userNickName").isEmpty()) {
                return m("sucess", "0");
            }
            u.put("name", q.s("userNickName"));
            return m("sucess", "1");
        });
        API.put("post_uploadUserIcon.php", q -> {
            Map<String, Object> u = q.user();
            String img = q.files.isEmpty() ? q.s("photoUrl") : q.files.values().iterator().next();
            if (u == null || img.isEmpty()) {
                return m("sucess", "0", "headImg", "");
            }
            u.put("headImg", img);
            return m("sucess", "1", "headImg", img);
        });
        // 公告: the newest notice this user has not read; tag 0 shows nothing
        API.put("get_gongGao.php", q -> {
            Map<String, Object> u = q.user();
            for (Map<String, Object> g : rows("gonggao")) {
                if (!list(u, "readGongGao").contains(str(g, "ggid"))) {
                    return ok("info", g);
                }
            }
            return ok("info", m("ggid", "", "tag", "0", "title", "", "xiangQing", "", "imgUrl", "", "button1", "", "button2", "", "androidUrl", ""));
        });
        // the app names the notice ggid
        API.put("get_gongGaoRead.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null || find("gonggao", "ggid", q.s("ggid")) == null) {
                return m("err", "1");
            }
            List<Object> read = list(u, "readGongGao");
            read.add(q.s("ggid"));
            u.put("readGongGao", read);
            return m("err", "0");
        });
        // 版本更新: success 0 with a download link when the app's versionCode (or versionId) is older
        API.put("get_version.php", q -> q.i("versionCode", q.i("versionId", 0)) < num(conf, "versionCode")
                ? m("success", "0", "androidUrl", str(conf, "androidUrl")) : m("success", "1", "androidUrl", ""));
        API.put("getAndroidDexFile.php", q -> {
            boolean newer = num(conf, "patchnumber") > q.i("patchnumber", 0);
            return ok("info", m("isUpdata", newer ? "1" : "0", "dexUrl", base + "patch/", "fileName", "patch" + str(conf, "patchnumber") + ".dex",
                    "patchnumber", str(conf, "patchnumber")));
        });
        // 登录记录 of the member jiLu_id names (else the signed-in user), date 1 today, 2 the last 7 days, 3 the last 30 days: the
        // logins of today at their time of day ("HH:mm:ss"), else how many a day ("MM/dd"); times holds the chart's labels
        API.put("login_jiLu_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("jiLu_id").isEmpty() ? q.uid() : q.s("jiLu_id"));
            if (u == null) {
                return m("err", "1");
            }
            int days = q.i("date", 1) == 3 ? 30 : q.i("date", 1) == 2 ? 7 : 1;
            java.time.LocalDate today = java.time.LocalDate.now(), from = today.minusDays(days - 1);
            List<Object> times = new ArrayList<>(), data = new ArrayList<>(), bought = new ArrayList<>(), favs = new ArrayList<>();
            Map<String, Integer> perDay = new java.util.TreeMap<>();
            for (Map<String, Object> l : where("logins", "userId", str(u, "userId"))) {
                String t = str(l, "time");
                if (t.compareTo(from.toString()) >= 0 && days == 1) {
                    data.add(m("shiChang", "1", "shiChang_show", "登录", "time", t.substring(11), "time_show", t.substring(11, 16)));
                } else if (t.compareTo(from.toString()) >= 0) {
                    perDay.merge(t.substring(0, 10), 1, Integer::sum);
                }
            }
            for (Map.Entry<String, Integer> e : perDay.entrySet()) {
                data.add(m("shiChang", e.getValue(), "shiChang_show", e.getValue() + "次", "time", e.getKey().substring(5).replace('-', '/'),
                        "time_show", e.getKey().substring(5)));
            }
            for (int i = 0; i < 5 && days == 1; i++) {
                times.add(String.format("%02d:00", i * 6));
            }
            for (int i = 0; i < days && days > 1; i += days == 30 ? 5 : 1) {
                times.add(from.plusDays(i).toString());
            }
            for (Map<String, Object> o : where("orders", "userId", str(u, "userId"))) {
                if (str(o, "orderTime").compareTo(from.toString()) >= 0) {
                    bought.add(str(o, "productImg"));
                }
            }
            for (Object id : list(u, "favGoods")) {
                favs.add(str(find("goods", "id", String.valueOf(id)), "img"));
            }
            return ok("img_gouMai", bought, "img_guanZhu", favs, "times", times, "date", days == 1 ? today.toString() : from + " 至 " + today,
                    "headImg", str(u, "headImg"), "loginArea", "", "loginTime", str(u, "lastLogin"), "name", str(u, "name"), "search", "",
                    "vipName", Home.vname(u), "loginData", data, "info", new ArrayList<>());
        });
    }

    /** The accounts sharing the signed-in user's phone. */
    static List<Map<String, Object>> accounts(Q q) {
        Map<String, Object> u = q.user();
        return u == null ? new ArrayList<>() : where("users", "passport", str(u, "passport"));
    }

    /** The user fields the sign-in readers take. */
    static Map<String, Object> person(Map<String, Object> u) {
        return pick(u, "userId", "name", "headImg", "passport", "kf_yu", "VIP", "token", "dailijibie", "oldVIP", "isInShop");
    }

    static Map<String, Object> newUser(String phone, String pwd, Map<String, Object> inviter) {
        String id = next();
        Map<String, Object> u = m("userId", id, "passport", phone, "password", pwd, "name", "用户" + phone.substring(phone.length() - 4),
                "headImg", base + "img/head" + id + ".png", "kf_yu", inviter != null ? str(inviter, "kf_yu") : str(conf, "kf_yu"),
                "VIP", "0", "oldVIP", "0", "dailijibie", "1", "daili_level", "0", "isInShop", "1", "storeId", inviter != null ? str(inviter, "storeId") : "1",
                "token", Long.toHexString(RND.nextLong()), "huiBi", "0", "xinYongHuiBi", "0", "jiFen", "0", "lastLogin", now(),
                "inviter", inviter != null ? str(inviter, "userId") : "", "joinTime", now());
        rows("users").add(u);
        return u;
    }
}
