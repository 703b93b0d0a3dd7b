/*
 * Shows a room's text-live feed: it loads the chat history through the presenter, then opens a TCP
 * socket to push new messages into the same list. Control runs processLogic, then
 * onGetTextLiveHistorySuccess, then initClientSocket, then the Handler cases 1, 2 and 3 in order.
 * Case 1 starts a one-shot reader and sends the login frame. Case 2 starts a looping reader and
 * sends the room-join frame. Case 3 parses each pushed frame and appends it. Worker threads own
 * all socket I/O and only post Messages; the Handler changes views and mData. isStart and the
 * socket end the loop.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.TextLiveHistoryBean;
import com.jalnotra.we.presenter.TextLivePresenter;
import com.jalnotra.we.ui.activity.testActivity;
import com.jalnotra.we.ui.adapter.TextLiveAdapter;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.TextLiveView;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class TextLiveFragment extends BaseMvpFragment<TextLivePresenter> implements TextLiveView {
    /**
     * Holds the history list; the same list object is passed to the adapter, and case 3 appends
     * live items to it before notifying the adapter.
     */
    private List<TextLiveHistoryBean.DataBeanX.DataBean> mData;
    private String fid;
    private String roomId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Stays null until the first onScrolled call, then caches the detected manager kind for later
     * calls.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;
    /**
     * Allocated once with one slot per span, then refilled on every scroll of a staggered grid.
     */
    private int[] lastPositions;
    /**
     * Updated on every scroll event; case 3 scrolls to one past it so a newly appended item comes
     * into view.
     */
    private int lastVisibleItemPosition;
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Opened on a worker thread in initClientSocket and closed in onDestroy, which also ends the
     * looping reader.
     */
    private Socket socket;
    private InputStream input;
    /**
     * Holds the PrintStream created in initClientSocket, so sendSecretKey can cast it back; it is
     * null until Handler case 1 runs.
     */
    private OutputStream output;
    private LinearLayoutManager mLinearLayoutManager;


    private InputStream input2;
    private OutputStream output2;

    Unbinder unbinder1;

    private BufferedReader in;
    private PrintWriter out;
    /**
     * Fixed endpoint that initClientSocket connects to; no other host or port is tried.
     */
    private final String SERVER_HOST_IP = "203.0.113.10";
    private final int SERVER_HOST_PORT = 9903;
    private Thread thread = null;
    private Thread thread2 = null;
    private String secretKey = null;
    private String receive = null;
    private TextLiveAdapter textLiveAdapter;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Latest RecyclerView scroll state, starting at 0 (SCROLL_STATE_IDLE); case 3 skips
     * auto-scrolling while it equals SCROLL_STATE_DRAGGING.
     */
    private int currentScrollState = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected TextLivePresenter createPresenter() {
        return new TextLivePresenter(this);
    }

    public TextLiveFragment() {
    }

    /**
     * Besides the fields, the values go into the arguments Bundle, because a fragment recreated
     * through the no-argument constructor only gets them back from there.
     */
    @SuppressLint("ValidFragment")
    public TextLiveFragment(String fid, String roomId) {
        this.fid = fid;
        this.roomId = roomId;
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_text_live, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void bindViews(View rootView) {

    }

    @Override
    protected void processLogic() {
        // Reads fid and roomId from the arguments rather than the fields, so a recreated fragment
        // still has them.
        fid = getArguments().getString("fid");
        roomId = getArguments().getString("roomId");
        // The loading view stays visible until the presenter calls onGetTextLiveHistorySuccess or
        // onError.
        loading.setVisibility(View.VISIBLE);

        //进入页面就先从直播间聊天记录接口拿到最近的聊天信息，然后再通过长连接拿到更加实时的最近几条数据
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    private void getData() {
        mvpPresenter.getTextLiveHistory(fid);
    }

    @Override
    protected void setListener() {
        // The listener records the scroll state and the last visible position so that live appends
        // can decide whether and where to scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManagerType == null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
                    } else {
                        throw new RuntimeException(
                                "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                    }
                }

                switch (layoutManagerType) {
                    case LINEAR:
                        // Worked case: if items 0 to 9 are on screen, this stores 9.
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                        break;
                    case GRID:
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                        break;
                    case STAGGERED_GRID:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (lastPositions == null) {
                            // Sized to the span count so findLastVisibleItemPositions can fill one
                            // position per column.
                            lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                        break;
                }

            }
        });
    }


    @Override
    public void onGetTextLiveHistorySuccess(List<TextLiveHistoryBean.DataBeanX.DataBean> response) {
        // The layout manager and adapter are set only here, so no scroll events arrive before
        // history is loaded.
        loading.setVisibility(View.GONE);

        mData = response;
        if (!response.isEmpty()) {
            llEmpty.setVisibility(View.GONE);

            textLiveAdapter = new TextLiveAdapter(mContext, response);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(textLiveAdapter);
            // The live socket is opened only when history is non-empty; an empty room shows
            // llEmpty and gets no live connection.
            initClientSocket();
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        loading.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        // Removes pending messages 1 to 3 so that no queued socket result reaches views after
        // unbind.
        handler.removeCallbacks(thread);
        handler.removeCallbacks(thread2);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            Logger.d("release Handler success");
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing isStart and closing the socket makes the blocked read in receivedDataThread2
        // throw, so that thread exits.
        isStart = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    /**
     * RecyclerView的三种 layoutManager
     */
    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    /**
     * Needs a non-empty array; for spans reporting [7, 9, 8] it returns 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 初始化 建立并启动一条新线程客户端Socket(SOCKET通信)
     */
    private void initClientSocket() {
        // Connecting is network I/O, which Android forbids on the main thread, so it runs on its
        // own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(SERVER_HOST_IP, SERVER_HOST_PORT);
                    // Autoflush is on, and UTF-8 encodes the token and room id written later by
                    // sendSecretKey.
                    PrintStream op = new PrintStream(socket.getOutputStream(), true, "utf-8");
                    InputStream input = socket.getInputStream();

                    // Bundles both streams because a Message carries a single obj.
                    testActivity.IsAndOs io = new testActivity.IsAndOs();
                    io.setIs(input);
                    io.setOs(op);
                    Message msg = handler.obtainMessage();
                    msg.obj = io;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (UnknownHostException e) {
                    Log.d(TAG, "unknown host exception: " + e.toString());
                } catch (IOException e) {
                    Log.d(TAG, "io exception: " + e.toString());
                }
            }
        }).start();
    }

    /**
     * 发送密钥
     *
     * @param msg
     */
    private void sendSecretKey(String msg) {
        ((PrintStream) output).print(msg);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * workers only post here, so list and view changes stay on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after ButterKnife has cleared the views or while the host
            // is finishing.
            if (recyclerView != null && !mContext.isFinishing()) {
                switch (msg.what) {
                    case 1: {
                        Log.d(TAG, "handleMessage: ---------服务器连接成功----");

                        testActivity.IsAndOs stream = (testActivity.IsAndOs) msg.obj;
                        output = stream.getOs();

                        input = stream.getIs();
                        // The reader starts before login so that the server's login reply is
                        // caught by its single read.
                        thread = new Thread(receivedDataThread);
                        thread.start();// 开启线程
                        // Login writes to the socket, so it runs off the Handler's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                login();
                            }
                        }).start();

                        break;
                    }
                    case 2:
                        // Any text from the first read counts as the login reply; its content is
                        // not checked before joining the room.
                        receive = (String) msg.obj;
                        Log.d(TAG, "handleMessage: ---------登陆成功----" + receive.toString());
                        if (receive != null) {
                            Log.d(TAG, "handleMessage: -------------" + receive.toString());
                            // The looping reader starts before the join frame is sent, so that
                            // every later frame is read.
                            thread2 = new Thread(receivedDataThread2);
                            thread2.start();// thread2线程用于，连接上房间号后不间断读数据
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
                        receive = (String) msg.obj; //真正有用的有效信息在这里面
                        if (receive != null) {
                            Log.d(TAG, "handleMessage: ------进入房间成功-------" + receive.toString());
                            // A live frame looks like "start,0o0,03,0o0,{json},0o0,...,0o0,end";
                            // splitting on "0o0" gives "start," then ",03," then ",{json}," and so
                            // on.
                            String[] parts = receive.split("0o0");
                            if (parts.length < 4 || !parts[1].equals(",03,")) {
                                break;  // not one whole live message: the room's join reply, or a frame cut by the read
                            }
                            // Strips the leading and trailing comma: ",{json}," becomes "{json}".
                            String json = parts[2].substring(1, parts[2].length() - 1);
                            Log.d(TAG, "handleMessage: ---------" + json);
                            TextLiveHistoryBean.DataBeanX.DataBean textLiveBean = new Gson().fromJson
                                    (json, TextLiveHistoryBean.DataBeanX.DataBean.class);
                            mData.add(textLiveBean);
                            Log.d(TAG, "handleMessage: --mData-----" + mData.size());
                            textLiveAdapter.notifyDataSetChanged();
                            // Auto-scrolls unless the user is dragging; with items 0 to 9 visible,
                            // the new item at 10 is brought into view.
                            if (currentScrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                                recyclerView.scrollToPosition(lastVisibleItemPosition+1);
                            }
                        }
                        break;

                }
            }
        }
    };


    Runnable receivedDataThread = new Runnable() {
        @Override
        public void run() {
            try {
                // A single read of up to 1024 bytes; a reply longer than that, or split across
                // packets, arrives only in part.
                byte[] buffer = new byte[1024];
                int count = input.read(buffer);//阻塞、读取结束后创建String
                // A -1 result means the server closed the stream, so no login result is posted and
                // the room is never joined.
                if (count == -1) return;
                String receiveData = new String(buffer, 0, count);
                Log.i(TAG, "read buffer:" + receiveData + ",count=" + count);

                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = receiveData;
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 发送登录信息
     */
    private void login() {
        // Fields are joined by ",0o0,": start, command 01, the stored user token, a fixed number,
        // a sign literal, then end.
        sendSecretKey("start,0o0,01,0o0," + SharePreferenceUtil.getStringSP("userToken", "") +
                ",0o0,1500000000,0o0,YOUR_LOGIN_SIGN,0o0,end");
    }

    /**
     * 发送进入房间信息
     *
     * @throws IOException
     */
    private void inRoom() throws IOException {
        // Same frame layout as login, but with command 02 and the room id.
        sendSecretKey("start,0o0,02,0o0," + roomId + ",0o0,1500000000,0o0,YOUR_ROOM_SIGN," +
                "0o0,end");
    }


    Runnable receivedDataThread2 = new Runnable() {
        @Override
        public void run() {
            try {
                int count;
                byte[] buffer = new byte[1024];
                // Runs until the socket closes, its input is shut down, or onDestroy clears
                // isStart.
                while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {

                    int length = input.read(buffer);
                    if (length == -1) return;
                    if (length > 0) {
                        // The trimmed text is used only for logging; the posted text is decoded
                        // again, untrimmed.
                        String message = new String(Arrays.copyOf(buffer, length)).trim();
                        Log.e(TAG, message);
                        Log.d(TAG, "run1: ------" + buffer);
                        Log.d(TAG, "run2: ------" + input);
                        count = length;
                        // Reads of a single byte are ignored; every longer read is posted as one
                        // message, whether it holds a whole frame, part of one, or several.
                        if (count > 1) {
                            Log.d(TAG, "run3: ------" + count);
                            String receiveData = new String(buffer, 0, count);
                            Log.i(TAG, "read buffer-" +
                                    "--房间-----:" + receiveData + ",count=" + count);
                            Message msg = handler.obtainMessage();
                            msg.what = 3;
                            msg.obj = receiveData;
                            handler.sendMessage(msg);// 消息传递

                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private boolean isStart = true;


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


}
