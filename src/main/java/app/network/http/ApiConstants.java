/*
 * Holds the shared settings for the HTTP layer: the session token and app key that every request
 * carries, the default messages and the result code that HttpManager checks, and the JSON field
 * names used to read and write request and response bodies. The token and app key are mutable
 * statics, so whichever thread sets them last decides what later requests send. HttpRequest reads
 * both when it is built, so a request built before a setter call keeps the old value.
 */
package app.network.http;

public class ApiConstants {
    /**
     * Sent unchanged as the Authorization header by HttpRequest. No scheme prefix is added, so the
     * caller must store the full header value.
     */
    public static String token = "";
    /**
     * Sent as the appKey header on every request built after it is set. Either setAppKey overload
     * can set it.
     */
    public static String appKey = "";
    public static final int REQUEST_TIMEOUT = 3000;
    public static final int HTTP_OK = 200;
    /**
     * Compared with the "code" field inside the response JSON, not with the HTTP status. A 2xx
     * reply whose body code is anything other than 200 is still reported through onError.
     */
    public static final int RESULT_OK = 200;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_SERVER_ERROR = 500;

    /**
     * The unknown-error, request-failed and invalid-URL texts are what HttpManager passes to
     * HttpCallback.onError when it has no server-supplied tip to show.
     */
    public static final String MSG_UNKNOWN_ERROR = "未知异常";
    public static final String MSG_REQUEST_FAILED = "请求异常，请稍后重试";
    public static final String MSG_DATA_ERROR = "返回数据异常";
    public static final String MSG_INVALID_URL = "请求地址错误";

    public static final String KEY_DATA = "data";
    public static final String KEY_ID = "id";
    public static final String KEY_LOGIN_NAME = "loginName";   //登录名
    public static final String KEY_PWD = "pwd";   //密码
    public static final String KEY_REAL_NAME = "realName";
    public static final String KEY_NICK_NAME = "nickName";   //昵称
    public static final String KEY_SUBJECT = "subject";   //会议主题
    public static final String KEY_HOSTS = "hosts";   //主持人
    public static final String KEY_INVITEES = "invitees";   //参会人
    public static final String KEY_TEL = "tel";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_USER_NAME = "userName";   //用户名
    public static final String KEY_USERS = "users";

    public static final String KEY_TOPIC = "topic";
    public static final String KEY_JOIN_USERS = "joinUsers";   //参会人
    public static final String KEY_SCHEDULE_START_TIME = "scheduleStartTime";
    public static final String KEY_SCHEDULE_END_TIME = "scheduleEndTime";
    public static final String KEY_ENABLE_CAMERA = "enableCamera";
    public static final String KEY_ENABLE_AUDIO = "enableAudio";
    public static final String KEY_ENABLE_TEXT_OVERLAY = "enableTextOverlay";
    public static final String KEY_ENABLE_LIVE = "enableLive";
    public static final String KEY_USER_ID = "userId";//用户id
    public static final String KEY_USER_TYPE = "userType";//用户类型
    public static final String KEY_STATUS = "status";
    public static final String KEY_RESOURCES = "resources";
    public static final String KEY_NEED_CHECK = "needCheck";

    public static final String KEY_REASON_CODE = "reasonCode";//错误码
    public static final String KEY_REASON_DETAIL = "reasonDetail";//原因
    public static final String KEY_CONFERENCE_NUM = "conferenceNum";//会议号码

    public static final String KEY_PAGE_NUM = "pageNum";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_IS_DELETE = "isDelete";
    public static final String KEY_CREATE_USER = "createUser";
    public static final String KEY_DATE = "date";
    public static final String KEY_ROOM_NAME = "roomName";
    public static final String KEY_IP = "ip";
    public static final String KEY_LIMIT_ITEMS = "limitItems";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_END_TIME = "endTime";

    public static final String KEY_CAN_SCHEDULE = "canSchedule";
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_PATH = "path";
    public static final String KEY_PORT = "port";

    public static final String KEY_HOST = "host";
    public static final String KEY_SERVER_TS = "serverTs";
    public static final String KEY_LOG_PERIOD = "logPeriod";
    public static final String KEY_LOG_THRESHOLD = "logThreshold";

    public static final String KEY_EVENT_PERIOD = "eventPeriod";
    public static final String KEY_EVENT_THRESHOLD = "eventThreshold";

    public static final String KEY_METRIC_COLLECT_PERIOD = "metricCollectPeriod";
    public static final String KEY_ENABLE_LOG = "enableLog";
    public static final String KEY_ENABLE_EVENT = "enableEvent";

    public static final String KEY_HARD_ENCODE = "hardEncode";
    public static final String KEY_HARD_DECODE = "hardDecode";
    /**
     * buildMultipartBody in HttpManager reads fileName and filePath from the request JSON. It
     * sends fileName back as a form field and uploads the file under the part name "file".
     */
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_FILE = "file";

    public static final String KEY_REMARKS = "remarks";
    public static final String KEY_LAST_VERSION = "lastVersion";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MUC_NUM = "mucNum";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_METADATA = "metadata";
    public static final String KEY_SSL_HOST = "sslHost";
    public static final String KEY_SSL_PORT = "sslPort";
    public static final String KEY_MODEL = "model";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_FACE_IMAGE = "faceImage";


    /**
     * Log tag string for this class. HttpManager logs under its own LOG_TAG instead.
     */
    public static final String TAG = "HttpConstant";

    /**
     * Overwrites the key for all requests built afterwards. A null here is placed into the header
     * map as null.
     */
    public static void setAppKey(String value) {
        appKey = value;
    }

    /**
     * Stores the number as its decimal text, so 1234 becomes "1234".
     */
    public static void setAppKey(int value) {
        appKey = String.valueOf(value);
    }

    /**
     * Takes effect only for HttpRequest objects constructed after this call.
     */
    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    public static String getAppKey() {
        return appKey;
    }

}
