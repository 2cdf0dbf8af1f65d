/*
 * Callback fired when the player is prepared, tagged LISTENER_PREPARED.
 */
package media.player.listener;

public abstract class PreparedListener extends PlayerListener {

    public abstract void onPrepared();

    @Override
    public ListenerType getListenerType() {
        return ListenerType.LISTENER_PREPARED;
    }
}
