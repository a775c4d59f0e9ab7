package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** The store's own pages: store home, user centres, notification switches, customer service, activities, store settings. */
class Extra {

    static void add() {
        // 店铺主页 (old home screen): the store's layout settings plus its latest notices
        API.put("get_userMain.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", "1", "isKFShouQuan", "0");
            }
            Map<String, Object> s = find("stores", "id", str(u, "storeId"));
            Map<String, Object> info = m();
            info.putAll((Map<String, Object>) conf.get("main"));
            List<Object> msgs = new ArrayList<>(), news = new ArrayList<>();
            for (Map<String, Object> x : where("messages", "userId", q.uid())) {
                msgs.add(str(x, "msgTitle"));
            }
            // the entries, each by its code: 1 flash sales, 2 group buying, 3 goods (while the store has some of the kind),
            // 4 short videos (while there are any), 99 the user centre; new_num counts them
            for (String[] e : new String[][]{{"sg", "1"}, {"tg", "2"}, {"goods", "3"}}) {
                for (Map<String, Object> g : where("goods", "storeId", str(s, "id"))) {
                    if (e[0].equals(str(g, "kind"))) {
                        news.add(m("img", str(g, "img"), "num", e[1]));
                        break;
                    }
                }
            }
            List<Map<String, Object>> videos = where("media", "kind", "video");
            if (!videos.isEmpty()) {
                news.add(m("img", str(videos.get(0), "img"), "num", "4"));
            }
            news.add(m("img", str((Map<String, Object>) conf.get("main"), "myCenterIcon"), "num", "99"));
            info.putAll(m("xieHuiName", str(s, "title"), "xieHuiUserIcon", str(s, "img"), "xieHuiUserName", str(u, "name"), "msgs", msgs,
                    "new_msgs", msgs, "new_info", news, "new_num", news.size(), "new_name", str(s, "title"), "new_img", str(s, "img"), "new_headImg", str(u, "headImg")));
            return m("err", "0", "isKFShouQuan", "0", "info", info);
        });
        // 个人中心 (old): wallet, level and adverts
        API.put("get_userCenterJiFen.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", "1");
            }
            List<Object> info = new ArrayList<>(), adverts = new ArrayList<>();
            for (Object it : list(conf, "centerItems")) {
                info.add(it);
            }
            for (Map<String, Object> a : where("adverts", "place", "center")) {
                adverts.add(m("img", str(a, "img"), "num", str(a, "jumpType"), "url", str(a, "url")));
            }
            Map<String, Object> r = pick(u, "VIP", "headImg", "kf_yu", "dailijibie", "daili_level");
            r.putAll(m("err", "0", "totalXiaoFeiHB", str(u, "huiBi"), "totalXinYongHB", str(u, "xinYongHuiBi"), "oldVIP", str(u, "oldVIP"),
                    "backImg", base + "img/center_back.png", "adverstImg", adverts.isEmpty() ? "" : str((Map<String, Object>) adverts.get(0), "img"),
                    "adverstUrl", adverts.isEmpty() ? "" : str((Map<String, Object>) adverts.get(0), "url"), "flag", "0", "Vname", Home.vname(u),
                    "cardNum", "0", "kc_isShouQuan", "0", "isKFShouQuan", "0", "isQieHuan", Account.accounts(q).size() > 1 ? "1" : "0",
                    "yingLin", "0", "title", str(conf, "shopName"), "num_bk", "0", "url", "", "info", info, "adverts", adverts));
            return r;
        });
        API.put("get_userCenter_agent.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return err("1", "请先登录");
            }
            Map<String, Object> info = pick(u, "VIP", "oldVIP", "daili_level", "dailijibie", "headImg", "kf_yu");
            info.putAll(Home.badges(q));
            info.putAll(m("vname", Home.vname(u), "isQieHuan", Account.accounts(q).size() > 1 ? "1" : "0", "adverts", Home.liveAds("center"),
                    "item", conf.get("centerItems")));
            return ok("info", info);
        });
        // 消息设置: the user's notification switches
        API.put("get_hideMessage.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", "1");
            }
            Map<String, Object> r = m("err", "0");
            for (String k : SWITCHES) {
                r.put(k, u.containsKey("msg." + k) ? str(u, "msg." + k) : k.endsWith("onlyReceive") ? "" : "1");
            }
            return r;
        });
        API.put("get_setMessage.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", "1");
            }
            for (String k : SWITCHES) {
                if (q.p.containsKey(k)) {
                    u.put("msg." + k, q.s(k));
                }
            }
            return m("err", "0");
        });
        // 客服
        API.put("get_myKeFuInfo.php", q -> {
            Map<String, Object> k = find("kefu", "kf_yu", str(q.user(), "kf_yu"));
            k = k != null ? k : rows("kefu").get(0);
            return m("err", "0", "info", pick(k, "keFuErWeiMa", "keFuTel", "keFuWeiXin"));
        });
        API.put("kf_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> k : rows("kefu")) {
                l.add(m("head", str(k, "head"), "name", str(k, "name"), "kf_id", str(k, "kf_yu")));
            }
            return ok("info", l);
        });
        API.put("keFu_question_get.php", q -> ok("info", conf.get("questions")));
        // 意见反馈 and 建议 are kept with their pictures
        API.put("post_question.php", q -> feedback(q, q.s("contents")));
        API.put("advice_upInfo_post.php", q -> feedback(q, q.s("content")));
        // 活动 pages: blocks of banners (1), goods lists (3) and colour strips (4)
        API.put("agentMain_activity_get.php", q -> {
            Map<String, Object> a = find("activities", "id", q.s("id"));
            a = a != null ? a : rows("activities").get(0);
            List<Object> info = new ArrayList<>();
            for (Object o : list(a, "blocks")) {
                Map<String, Object> b = (Map<String, Object>) o, r = m("flag", "1", "isCard", "0", "img", "", "widthToHeightRatio", "2.5",
                        "colorR", "255", "colorG", "255", "colorB", "255", "colorA", "1");
                r.putAll(b);
                List<Object> content = new ArrayList<>();
                if (!str(b, "place").isEmpty()) {
                    for (Object ad : Home.liveAds(str(b, "place"))) {
                        ((Map<String, Object>) ad).put("jumpType", ((Map<String, Object>) ad).get("num"));
                        ((Map<String, Object>) ad).put("widthToHeightRatio", "2.5");
                        content.add(ad);
                    }
                } else if (!str(b, "kind").isEmpty()) {
                    for (Map<String, Object> g : where("goods", "kind", str(b, "kind"))) {
                        Map<String, Object> p = Shop.prod(g, q);
                        p.put("isGet", list(q.user(), "cards").contains(str(g, "id")) ? "1" : "0");
                        content.add(p);
                    }
                }
                r.put("content", content);
                info.add(r);
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", info, 20));
            r.putAll(m("navTitle", str(a, "title"), "back", str(a, "back"), "widthToHeightRatio", "2.5", "shareInfo", Home.share(str(a, "title"), str(a, "title"))));
            return r;
        });
        // 工卡: taking a card once
        API.put("card_click_get.php", q -> {
            Map<String, Object> r = Media.mark(q, "cards", q.s("id"), true);
            r.put("errmsg", "0".equals(r.get("err")) ? "领取成功" : "请先登录");
            return r;
        });
        // 发现: the home sections whose title matches the search
        API.put("find_list_get.php", q -> {
            Map<String, Object> r = (Map<String, Object>) API.get("agentMain_recommendList_get.php").run(q);
            ((List<Object>) r.get("info")).removeIf(s -> !str((Map<String, Object>) s, "title").contains(q.s("searchKey")));
            return r;
        });
        // 店铺设置
        API.put("shop_info_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            return s == null ? m("err", "1") : m("err", "0", "brand", str(s, "title"), "info", str(s, "info"), "slogan", str(s, "slogan"), "wechatId", str(s, "wechatId"),
                    "tel", str(s, "tel"), "wechatQRCodeImg", str(s, "wechatQRCodeImg"), "logo", str(s, "img"), "activityImg", str(s, "activityImg"));
        });
        API.put("shop_upInfo_post.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            if (s == null || q.s("brand").isEmpty()) {
                return err("1", "请填写店铺名称");
            }
            s.putAll(m("title", q.s("brand"), "info", q.s("info"), "slogan", q.s("slogan"), "wechatId", q.s("wechatId"), "tel", q.s("tel")));
            // imgUrls "a|rxrj|b|": the QR code, logo and activity picture in turn, rxrj for the file sent as photo<i>
            String[] slots = q.s("imgUrls").split("\\|"), keys = {"wechatQRCodeImg", "img", "activityImg"};
            for (int i = 0; i < keys.length; i++) {
                String f = q.files.get("photo" + i);
                if (f != null || i < slots.length && slots[i].startsWith("http")) {
                    s.put(keys[i], f != null ? f : slots[i]);
                }
            }
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        API.put("shop_close_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            if (s == null) {
                return err("1", "没有店铺");
            }
            s.put("closed", q.s("isClose"));
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        API.put("express_info_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            return m("err", s == null ? "1" : "0", "name", str(s, "expressName"), "tel", str(s, "expressTel"));
        });
        API.put("express_infoSet_get.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            if (s == null || q.s("tel").isEmpty()) {
                return err("1", "请填写电话");
            }
            s.put("expressName", q.s("name"));
            s.put("expressTel", q.s("tel"));
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        API.put("agentInfo_set_get.php", q -> {
            Map<String, Object> u = q.user();
            return m("err", u == null ? "1" : "0", "tel", str(u, "tel").isEmpty() ? str(u, "passport") : str(u, "tel"), "wechatId", str(u, "wechatId"),
                    "wechatQRCodeImg", str(u, "wechatQRCodeImg"));
        });
        API.put("agentInfo_upInfo_post.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return err("1", "请先登录");
            }
            u.put("tel", q.s("tel"));
            u.put("wechatId", q.s("wechatId"));
            for (String f : q.files.values()) {
                u.put("wechatQRCodeImg", f);
            }
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        API.put("officalPartner_info_get.php", q -> {
            Map<String, Object> p = find("partners", "userId", q.uid());
            return m("err", "0", "name", str(p, "name"), "tel", str(p, "tel"), "shopImg", str(p, "shopImg"), "businessLicense", str(p, "businessLicense"));
        });
        API.put("officalPartner_upInfo_post.php", q -> {
            if (q.user() == null || q.s("name").isEmpty()) {
                return err("1", "请填写名称");
            }
            Map<String, Object> p = find("partners", "userId", q.uid());
            if (p == null) {
                p = m("userId", q.uid());
                rows("partners").add(p);
            }
            p.put("name", q.s("name"));
            p.put("tel", q.s("tel"));
            // imgUrls holds one slot a picture, "|"-ended: a kept URL, or "rxrj" for the file sent as photo<slot>
            String[] slots = q.s("imgUrls").split("\\|");
            for (int i = 0; i < 2; i++) {
                String url = i < slots.length && !"rxrj".equals(slots[i]) ? slots[i] : q.files.get("photo" + i);
                if (url != null && !url.isEmpty()) {
                    p.put(i == 0 ? "shopImg" : "businessLicense", url);
                }
            }
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        // 我的权益: the picture of the rights of this shop type
        API.put("myRights_get.php", q -> q.user() == null ? err("1", "请先登录")
                : m("err", "0", "errStr", "", "imgUrl", base + "img/rights" + q.s("flag") + "_" + str(q.user(), "VIP") + ".png"));
        // 代理商折扣: the agents under this user and their discounts
        API.put("partnerDiscount_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : where("users", "kf_yu", str(q.user(), "kf_yu"))) {
                if (!u.equals(q.user()) && num(u, "dailijibie") > 1) {
                    l.add(m("id", str(u, "userId"), "name", str(u, "name"), "headImg", str(u, "headImg"), "phone", str(u, "passport"),
                            "discount", u.containsKey("discount") ? str(u, "discount") : "100", "endTime", ""));
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.putAll(m("minDiscount", "80", "maxDiscount", "100"));
            return r;
        });
        API.put("partnerDiscount_set_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("id"));
            int d = q.i("discount", -1);
            if (u == null || d < 80 || d > 100) {
                return err("1", "折扣须在80到100之间");
            }
            u.put("discount", String.valueOf(d));
            return m("err", "0", "errStr", "", "errMsg", "");
        });
        // 工单: a ticket with pictures, its list and details
        API.put("gongDan_tiJiao_post.php", q -> {
            if (q.user() == null || q.s("title").isEmpty()) {
                return m("err", "1");
            }
            rows("tickets").add(0, m("id", next(), "userId", q.uid(), "title", q.s("title"), "value", q.s("value"), "time", now(), "state", "0",
                    "imgs", new ArrayList<>(q.files.values()), "replies", new ArrayList<>()));
            return m("err", "0");
        });
        API.put("gongDan_list_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : where("tickets", "userId", q.uid())) {
                l.add(pick(t, "id", "title", "time", "state"));
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("gongDan_details_get.php", q -> {
            Map<String, Object> t = find("tickets", "id", q.s("id"));
            if (t == null || !q.uid().equals(str(t, "userId"))) {
                return m("err", "1");
            }
            List<Object> replies = new ArrayList<>();
            for (Object o : list(t, "replies")) {
                Map<String, Object> x = (Map<String, Object>) o;
                replies.add(m("value", str(x, "value"), "time", str(x, "time"), "imgs", list(x, "imgs")));
            }
            return m("err", "0", "state", str(t, "state"), "time", str(t, "time"), "title", str(t, "title"), "value", str(t, "value"),
                    "imgs", list(t, "imgs"), "info", replies);
        });
        // 地址识别: name, phone and the rest of a pasted address
        API.put("adress_parse_post.php", q -> {
            String t = q.s("adressInfo");
            java.util.regex.Matcher tel = java.util.regex.Pattern.compile("1\\d{10}").matcher(t);
            String phone = tel.find() ? tel.group() : "";
            String rest = t.replace(phone, " ").trim();
            java.util.regex.Matcher a = java.util.regex.Pattern.compile("(.*?[省市])?(.*?市)?(.*?[区县])?(.*)").matcher(rest.replaceAll("^\\S+\\s+", ""));
            String name = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : "";
            a.matches();
            return t.isEmpty() ? err("1", "请输入地址") : ok("info", m("name", name, "tel", phone, "sheng", nz(a.group(1)), "shi", nz(a.group(2)),
                    "qu", nz(a.group(3)), "detail", nz(a.group(4)).trim()));
        });
    }

    static final String[] SWITCHES = {"goods_office", "goods_other", "learn_office", "learn_other", "tuan_office", "tuan_other", "sg_office", "sg_other",
            "sg_onlyReceive", "tuan_onlyReceive", "goods_onlyReceive", "learn_onlyReceive"};

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static Map<String, Object> feedback(Q q, String text) {
        if (text.isEmpty()) {
            return err("1", "请填写内容");
        }
        rows("feedback").add(m("userId", q.uid(), "text", text, "tel", q.s("tel").isEmpty() ? q.s("phone") : q.s("tel"), "imgs", new ArrayList<>(q.files.values()), "time", now()));
        return m("err", "0", "errStr", "", "errMsg", "");
    }
}
