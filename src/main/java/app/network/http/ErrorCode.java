package app.network.http;

/**
 * <p>网络错误码配置</p>
 */
public class ErrorCode {

    /**
     * <p>未知错误</p>
     */
    public static final int UNKNOWN_ERROR = 11000;

    /**
     * <p>解析返回数据异常</p>
     */
    public static final int PARSE_ERROR = 11001;

    /**
     * <p>请求超时</p>
     */
    public static final int TIMEOUT_ERROR = 11002;

    /**
     * <p>请求异常</p>
     */
    public static final int REQUEST_FAILED = 11003;

    /**
     * <p>非法的URL地址</p>
     */
    public static final int INVALID_URL = 11004;
}
