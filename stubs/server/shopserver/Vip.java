package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** The agent's team: members and their levels, permissions, discounts, rebates, invitations, partners (导单), cards, texts, bookings. */
class Vip {

    static void add() {
        // 会员设置: the members under this agent (not agents themselves), their levels and the quota
        API.put("vipSet_get.php", q -> {
            List<Object> l = new ArrayList<>();
            int set = 0;
            for (Map<String, Object> u : team(q)) {
                if (num(u, "dailijibie") <= 1) {
                    set += num(u, "memberLevel") > 0 ? 1 : 0;
                    if (match(q, u, "search")) {
                        l.add(m("headImg", str(u, "headImg"), "id", str(u, "userId"), "level", level(u), "name", str(u, "name"), "phone", str(u, "passport"),
                                "levelNum", num(u, "memberLevel"), "endTime", str(u, "lastLogin"), "beiZhuName", remark(q, u)));
                    }
                }
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.putAll(m("shengYuSet", String.valueOf(num(conf, "vipSetMax") - set), "yiJingSet", String.valueOf(set), "minDiscount", "80", "maxDiscount", "100",
                    "isSetDaiLi", num(q.user(), "dailijibie") > 1 ? "1" : "0", "isSetDaiLi_new", num(q.user(), "dailijibie") > 1 ? "1" : "0"));
            return r;
        });
        // level 0/4/5/6 sets the member level within the quota; 11 makes the member a partner (with the real name)
        API.put("vipSetLevel_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("id"));
            String lv = q.s("level");
            if (u == null || !team(q).contains(u)) {
                return err("1", "没有这个会员");
            }
            if ("11".equals(lv)) {
                if (q.s("name").isEmpty()) {
                    return err("1", "请输入真实姓名");
                }
                u.put("dailijibie", "2");
                u.put("realName", q.s("name"));
                return m("err", "0", "errMsg", "");
            }
            if (!((Map<String, Object>) conf.get("memberLevels")).containsKey(lv)) {
                return err("1", "没有这个级别");
            }
            int set = 0;
            for (Map<String, Object> x : team(q)) {
                set += x != u && num(x, "dailijibie") <= 1 && num(x, "memberLevel") > 0 ? 1 : 0;
            }
            if (!"0".equals(lv) && set >= num(conf, "vipSetMax")) {
                return err("2", "可设置名额已用完");
            }
            u.put("memberLevel", lv);
            return m("err", "0", "errMsg", "");
        });
        // 权限: the level the agent's shop shows as (0 as agent, 4 to 7 as a member level)
        API.put("get_permission.php", q -> q.user() == null ? m("err", 1) : m("err", 0, "flag", q.user().containsKey("perm") ? num(q.user(), "perm") : 0));
        API.put("get_setPermission.php", q -> {
            Map<String, Object> u = q.user();
            String[] vip = {"", "", "", "7", "0", "4", "5", "6"};
            int f = q.i("flag", -1);
            if (u == null || f < 0 || f > 7 || f > 0 && f < 3) {
                return m("err", "1");
            }
            u.put("perm", String.valueOf(f));
            u.put("VIP", f == 0 ? str(u, "oldVIP") : vip[f]);
            return m("err", "0");
        });
        // 主页设置: which home sections show, in which order (str "{id:order,...}")
        API.put("main_show_get.php", q -> {
            Map<String, Object> set = sub(q.user(), "mainSet");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> s : rows("sections")) {
                boolean on = set.isEmpty() || set.containsKey(str(s, "id"));
                l.add(m("flag", on, "num", on && !set.isEmpty() ? num(set, str(s, "id")) : 99, "title", str(s, "title"), "bianhao", num(s, "id")));
            }
            l.sort((a, b) -> (Integer) a.get("num") - (Integer) b.get("num"));
            for (int i = 0; i < l.size(); i++) {
                l.get(i).put("num", i + 1);
            }
            return q.user() == null ? m("err", 1) : m("err", 0, "info", l);
        });
        API.put("main_set_get.php", q -> {
            Map<String, Object> set = sub(q.user(), "mainSet");
            List<String[]> p = pairs(q.s("str"));
            if (q.user() == null || p.isEmpty()) {
                return err("1", "至少选择一项");
            }
            set.clear();
            for (String[] kv : p) {
                set.put(kv[0], kv[1]);
            }
            return m("err", "0");
        });
        // 合作伙伴折扣: the discounts (折) the store gives member levels 4 to 6
        API.put("get_discount.php", q -> {
            Map<String, Object> d = sub(find("stores", "id", str(q.user(), "storeId")), "discount");
            return q.user() == null ? m("err", 1) : m("err", 0, "V4", str(d, "V4"), "V5", str(d, "V5"), "V6", str(d, "V6"),
                    "high", dbl(conf, "discountHigh"), "low", dbl(conf, "discountLow"));
        });
        API.put("get_setDiscount_2019.php", q -> {
            Map<String, Object> s = find("stores", "id", str(q.user(), "storeId"));
            for (String k : new String[]{"V4", "V5", "V6"}) {
                double v = d(q.s(k));
                if (s == null || v < dbl(conf, "discountLow") || v > dbl(conf, "discountHigh")) {
                    return m("err", "1");
                }
            }
            sub(s, "discount").putAll(m("V4", q.s("V4"), "V5", q.s("V5"), "V6", q.s("V6")));
            return m("err", "0");
        });
        // 返利比例: the share (0 to 100) each partner under this agent gets
        API.put("get_percent.php", q -> {
            List<Object> l = new ArrayList<>();
            Map<String, Object> p = sub(q.user(), "percents");
            for (Map<String, Object> u : team(q)) {
                if (num(u, "dailijibie") > 1) {
                    l.add(m("id", str(u, "userId"), "img", str(u, "headImg"), "name", str(u, "name"), "phone", str(u, "passport"),
                            "num", p.containsKey(str(u, "userId")) ? str(p, str(u, "userId")) : str(conf, "defaultPercent")));
                }
            }
            return q.user() == null ? m("err", 1) : m("err", 0, "info", l);
        });
        API.put("get_setPercent.php", q -> {
            List<String[]> p = pairs(q.s("percent"));
            for (String[] kv : p) {
                if (Shop.parse(kv[1]) > 100 || find("users", "userId", kv[0]) == null) {
                    return m("err", "1");
                }
            }
            for (String[] kv : p) {
                sub(q.user(), "percents").put(kv[0], kv[1]);
            }
            return m("err", q.user() == null || p.isEmpty() ? "1" : "0");
        });
        // 返利: what this agent earns on the orders of the team
        API.put("get_rebateLv.php", q -> {
            List<Object> l = new ArrayList<>();
            double open = 0, done = 0, lost = 0;
            // paid orders only; orderRebate is the order's rebate, quit what was refunded, rebateMoney what is left to the agent
            for (Map<String, Object> o : teamOrders(q)) {
                double money = dbl(o, "totalMoney"), reb = money * dbl(conf, "rebateRate");
                int st = num(o, "state");
                if (st == 0) {
                    continue;
                }
                boolean quit = st == 4 || st == 5, settled = st == 3;
                open += !quit && !settled ? reb : 0;
                done += settled ? reb : 0;
                lost += quit ? reb : 0;
                Map<String, Object> u = find("users", "userId", str(o, "userId"));
                l.add(m("id", str(o, "orderId"), "name", str(u, "name"), "orderMoney", Shop.money(money), "date", str(o, "orderTime").substring(0, 10),
                        "orderRebate", Shop.money(reb), "quit", Shop.money(quit ? money : 0), "rebateMoney", Shop.money(quit ? 0 : reb),
                        "time", str(o, "orderTime"), "orderNum", str(o, "orderId"), "state", settled ? 1 : 0, "time_js", settled ? str(o, "doneTime") : "",
                        "num", str(o, "buyCount")));
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.putAll(m("weiJieSuan", Shop.money(open), "yiJieSuan", Shop.money(done), "yingLin", Shop.money(lost)));
            return r;
        });
        API.put("get_rebateDetails.php", q -> {
            Map<String, Object> o = find("orders", "orderId", q.s("id"));
            if (o == null || !teamOrders(q).contains(o)) {
                return m("state", "", "total", "0", "details", new ArrayList<>(), "goods", new ArrayList<>());
            }
            double reb = dbl(o, "totalMoney") * dbl(conf, "rebateRate");
            Map<String, Object> u = find("users", "userId", str(o, "userId"));
            List<Object> d = new ArrayList<>(), g = new ArrayList<>();
            d.add(m("str", "下单人", "val", str(u, "name")));
            d.add(m("str", "订单号", "val", str(o, "orderId")));
            d.add(m("str", "下单时间", "val", str(o, "orderTime")));
            d.add(m("str", "订单金额", "val", str(o, "totalMoney")));
            d.add(m("str", "返利", "val", Shop.money(reb)));
            for (Object x : list(o, "goods")) {
                Map<String, Object> it = (Map<String, Object>) x;
                g.add(m("from", "缘购", "img", str(it, "productImg"), "num", str(it, "buyCount"), "orderNum", str(o, "orderId"), "price", str(it, "price"),
                        "title", str(it, "productName"), "id", str(it, "goodsid"), "fromid", fromId(find("goods", "id", str(it, "goodsid")))));
            }
            // state is shown as it is
            return m("state", "3".equals(str(o, "state")) ? "已结算" : "未结算", "total", Shop.money(reb), "details", d, "goods", g);
        });
        // 优惠卡: the user's cards; state 0 unused, 1 used, 2 expired
        API.put("get_card.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : where("cards", "userId", q.uid())) {
                int st = "1".equals(str(c, "used")) ? 1 : str(c, "end").compareTo(now()) < 0 ? 2 : 0;
                l.add(m("end", str(c, "end"), "level", num(c, "level"), "price", str(c, "price"), "start", str(c, "start"), "state", st,
                        "title", str(c, "title"), "value", str(c, "value")));
            }
            return q.user() == null ? m("err", 1) : m("err", 0, "info", l);
        });
        // 邀请二维码 of the store: [err, img, headImg, title, value, url, str, str2]; the app puts the inviter's query after url
        API.put("get_erweima.php", q -> {
            Map<String, Object> u = q.user(), s = find("stores", "id", str(u, "storeId"));
            if (u == null) {
                return m("err", "1");
            }
            return m("err", "0", "img", base + "qr/invite_" + str(u, "kf_yu") + ".png", "headImg", str(u, "headImg"), "title", str(s, "title"),
                    "value", str(s, "slogan"), "url", base + "app.php",
                    "str", "邀请码：" + str(u, "kf_yu"), "str2", "已邀请" + invited(q.uid()).size() + "人");
        });
        // 短信模板, with the store's name filled in
        API.put("get_SMS.php", q -> {
            String shop = str(find("stores", "id", str(q.user(), "storeId")), "title");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : rows("sms")) {
                l.add(m("title", str(x, "title"), "values", str(x, "values").replace("{shop}", shop)));
            }
            return m("err", q.user() == null ? "1" : "0", "info", l);
        });
        // 预约: a booking with the one the screen was opened for
        API.put("post_meet.php", q -> {
            if (q.user() == null || q.s("name").isEmpty() || !q.s("phone").matches("1\\d{10}")) {
                return m("err", "1");
            }
            rows("meetings").add(m("id", next(), "userId", q.uid(), "to", q.s("id"), "name", q.s("name"), "phone", q.s("phone"), "time", q.s("time"),
                    "note", q.s("note"), "created", now()));
            return m("err", "0");
        });

        // 批发设置: which partners may buy at wholesale; opening needs the partner's reserve
        API.put("piFaSet_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : team(q)) {
                if (num(u, "dailijibie") > 1 && match(q, u, "search")) {
                    l.add(m("headImg", str(u, "headImg"), "id", str(u, "userId"), "level", daili(u), "name", str(u, "name"), "phone", str(u, "passport"),
                            "isOpen", list(q.user(), "piFa").contains(str(u, "userId")) ? 1 : 0, "endTime", str(u, "levelEnd")));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("piFaSetLevel_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("id"));
            List<Object> open = list(q.user(), "piFa");
            if (u == null || !team(q).contains(u) || "1".equals(q.s("quanXian")) && num(u, "huiBi") < num(conf, "piFaDeposit")) {
                return m("err", "1");
            }
            open.remove(q.s("id"));
            if ("1".equals(q.s("quanXian"))) {
                open.add(q.s("id"));
            }
            q.user().put("piFa", open);
            return m("err", "0", "piFa_KeJian", String.valueOf(open.size()));
        });
        // 联系人: everyone in the team, with this user's remarks
        API.put("friend_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : team(q)) {
                if (match(q, u, "search")) {
                    l.add(m("headImg", str(u, "headImg"), "id", str(u, "userId"), "level", num(u, "dailijibie") > 1 ? daili(u) : level(u), "name", str(u, "name"),
                            "phone", str(u, "passport"), "beiZhuName", remark(q, u), "endTime", str(u, "levelEnd")));
                }
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        API.put("friendBeiZhuSet_get.php", q -> {
            Map<String, Object> u = find("users", "userId", q.s("id"));
            if (q.user() == null || u == null) {
                return m("err", "1");
            }
            sub(q.user(), "remarks").put(q.s("id"), q.s("name"));
            return m("err", "0");
        });

        // 导单: the partners this user invited (and theirs), their orders and what they earned
        API.put("duDao_yeJi_get.php", q -> {
            Map<String, Object> u = q.user();
            if (u == null) {
                return m("err", 1);
            }
            int time = q.i("time", 1), n = 0;
            double sum = 0;
            // row 0 heads the columns; the values end in their unit, which the screen splits off
            List<Object> info = new ArrayList<>();
            info.add(m("title", "合伙人", "first", "订单", "second", "销售额"));
            for (Map<String, Object> p : invited(q.uid())) {
                int pn = 0;
                double ps = 0;
                for (Map<String, Object> o : where("orders", "userId", str(p, "userId"))) {
                    if (inPeriod(str(o, "orderTime"), time) && num(o, "state") != 0 && num(o, "state") != 4) {
                        pn++;
                        ps += dbl(o, "totalMoney");
                    }
                }
                n += pn;
                sum += ps;
                info.add(m("title", str(p, "name"), "first", pn + "单", "second", Shop.money(ps) + "元"));
            }
            return m("err", 0, "isDuDao", num(u, "dailijibie") > 1 || !invited(q.uid()).isEmpty() ? 1 : 0, "isGuanLian", guanLian(q.uid()).isEmpty() ? 0 : 1, "levelNum", num(u, "dailijibie"),
                    "head", str(u, "headImg"), "name", str(u, "name"), "level", daili(u), "leftTitle", "订单数", "leftValue", n + "单",
                    "centerTitle", "销售额", "centerValue", Shop.money(sum) + "元", "rightTitle", "收益", "rightValue", Shop.money(sum * dbl(conf, "rebateRate")) + "元",
                    "btnName", "我的合伙人", "title", "合伙人业绩", "tiShi", "收益按已完成订单结算", "date", now().substring(0, 7),
                    "levels", list(conf, "dailiNames").subList(1, list(conf, "dailiNames").size()), "info", info);
        });
        API.put("duDao_list_get.php", q -> {
            Map<String, Object> r = Shop.withErr(paged(q, "page", partnerRows(q, invited(q.uid())), 10));
            r.putAll(m("title", "我的合伙人", "isUpgradeAgent", num(q.user(), "dailijibie") >= 3 ? "1" : "0"));
            return r;
        });
        API.put("duDao_guanLian_list_get.php", q -> {
            Map<String, Object> r = Shop.withErr(paged(q, "page", partnerRows(q, guanLian(q.uid())), 10));
            r.put("title", "关联合伙人");
            return r;
        });
        API.put("duDao_details_get.php", q -> {
            Map<String, Object> p = find("users", "userId", q.s("uid"));
            if (p == null || !invited(q.uid()).contains(p) && !guanLian(q.uid()).contains(p)) {
                return m("err", 1);
            }
            int time = q.i("time", 1), n = 0;
            double sum = 0;
            Map<String, double[]> byGoods = new java.util.LinkedHashMap<>();
            for (Map<String, Object> o : where("orders", "userId", q.s("uid"))) {
                if (inPeriod(str(o, "orderTime"), time) && num(o, "state") != 0 && num(o, "state") != 4) {
                    n++;
                    sum += dbl(o, "totalMoney");
                    double[] t = byGoods.computeIfAbsent(str(o, "title"), k -> new double[2]);
                    t[0] += num(o, "buyCount");
                    t[1] += dbl(o, "totalMoney");
                }
            }
            List<Object> info = new ArrayList<>();
            info.add(m("title", "商品", "first", "件数", "second", "金额"));
            for (Map.Entry<String, double[]> e : byGoods.entrySet()) {
                info.add(m("title", e.getKey(), "first", (int) e.getValue()[0] + "件", "second", Shop.money(e.getValue()[1]) + "元"));
            }
            return m("err", 0, "title", str(p, "name") + "的业绩", "head", str(p, "headImg"), "time", str(p, "joinTime"), "name", str(p, "name"), "level", daili(p),
                    "leftTitle", "订单数", "leftValue", n + "单", "centerTitle", "销售额", "centerValue", Shop.money(sum) + "元",
                    "rightTitle", "分成", "rightValue", Shop.money(sum * dbl(conf, "rebateRate")) + "元", "title2", "商品明细", "info", info);
        });
        API.put("dudao_order_get.php", q -> {
            List<Object> l = new ArrayList<>();
            double extra = 0;
            for (Map<String, Object> o : where("orders", "userId", q.s("uid"))) {
                double money = dbl(o, "totalMoney"), cut = money * dbl(conf, "rebateRate");
                boolean quit = num(o, "state") == 4 || num(o, "state") == 5;
                extra += quit ? 0 : cut;
                l.add(m("id", str(o, "orderId"), "duDaoFenCheng", Shop.money(cut), "dudao_price", Shop.money(money - cut), "date", str(o, "orderTime").substring(0, 10),
                        "shuLiang", str(o, "buyCount"), "quit", Shop.money(quit ? money : 0), "title", str(o, "title"), "time", str(o, "orderTime"), "ord_price", str(o, "totalMoney"),
                        "orderFrom", "缘购", "orderNum", str(o, "orderId"), "state", "3".equals(str(o, "state")) ? 1 : 0, "time_js", str(o, "doneTime"),
                        "num", str(o, "buyCount")));
            }
            Map<String, Object> r = Shop.withErr(paged(q, "page", l, 10));
            r.put("extraProfit", Shop.money(extra));
            return r;
        });
        API.put("dudao_guanLian_order_get.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : where("orders", "userId", q.s("uid"))) {
                l.add(m("id", str(o, "orderId"), "date", str(o, "orderTime").substring(0, 10), "shuLiang", str(o, "buyCount"),
                        "quit", Shop.money(num(o, "state") == 4 || num(o, "state") == 5 ? dbl(o, "totalMoney") : 0), "title", str(o, "title"), "time", str(o, "orderTime"),
                        "price", str(o, "totalMoney"), "orderFrom", "缘购", "num", str(o, "buyCount")));
            }
            return Shop.withErr(paged(q, "page", l, 10));
        });
        // 升级为高级合伙人: only a partner this user invited
        API.put("partner_upgrade_get.php", q -> {
            Map<String, Object> p = find("users", "userId", q.s("partnerId"));
            if (p == null || !invited(q.uid()).contains(p) || num(q.user(), "dailijibie") < 3) {
                return err("1", "不能升级");
            }
            p.put("dailijibie", "3");
            return m("err", "0", "errMsg", "", "errStr", "");
        });
    }

    /** Which screen a rebate's goods opens: 18 a flash sale, 19 an auction lot, 17 a goods. */
    static int fromId(Map<String, Object> g) {
        return "sg".equals(str(g, "kind")) ? 18 : "pm".equals(str(g, "kind")) ? 19 : 17;
    }

    /** The users sharing this user's kf_yu, without the user. */
    static List<Map<String, Object>> team(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> u : where("users", "kf_yu", str(q.user(), "kf_yu"))) {
            if (q.user() != null && u != q.user()) {
                l.add(u);
            }
        }
        return l;
    }

    static List<Map<String, Object>> teamOrders(Q q) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<Map<String, Object>> t = team(q);
        for (Map<String, Object> o : rows("orders")) {
            if (t.contains(find("users", "userId", str(o, "userId")))) {
                l.add(o);
            }
        }
        return l;
    }

    static List<Map<String, Object>> invited(String uid) {
        return uid.isEmpty() ? new ArrayList<>() : where("users", "inviter", uid);
    }

    /** The partners invited by the ones this user invited. */
    static List<Map<String, Object>> guanLian(String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : invited(uid)) {
            l.addAll(invited(str(p, "userId")));
        }
        return l;
    }

    static List<Object> partnerRows(Q q, List<Map<String, Object>> ps) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> p : ps) {
            l.add(m("uid", str(p, "userId"), "head", str(p, "headImg"), "name", str(p, "name"), "beiZhu", remark(q, p), "phone", str(p, "passport"),
                    "level", daili(p), "chengHao", Home.vname(p), "jieShao", str(find("stores", "id", str(p, "storeId")), "slogan")));
        }
        return l;
    }

    static boolean match(Q q, Map<String, Object> u, String key) {
        return (str(u, "name") + str(u, "passport") + remark(q, u)).contains(q.s(key));
    }

    static String remark(Q q, Map<String, Object> u) {
        return str(sub(q.user(), "remarks"), str(u, "userId"));
    }

    static String level(Map<String, Object> u) {
        return str((Map<String, Object>) conf.get("memberLevels"), u.containsKey("memberLevel") ? str(u, "memberLevel") : "0");
    }

    static String daili(Map<String, Object> u) {
        List<Object> names = list(conf, "dailiNames");
        int d = num(u, "dailijibie");
        return d < names.size() ? String.valueOf(names.get(d)) : "";
    }

    /** The map stored under key in the record, made when missing (a throwaway one for no record). */
    static Map<String, Object> sub(Map<String, Object> r, String key) {
        if (r == null) {
            return m();
        }
        Object v = r.get(key);
        if (!(v instanceof Map)) {
            v = m();
            r.put(key, v);
        }
        return (Map<String, Object>) v;
    }

    /** "id:value" pairs anywhere in the text, as in "[{3:80},{7:90},]" or "{3:1,5:2,}". */
    static List<String[]> pairs(String s) {
        List<String[]> l = new ArrayList<>();
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("([\\w-]+):([\\d.]+)").matcher(s);
        while (mt.find()) {
            l.add(new String[]{mt.group(1), mt.group(2)});
        }
        return l;
    }

    /** 1 this month, 2 last month, 3 the last three months, 4 this year. */
    static boolean inPeriod(String t, int period) {
        java.time.LocalDate d = java.time.LocalDate.now();
        String ym = t.length() >= 7 ? t.substring(0, 7) : "";
        switch (period) {
            case 2:
                return ym.equals(d.minusMonths(1).toString().substring(0, 7));
            case 3:
                return ym.compareTo(d.minusMonths(2).toString().substring(0, 7)) >= 0;
            case 4:
                return ym.startsWith(d.toString().substring(0, 4));
            default:
                return ym.equals(d.toString().substring(0, 7));
        }
    }
}
