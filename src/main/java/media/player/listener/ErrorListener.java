/*
 * Callback for player errors with what and extra codes, tagged LISTENER_ERROR.
 */
package media.player.listener;

public abstract class ErrorListener extends PlayerListener {

    public abstract boolean onError(int what, int extra);

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_ERROR;
    }
}
