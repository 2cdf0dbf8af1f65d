/*
 * Callback that reports buffering progress as bufPercent, tagged LISTENER_BUFFER_UPDATE.
 */
package media.player.listener;

public abstract class BufferUpdateListener extends PlayerListener {

    public abstract void onBufferUpdate(int bufPercent);

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_BUFFER_UPDATE;
    }
}
