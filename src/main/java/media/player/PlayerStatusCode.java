/*
 * Holds shared player constants: negative error codes, a 15000 ms timeout, info codes 701/702 for
 * buffering start and end, 10001 for video rotation, and a mutable static current state starting
 * at 0.
 */
package media.player;

public class PlayerStatusCode {

    // 错误码
    public static int ERROR_UNKNOWN = -10000;
    public static int ERROR_CODE_2001 = -2001;
    public static int ERROR_CODE_2002 = -2002;
    public static int ERROR_CODE_2003 = -2003;
    public static int ERROR_CODE_2004 = -2004;
    public static int ERROR_CODE_2005 = -2005;

    public static final int PLAYER_CODE_3 = 3;
    public static final long TIMEOUT_MS = 15000;// ms

    public static final int INFO_BUFFERING_START = 701;
    public static final int INFO_BUFFERING_END = 702;
    public static final int INFO_VIDEO_ROTATION = 10001;

    // 播放器当前状态
    public static int currentState = 0;
}
