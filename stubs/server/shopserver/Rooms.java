package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.*;

/**
 * Stands in for the live rooms' socket server (the address and port that the live replies give),
 * on 127.0.0.1. A client sends commands without line ends, each starting with "liveRoom":
 * "liveRoomId@room#headImg@..#name@..#userId@.." joins a room (the host's room is its own user id),
 * "liveRoomQuit@userId" leaves it, "liveRoomGoodsImg@img#title@..#price@..#id@..#from@.." shows goods,
 * "liveRoomRemove@userId" (from the host) mutes that commenter.
 * The server sends each client of the room one JSON line per event, with all of its keys:
 * personNum (viewers, the host not counted), headImg (up to three viewers' heads, "|" between),
 * name and flag (0 entered), goods (the goods command as sent) and msg (a comment, "name@text@userId").
 */
class Rooms {

    static ServerSocket server;
    static final List<Client> clients = new ArrayList<>();
    /** Room id to the commenters its host muted. */
    static final Map<String, Set<String>> muted = new HashMap<>();

    static class Client {
        Socket socket;
        String room = "", userId = "", name = "", head = "";
    }

    static synchronized int start() throws IOException {
        stop();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket s = server;
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Client c = new Client();
                    c.socket = s.accept();
                    synchronized (Rooms.class) {
                        clients.add(c);
                    }
                    Thread t = new Thread(() -> read(c));
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Client c : clients) {
            close(c);
        }
        clients.clear();
        muted.clear();
        server = null;
    }

    static String host() {
        return "127.0.0.1";
    }

    static int port() {
        return server == null ? 0 : server.getLocalPort();
    }

    /** Reads a client's commands: what has come when nothing more waits is one or more commands. */
    static void read(Client c) {
        try {
            InputStream in = c.socket.getInputStream();
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                pending.write(b, 0, n);
                if (in.available() == 0) {
                    String text = new String(pending.toByteArray(), StandardCharsets.UTF_8);
                    pending.reset();
                    for (String command : text.split("(?=liveRoom)")) {
                        run(c, command);
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        leave(c);
    }

    static synchronized void run(Client c, String command) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String kv : command.split("#")) {
            int i = kv.indexOf('@');
            if (i > 0) {
                f.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        if (f.containsKey("liveRoomId")) {
            c.room = f.get("liveRoomId");
            c.userId = String.valueOf(f.get("userId"));
            c.name = String.valueOf(f.get("name"));
            c.head = String.valueOf(f.get("headImg"));
            boolean viewer = !c.userId.equals(c.room);
            send(c.room, viewer ? c.name : "", "", "");
        } else if (f.containsKey("liveRoomQuit")) {
            String room = c.room;
            clients.remove(c);
            close(c);
            send(room, "", "", "");
        } else if (f.containsKey("liveRoomGoodsImg")) {
            send(c.room, "", command, "");
        } else if (f.containsKey("liveRoomRemove") && c.userId.equals(c.room)) {
            muted.computeIfAbsent(c.room, k -> new HashSet<>()).add(f.get("liveRoomRemove"));
        }
    }

    static synchronized void leave(Client c) {
        if (clients.remove(c)) {
            close(c);
            send(c.room, "", "", "");
        }
    }

    /** A comment for the room (from the comment API, whose channel is the room id), unless its author is muted there. */
    static synchronized void say(String room, String from, String msg) {
        if (!muted.getOrDefault(room, new HashSet<>()).contains(from)) {
            send(room, "", "", msg);
        }
    }

    /** Sends one event line to every client in the room, with the room's viewer count and heads. */
    static void send(String room, String name, String goods, String msg) {
        if (room.isEmpty()) {
            return;
        }
        List<Client> in = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        for (Client x : clients) {
            if (room.equals(x.room)) {
                in.add(x);
                if (!x.userId.equals(room) && !x.head.isEmpty()) {
                    heads.add(0, x.head);
                }
            }
        }
        int viewers = 0;
        for (Client x : in) {
            viewers += x.userId.equals(room) ? 0 : 1;
        }
        Map<String, Object> line = m("personNum", String.valueOf(viewers),
                "headImg", String.join("|", heads.subList(0, Math.min(3, heads.size()))),
                "name", name, "flag", "0", "goods", goods, "msg", msg);
        byte[] out = (GSON.toJson(line) + "\n").getBytes(StandardCharsets.UTF_8);
        for (Client x : in) {
            try {
                OutputStream os = x.socket.getOutputStream();
                os.write(out);
                os.flush();
            } catch (IOException e) {
                // that client is going away; its reader removes it
            }
        }
    }

    static void close(Client c) {
        try {
            c.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
