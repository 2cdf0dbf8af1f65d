package app.im.socket;

/**
 * Base for connectors. Every call goes to the one shared SocketManager, so all subclasses use the
 * same connection.
 */
public abstract class SocketConnector {

    /**
     * 通过 SocketManager 发起连接
     * @param address String
     * @param listener SocketCallback
     */
    public void connect(String address, SocketCallback listener) {
        SocketManager.getInstance().connect(address, listener);
    }

    /**
     * sendMessage
     * @param data String
     */
    public void sendMessage(String data) {
        SocketManager.getInstance().sendMessage(data);
    }

    /**
     *  closeConnect
     */
    public void disconnect() {
        SocketManager.getInstance().disconnect();
    }
}
