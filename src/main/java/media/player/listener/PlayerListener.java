/*
 * Base type for player callbacks; subclasses report their kind through getListenerType.
 */
package media.player.listener;

public abstract class PlayerListener {

    public abstract ListenerType getListenerType();
}
