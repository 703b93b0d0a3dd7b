/*
 * Opens a TCP connection on a background thread and passes its streams to the main thread through
 * handler, then runs a fixed exchange with the server. It sends a login command, reads a single
 * reply, sends a room command, and then keeps reading room messages until the activity is
 * destroyed. Handler message codes mark each stage: 1 means connected, 2 is the login reply, and 3
 * is each room message. Commands are comma-separated text between start and end markers, and the
 * reply fields are split on the 0o0 token. No layout or presenter is used, so feedback appears
 * only as toasts and log lines.
 */
package com.jalnotra.we.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class testActivity extends BaseMvpActivity {

    private static final String TAG = "testActivity";
    private final String SERVER_HOST_IP = "203.0.113.10";
    private final int SERVER_HOST_PORT = 9903;
    /**
     * Set by the connect thread and closed in onDestroy, which also ends the room reader's loop.
     */
    private Socket socket;
    private Button btn_load;
    /**
     * The input and output fields are assigned only in handler case 1; every read and every
     * sendSecretKey call relies on them being set first.
     */
    private InputStream input;
    private OutputStream output;
    private EditText et_secretKey;
    private BufferedReader in;
    private PrintWriter out;
    private OutputStream output2;
    private CheckBox cb_rem;
    private InputStream input2;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied to the base class.
        return null;
    }

    /**
     * No content view is set, so the screen shows only toasts.
     */
    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void bindViews() {

    }

    private Context mContext;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Connecting starts as soon as the base class runs processLogic.
        initClientSocket();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 登录
     */
    private void login() {
        // Login command with command code 01 between the start and end markers, in the same field
        // layout as inRoom.
        sendSecretKey("start,0o0,01,0o0,YOUR_USER_NAME,0o0,1500000000,0o0,YOUR_SECRET_KEY,0o0,end");
    }

    /**
     * The declared IOException is never thrown by PrintStream.print, which records errors
     * internally instead of throwing.
     */
    private void inRoom() throws IOException {
        sendSecretKey("start,0o0,02,0o0,984273,0o0,1500000000,0o0,YOUR_ROOM_KEY,0o0,end");
    }

    /**
     * 连接socket
     */
    private void initClientSocket() {
        // 开启线程，连接 SERVER_HOST_IP 指定的服务端
        Thread clientSocketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Creating the Socket blocks until it connects, and Android does not allow network
                // work on the main thread, so it runs here.
                try {
                    // 创建 socket，申请连接服务端
                    socket = new Socket(SERVER_HOST_IP, SERVER_HOST_PORT);
                    // 获取客户端的输出流
                    PrintStream op = new PrintStream(socket.getOutputStream(), true, "utf-8");
                    // sendSecretKey later casts output back to PrintStream, so the stream handed
                    // on has to be the UTF-8 PrintStream built above.
                    InputStream is = socket.getInputStream();
                    IsAndOs isAndOs = new IsAndOs();
                    isAndOs.setIs(is);
                    isAndOs.setOs(op);
                    // The streams are handed over with code 1 instead of being written to the
                    // fields here, so the fields are set on the main thread before any reader
                    // thread starts.
                    Message message = handler.obtainMessage();
                    message.obj = isAndOs;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (UnknownHostException e) {
                    // Connection failures are only logged; code 1 is never sent, so the exchange
                    // does not start.
                    Log.d(TAG, "unknown host exception: " + e.toString());
                } catch (IOException e) {
                    Log.d(TAG, "io exception: " + e.toString());
                }
            }
        });

        // 运行线程
        clientSocketThread.start();
    }

    /**
     * Holder that carries both socket streams in a single Message.obj.
     */
    public static class IsAndOs {
        private InputStream is;
        private OutputStream os;

        public void setIs(InputStream is) {
            this.is = is;
        }

        public InputStream getIs() {
            return is;
        }

        public void setOs(OutputStream os) {
            this.os = os;
        }

        public OutputStream getOs() {
            return os;
        }
    }

    /**
     * 发送密钥
     *
     * @param ms 需要发送的数据
     */
    private void sendSecretKey(String ms) {
        ((PrintStream) output).print(ms);
    }

    /**
     * thread runs the one-shot login-reply reader and thread2 runs the continuous room reader.
     */
    private Thread thread = null;
    private Thread thread2 = null;
    private String secretKey = null;
    /**
     * Latest text posted by either reader; codes 2 and 3 both overwrite it.
     */
    private String receive = null;
    /**
     * A Handler made with no arguments is bound to the Looper of the thread that creates it, here
     * the main thread, so toasts and field updates run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "handleMessage: ---------1----");
                    // The one-shot reader starts before login is sent so the reply is caught, and
                    // login is sent on its own thread because socket writes cannot run on the main
                    // thread.
                    IsAndOs isAndOs = (IsAndOs) msg.obj;
                    output = isAndOs.getOs();
                    input = isAndOs.getIs();
                    thread = new Thread(receivedDataThread);
                    thread.start();
                    Toast.makeText(testActivity.this, "连接成功0！", Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    }).start();
                    break;
                case 2:
                    // Login reply: the continuous room reader is started and the room command is
                    // sent off the main thread. The one-shot reader has already finished its
                    // single read when this message is handled.
                    receive = (String) msg.obj;
                    Log.d(TAG, "handleMessage: ---------2----" + receive.toString());
                    if (receive != null) {
                        Log.d(TAG, "handleMessage: -------------" + receive.toString());
                        Toast.makeText(testActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                        thread2 = new Thread(receivedDataThread2);
                        thread2.start();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    inRoom();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case 3:
                    receive = (String) msg.obj;
                    if (receive != null) {
                        Log.d(TAG, "handleMessage: ------3-------" + receive.toString());
                        Toast.makeText(testActivity.this, "已进入房间！", Toast.LENGTH_SHORT).show();
                        // Takes the third field of the reply split on the token, so "a0o0b0o0c"
                        // gives "c"; a reply with fewer than three fields throws
                        // ArrayIndexOutOfBoundsException.
                        String m = receive.split("0o0")[2];
                        Log.d(TAG, "handleMessage: ---------" + m);
                    }
                    break;
            }
        }
    };

    /**
     * Makes a single read of at most 1024 bytes and posts it as code 2; end of stream (-1) posts
     * nothing, and a reply split across reads is passed on only in part.
     */
    private Runnable receivedDataThread = new Runnable() {
        @Override
        public void run() {
            try {
                byte buffer[] = new byte[1024];
                // 接收服务器端的信息
                int count = input.read(buffer);
                if (count == -1) {
                    return;
                }

                String str = new String(buffer, 0, count);
                Log.i(TAG, "read buffer:" + str + ",count=" + count);

                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = str;
                handler.sendMessage(message);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cleared in onDestroy to stop the room loop; the loop also stops when the socket is closed or
     * its input is shut down.
     */
    private boolean isStart = true;
    private Runnable receivedDataThread2 = new Runnable() {

        @Override
        public void run() {
            try {
                byte buffer[] = new byte[1024];
                while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {
                    // Blocks until data arrives; -1 means the server closed the stream and ends
                    // the thread.
                    int len = input.read(buffer);
                    if (len == -1) {
                        return;
                    }
                    if (len > 0) {
                        // This trimmed copy is used only for logging; the untrimmed text is what
                        // gets posted as code 3.
                        String strMsg = new String(Arrays.copyOf(buffer, len)).trim();
                        Log.e(TAG, strMsg);

                        String str = new String(buffer, 0, len);
                        Log.i(TAG, "read buffer---房间-----:" + str + ",count=" + len);

                        Message message = handler.obtainMessage();
                        message.what = 3;
                        message.obj = str;
                        handler.sendMessage(message);

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket makes a blocked read in the room thread throw, and the catch below
        // then ends that thread.
        isStart = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
