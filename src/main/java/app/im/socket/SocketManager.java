/*
 * Keeps one OkHttp WebSocket and reports its lifecycle to a single static SocketCallback.
 * Connection state (isConnected, webSocket, listener) is held in static fields, which sendMessage
 * and disconnect check before acting. After a failure, a reconnect runnable is posted to a worker
 * HandlerThread every 2000 ms until the network is back and connect is called again with the
 * stored url and listener. disconnect cancels pending retries before closing, and incoming text
 * frames are parsed as JSON.
 */
package app.im.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXNetworkUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketManager {

    public static final String TAG = "IFVSocketManager";
    public static final String WORKER_THREAD_NAME = "im_websocket_worker";
    public static final int RECONNECT_DELAY_MS = 2000;
    public WebSocketListener webSocketListener = new WebSocketListener() {

        /**
         * 连接成功时回调
         * @param webSocket WebSocket
         * @param response Response
         */
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            IXLog.d(TAG, "onOpen: " + response);
            isConnected = true;
            // Stored so that sendMessage and disconnect act on whichever socket opened most
            // recently.
            SocketManager.webSocket = webSocket;
            if (listener != null) {
                listener.onOpen();
            }

            if (handler != null) {
                // Drops any retry still queued from an earlier failure now that a connection is
                // up.
                handler.removeCallbacks(reconnectRunnable);
            }
        }


        /**
         * 远端消息回调
         * @param webSocket WebSocket
         * @param text String
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            IXLog.d(TAG, "onMessage text: " + text);
            handleServerMessage(text);
        }


        /**
         * 连接失败  1、用户断网  2、已经连接成功之后断网导致连接失败
         * @param webSocket WebSocket
         * @param throwable Throwable
         * @param response Response
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
            IXLog.e(TAG, "onFailure: " + response);
            isConnected = false;

            boolean hadNetwork = IXNetworkUtil.isNetworkAvailable(IXCoolVideoSDK.getContext());
            IXLog.d(TAG, "onFailure hadNetwork: " + hadNetwork);

            // Precedence of the tip, lowest first: default, throwable message, response message,
            // then "Network disconnected" when offline. Example: throwable present, response null,
            // network up gives the throwable's message.
            String errorTip = "Unknown error";
            if (throwable != null) {
                errorTip = throwable.getMessage();
                IXLog.e(TAG, "onFailure throwable: " + errorTip);
            }

            if (response != null) {
                errorTip = response.message();
            }

            if (!hadNetwork) {
                errorTip = "Network disconnected";
            }

            if (listener != null) {
                listener.onFailure(errorTip);
            }

            if(handler != null) {
                // Starts the retry loop; reconnectRunnable runs on the worker thread 2000 ms
                // later.
                handler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MS);
            }

        }

        /**
         * 远端关闭连接中
         * @param webSocket WebSocket
         * @param code int
         * @param reason String
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            IXLog.d(TAG, "onClosing code: " + code + " reason: " + reason);
        }


        /**
         * 连接已关闭
         * @param webSocket WebSocket
         * @param code int
         * @param reason String
         */
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            IXLog.d(TAG, "onClosed code: " + code + " reason:" + reason);
            isConnected = false;
            // Cleared so that later sendMessage or disconnect calls report an error instead of
            // using a closed socket.
            SocketManager.webSocket = null;
            if (listener != null) {
                listener.onClosed(code, reason);
            }
        }
    };

    public OkHttpClient okHttpClient;
    public Handler handler;
    public static SocketCallback listener;
    /**
     * Static, so state is shared by every SocketManager object, not only the one returned by
     * getInstance.
     */
    public static boolean isConnected = false;
    public static SocketManager instance;
    public static WebSocket webSocket;
    public String url;

    /**
     * Does nothing if already connected. If offline it re-posts itself every 2000 ms; otherwise it
     * reconnects with the last url and listener.
     */
    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                return;
            }

            boolean haveNetwork = IXNetworkUtil.isNetworkAvailable(IXCoolVideoSDK.getContext());

            if (haveNetwork) {
                connect(url, listener);
            } else {
                if (handler != null) {
                    handler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MS);
                }
            }
        }
    };

    /**
     * Each construction starts a new HandlerThread whose looper runs the reconnect runnable;
     * connecting times out after 15 seconds.
     */
    public SocketManager() {
        HandlerThread ht = new HandlerThread(WORKER_THREAD_NAME);
        ht.start();
        handler = new Handler(ht.getLooper());

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Creates the instance lazily on first use and returns the same one afterwards.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * 用于手动上报当前socket异常信息
     */
    private void reportError() {
        // With no listener registered, the error is neither logged here nor reported.
        if (listener != null) {

            String errorTip = "WebSocket is disconnect";

            boolean hadNetwork = IXNetworkUtil.isNetworkAvailable(IXCoolVideoSDK.getContext());

            if (!hadNetwork) {
                errorTip = "Network disconnected";
            }

            listener.onFailure(errorTip);
        }
    }

    /**
     * 发起wss连接
     * @param address 连接地址
     */
    public void connect(final String address, SocketCallback callback) {
        IXLog.d(TAG, "startConnect: ");
        // An address OkHttp cannot parse as a URL throws here, before url and listener are
        // replaced.
        Request request = new Request.Builder()
                .url(address)
                .build();

        // Kept so reconnectRunnable can reconnect with the same address and callback.
        this.url = address;
        this.listener = callback;
        // Returns at once; the result arrives later through webSocketListener.onOpen or onFailure.
        okHttpClient.newWebSocket(request, webSocketListener);
        okHttpClient.dispatcher().executorService();
    }


    /**
     * 发送信息
     * @param data 待发送消息
     */
    public void sendMessage(String data) {

        // Sending requires both a stored socket and the connected flag; otherwise the listener
        // gets onFailure and the data is dropped.
        if (webSocket == null || !isConnected) {
            IXLog.e(TAG, "sendMsg errorTip: ");
            reportError();
            return;
        }
        IXLog.d(TAG, "sendMsg: " + data);
        webSocket.send(data);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        IXLog.d(TAG, "closeConnect: ");
        // Cancelled first so a queued retry cannot reopen the connection, even when the close
        // below is skipped.
        if (handler != null) {
            handler.removeCallbacks(reconnectRunnable);
        }

        if (webSocket == null || !isConnected) {
            IXLog.e(TAG, "closeConnect error");
            reportError();
            return;
        }
        // Code 1000 is the WebSocket normal-closure status; onClosed then clears the state.
        webSocket.close(1000, "Client closed the connection");
    }

    /**
     * 记录并返回当前连接状态
     * @return isConnect
     */
    public boolean logConnectionState() {
        IXLog.e(TAG, "isConnect: " + isConnected);
        return isConnected;
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static SocketCallback getListener() {
        return listener;
    }

    private void handleServerMessage(String text) {
        // Null or empty frames are logged and ignored.
        if (TextUtils.isEmpty(text)) {
            IXLog.d(TAG, "handleServerMessage: text is null ");
            return;
        }

        try {

            // A missing key yields "" from optString and 0 from optLong, while malformed JSON
            // throws and is only logged.
            JSONObject msgJson = new JSONObject(text);
            String name = msgJson.optString("name");
            String type = msgJson.optString("type");
            String body = msgJson.optString("body");
            String from = msgJson.optString("from");
            String to = msgJson.optString("to");
            String id = msgJson.optString("id");
            long timestamp = msgJson.optLong("time");
            long rxtimestamp = System.currentTimeMillis();

        } catch (JSONException e) {
            IXLog.d(TAG, " ", e);
        }
    }

}
