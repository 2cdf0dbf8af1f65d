/*
 * Callback fired when playback completes, tagged LISTENER_PLAY_COMPLETE.
 */
package media.player.listener;

public abstract class CompletionListener extends PlayerListener {

    public abstract void onPlayComplete();

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_PLAY_COMPLETE;
    }
}
