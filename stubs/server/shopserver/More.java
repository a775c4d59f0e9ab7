package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/** Messages, notices, customer service, and the live-comment API. */
class More {

    static void add() {
        // 消息通知
        API.put("get_message.php", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : where("messages", "userId", q.uid())) {
                l.add(pick(x, "msgId", "msgTitle", "msgContent", "msgTime", "msgUrl", "isRead", "msgSort", "msgType", "msgToid"));
            }
            Map<String, Object> r = paged(q, q.p.containsKey("pager") ? "pager" : "page", l, 10);
            r.put("msgAll", r.remove("info"));
            r.put("sucess", q.user() == null ? "0" : "1");
            return r;
        });
        // isRead: 1 unread, 0 read (the list's marker shows for 1)
        API.put("post_makeMsgIsRead.php", q -> {
            int n = 0;
            for (Map<String, Object> x : where("messages", "userId", q.uid())) {
                if (q.s("msgId").isEmpty() || q.s("msgId").equals(str(x, "msgId"))) {
                    x.put("isRead", "0");
                    n++;
                }
            }
            return m("sucess", n > 0 ? "1" : "0");
        });

        // live comments: session, anonymous sign-in, keep-alive, send (replies are plain JSON)
        API.put("start_session", q -> {
            q.cookie = "MUDUTVSESSIONID=" + next() + "; Path=/";
            return "{\"errcode\":1000}";
        });
        API.put("login_by_anonymous", q -> {
            Map<String, Object> v = m("id", next(), "nick", "", "session", session(q));
            try {
                v.put("nick", String.valueOf(GSON.fromJson(q.body, Map.class).get("nick")));
            } catch (RuntimeException e) {
                // no body: an unnamed viewer
            }
            rows("viewers").add(v);
            return GSON.toJson(m("errcode", 1000, "user", v));
        });
        API.put("keep_alive", q -> "{\"errcode\":1000}");
        API.put("setcomment", q -> {
            String channel = q.path.replaceAll(".*/activity/(\\d+)/setcomment$", "$1");
            Map<String, Object> c = m("channel", channel, "time", now(), "message", "");
            try {
                c.put("message", String.valueOf(GSON.fromJson(q.body, Map.class).get("message")));
            } catch (RuntimeException e) {
                return "{\"errcode\":1001}";
            }
            // the viewer of this session is its author; the live room of that id shows it as "nick@message@viewerId"
            Map<String, Object> v = find("viewers", "session", session(q));
            c.put("nick", str(v, "nick"));
            c.put("viewerId", v == null ? "0" : str(v, "id"));
            rows("comments").add(c);
            Rooms.say(channel, str(c, "viewerId"), str(c, "nick") + "@" + str(c, "message") + "@" + str(c, "viewerId"));
            publish("comment-" + channel, GSON.toJson(c));
            return GSON.toJson(m("errcode", 1000, "comment", c));
        });
    }

    /** Sends the comment to the channel's subscribers on the NATS server of shop.nats, when one runs. */
    static void publish(String subject, String comment) {
        try {
            io.nats.client.Connection nc = io.nats.client.Nats.connect(System.getProperty("shop.nats", "tcp://127.0.0.1:4222"));
            nc.publish(subject, comment.getBytes("UTF-8"));
            nc.flush();
            nc.close();
        } catch (Exception e) {
            // no NATS server: the comment still reaches the live room
        }
    }

    /** The comment session named by the request's cookie, "" when none. */
    static String session(Q q) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("MUDUTVSESSIONID=(\\d+)").matcher(q.sent);
        return m.find() ? m.group(1) : "";
    }
}
