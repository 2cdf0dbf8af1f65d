/*
 * Shared constants for the SDK: keyword strings used in iq, message and presence payloads,
 * operation values for the info tree, long-connection result codes, integer encodings of booleans,
 * user-facing tip strings, input length limits, error-code prefixes and a time server address. The
 * class has only static final fields, so every value is used without creating an instance. The
 * boolean-style families use different encodings, so a value taken from one family must not be
 * checked against another.
 */
package com.iflytek.xrtcsdk.basic.net;

/**
 * @ClassName IXConstant
 * @Description Server响应值和协议关键词、常量等
 */
public class IXConstant {

    /**
     * 与会议服务通信的iq/message内容格式
     */
    public static final String KEY_GROUPCHAT = "groupchat";
    /**
     * Protocol keys are compared as exact, case-sensitive strings, so changing any value breaks
     * matching with the other side.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_GET = "get";
    public static final String KEY_NOTIFY = "notify";
    public static final String KEY_IQ = "iq";
    public static final String KEY_CODE = "code";
    public static final String KEY_TXT = "txt";
    public static final String KEY_BODY = "body";
    public static final String KEY_TYPE = "type";
    public static final String KEY_EXT = "ext";
    public static final String KEY_NAME = "name";
    public static final String KEY_JOIN = "join";
    public static final String KEY_LEAVE = "leave";
    public static final String KEY_MUC = "muc";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RESULT = "result";
    public static final String KEY_QUERY = "query";
    public static final String KEY_AVATAR = "avatar";
    /**
     * KEY_AVATER and KEY_AVATAR are different strings, and a lookup by one never matches a field
     * named by the other.
     */
    public static final String KEY_AVATER = "avater";
    public static final String KEY_IMAGE = "image";
    /**
     * These keys use camel case, so a lookup with nickname or faceimage will not match.
     */
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TIME = "time";
    /**
     * The only key with a colon; it is matched as one whole string and not split on the colon.
     */
    public static final String KEY_MUC_MEMBER = "muc:member";
    public static final String KEY_CONFERENCE = "conference";
    public static final String KEY_PERSONS = "persons";
    public static final String KEY_DATA = "data";
    public static final String KEY_HEADLINE = "headline";
    public static final String KEY_PRESENCE = "presence";
    public static final String KEY_FACE_IMAGE = "faceImage";
    public static final String KEY_JID = "jid";
    public static final String KEY_FROM = "from";
    public static final String KEY_TO = "to";
    public static final String KEY_RESOURCE = "resource";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_OFFLINE = "offline";
    public static final String KEY_INDEX = "index";
    public static final String KEY_ACTION= "action";
    public static final String KEY_CONTENT="content";
    //信息树操作类型
    public static final String V_ADD = "add";
    public static final String V_BOOTOBJ = "bootObj";
    public static final String V_DEL = "del";
    public static final String V_MODIFY = "modify";
    /**
     * 长连接请求的默认错误码
     */
    public static final int IV_SUCCESS = 0;

    /**
     * 长连接参数非法
     */
    public static final int IV_PARAMS_ILLEGAL = 21001;
    /**
     * 布尔值返回的逻辑为true
     */
    public static final int INT_TYPE_TRUE = 1;
    /**
     * 布尔值返回的逻辑为false
     */
    public static final int INT_TYPE_FALSE = 0;
    /**
     * 初始化接口失败
     */
    public static final int IV_INIT_FAIL = 21002;

    /**
     * 解析JSON失败
     */
    public static final int IV_PARSE_FAIL = 21003;

    public static final int IV_NET_COUNT_MAX = 5;

    /**
     * 全局左右滚动最大值
     */
    public static final int IV_NUM_MAX = 100;

    /**
     * 布尔值表示删除
     */
    public static final int BIT_TYPE_DELETE = 1;

    /**
     * 布尔值表示不删除
     */
    public static final int BIT_TYPE_NO_DELETE = 0;

    /**
     * Declared as a float so that division yields a fraction without a cast, for example 1280 /
     * DEFAULT_VIDEO_WIDTH gives about 0.667.
     */
    public static final float DEFAULT_VIDEO_WIDTH = 1920.0F;

    /**
     * Here open is 0 and close is 1, the reverse of INT_TYPE_TRUE = 1 and INT_TYPE_FALSE = 0.
     */
    public static final int BIT_TYPE_OPEN = 0; //布尔值 开启状态
    public static final int BIT_TYPE_CLOSE = 1;//布尔值 关闭状态

    public static final int IV_SCREEN_PORTRAIT = 0;  //竖屏
    public static final int IV_SCREEN_LANDSCAPE = 1; //横屏

    /**
     * User types are strings, so compare them with equals; comparing with an int or with == on a
     * string built at runtime will not match.
     */
    public static final String USER_TYPE_JOIN = "0"; //参会人员
    public static final String USER_TYPE_HOST = "1"; //主持人

    /**
     * These are Chinese texts shown to the user as operation results.
     */
    public static final String TIP_OPEN_LOCAL_VIDEO_SUCCESS = "开启视频成功";
    public static final String TIP_OPEN_LOCAL_VIDEO_ERROR = "开启视频失败";
    public static final String TIP_CLOSE_LOCAL_VIDEO_SUCCESS = "关闭视频成功";
    public static final String TIP_CLOSE_LOCAL_VIDEO_ERROR = "关闭视频失败";
    public static final String TIP_OPEN_SCREEN_SHARE_SUCCESS = "开启屏幕分享成功";
    public static final String TIP_OPEN_SCREEN_SHARE_ERROR = "开启屏幕分享失败";
    public static final String TIP_CLOSE_SCREEN_SHARE_SUCCESS = "关闭屏幕分享成功";
    public static final String TIP_CLOSE_SCREEN_SHARE_ERROR = "关闭屏幕分享失败";
    public static final String TIP_INTERFACE_SUCCESS = "加入会议成功";
    public static final String TIP_INTERFACE_ERROR = "加入会议失败";

    public static final int LENGTH_PHONE_11 = 11;
    public static final int LENGTH_PHONE_13 = 13;
    /**
     * Thirteen digits is the length of current millisecond epoch values such as
     * System.currentTimeMillis() returns, while second-based timestamps have ten digits.
     */
    public static final int LENGTH_SCHEDULE_TIME = 13; //预约时间戳长度

    public static final int CONF_TIME_DISABLE = 0; //会议时间不可用
    public static final int CONF_TIME_USABLE = 1; //会议时间可用

    public static final int MAX_LENGTH_TOPIC = 40; //会议主题最大长度
    public static final int MAX_LENGTH_LOGIN_NAME = 20; //登录名最大长度
    public static final int MAX_LENGTH_REAL_NAME = 20; //真实姓名最大长度
    public static final int MAX_LENGTH_PASSWORD = 20; //密码最大长度

    /**
     * Dividing a millisecond value by this gives whole seconds, so 5500 ms becomes 5 in integer
     * division.
     */
    public static final int TIME_SECOND_INTERVAL = 1000; //一秒的毫秒数

    /*******************原生层上报错误码定义**************************/
    public static final String CODE_PRE_SERVER = "12";
    /**
     * The prefixes are strings, not numbers, so a leading digit is never lost, as could happen
     * with arithmetic on numbers.
     */
    public static final String CODE_PRE_HTTP = "13";
    public static final String CODE_PRE_NATIVE = "22";

    /**
     * Port 123 is the standard NTP port, so this pair addresses a network time server, given as a
     * literal IP so no DNS lookup is needed.
     */
    public final static String TIME_SERVER_IP = "203.0.113.20";
    public final static int TIME_SERVER_PORT = 123;
}
