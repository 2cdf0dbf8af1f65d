/*
 * Lists the seven listener kinds; each PlayerListener subclass identifies itself by one of them.
 */
package media.player.listener;

public enum ListenerType {
    /** Listener类型的定义，增加一种listener必须在这个枚举里面声明 */
    LISTENER_PREPARED,
    LISTENER_INFO,
    LISTENER_PLAY_COMPLETE,
    LISTENER_ERROR,
    LISTENER_BUFFER_UPDATE,
    LISTENER_SEEK_COMPLETE,
    LISTENER_VSIZE_CHANGED,
}
