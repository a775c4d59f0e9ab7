/*
 * Holds one TCP connection for a live room and relays text both ways. run connects, sends one
 * announcement of the room id and the stored head image, name and user id, then starts a reader
 * thread that forwards each received line to handler as message 291. The worker itself becomes a
 * looper thread whose rvhandler writes the text of any 0x111 message to the socket, so other
 * threads send by posting to rvhandler once it is set. shutDown closes the socket and quits that
 * looper; the reader thread calls it when the stream ends or fails, which makes run return from
 * Looper.loop.
 */
package thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import utils.ShareUtils;

public class SocketThread implements Runnable {

    private Context cxt;
    private String roomId = "";
    Handler handler;
    public Socket s;
    public BufferedReader br = null;
    public OutputStream os = null;
    public Handler rvhandler;
    public boolean isWork = false;
    private String address;  //服务器地址;
    private int duanKou; //端口号;
    private ShareUtils share;

    public SocketThread(Handler handler, Context context, String roomId, String address, int duanKou) {
        this.handler = handler;
        this.cxt = context;
        this.roomId = roomId;
        this.address = address;
        this.duanKou = duanKou;
        share = new ShareUtils(cxt);
    }

    @Override
    public void run() {
        // run does nothing when isWork is true; this class only reads the flag, and the reader
        // thread also stops at its next line once it turns true.
        if (!isWork) {
            try {
                s = new Socket(address, duanKou);
                os = s.getOutputStream();
                //向服务器发送房间和用户信息
                if (roomId != null && !roomId.equals("")) {
                    // Fields are joined as key@value pairs split by '#', e.g. room 7 gives
                    // "liveRoomId@7#headImg@...#name@...#userId@...", with no trailing newline; it
                    // is sent only for a non-empty roomId.
                    os.write((("liveRoomId@" + roomId)
                            + "#" + ("headImg@" + share.readXML("headImg"))
                            + "#" + ("name@" + share.readXML("name"))
                            + "#" + ("userId@" + share.readXML("userId")))
                            .getBytes());
                }
                new Thread() {
                    public void run() {
                        try {
                            br = new BufferedReader(new InputStreamReader(s
                                    .getInputStream()));
                            String content = "";
                            while ((content = br.readLine()) != null) {
                                if (isWork) {
                                    return;
                                }

                                Message msg = new Message();
                                // 291 is the code the receiving handler must check to pick out
                                // incoming lines.
                                msg.what = 291;
                                msg.obj = content;
                                handler.sendMessage(msg);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            shutDown();
                        }
                    }
                }.start();
                // prepare makes this worker a looper thread so rvhandler can receive messages.
                // loop() blocks until the connection is shut down, and rvhandler stays null until
                // this point.
                Looper.prepare();
                rvhandler = new Handler() {
                    public void handleMessage(Message msg) {
                        // Only 0x111 messages are written; obj's toString text goes out as bytes
                        // in the platform default charset with no delimiter added.
                        if (msg.what == 0x111) {
                            try {
                                os.write(msg.obj.toString().getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                                shutDown();
                            }
                        }
                    }

                };
                // The reader may already have closed the socket before rvhandler existed, when
                // shutDown had no looper to quit; checking under the same lock as shutDown quits
                // it here so loop() returns at once instead of blocking.
                synchronized (this) {
                    if (s.isClosed()) {
                        Looper.myLooper().quit();
                    }
                }
                Looper.loop();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                Log.e("", "连接失败");
            } catch (IOException e) {
                e.printStackTrace();
                shutDown();
            }
        }
    }

    /**
     * Synchronized so it pairs with the closed-socket check in run; both the reader thread and the
     * looper thread may call it, and closing a closed socket has no effect.
     */
    private synchronized void shutDown() {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rvhandler != null) {
            // Quitting rvhandler's looper ends Looper.loop in run, which lets the worker thread
            // finish.
            rvhandler.getLooper().quit();
        }
    }

}
