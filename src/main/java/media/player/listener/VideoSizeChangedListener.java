/*
 * Callback with the new video width and height, tagged LISTENER_VSIZE_CHANGED.
 */
package media.player.listener;

public abstract class VideoSizeChangedListener extends PlayerListener {

    public abstract void onVideoSizeChanged(int width, int height);

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_VSIZE_CHANGED;
    }
}
