package app.im.socket;

/**
 * Receives connection state from SocketManager; failures arrive only as a readable message.
 */
public interface SocketCallback {

    /**
     * 连接成功回调
     */
    void onOpen();

    /**
     * 远端连接关闭
     *
     * @param code   int
     * @param reason String
     */
    void onClosed(int code, String reason);

    /**
     * 远端连接失败
     *
     * @param errorTip String 错误原因
     */
    void onFailure(String errorTip);
}
