/*
 * Callback for player info codes with a value, tagged LISTENER_INFO.
 */
package media.player.listener;

public abstract class InfoListener extends PlayerListener {

    /**
     * 视频信息回调
     */
    public abstract void onInfo(int status, int value);

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_INFO;
    }
}
