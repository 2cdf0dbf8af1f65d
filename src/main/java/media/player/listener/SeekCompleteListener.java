/*
 * Callback fired when a seek finishes, tagged LISTENER_SEEK_COMPLETE.
 */
package media.player.listener;

public abstract class SeekCompleteListener extends PlayerListener {

    public abstract void onSeekComplete();

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_SEEK_COMPLETE;
    }
}
