package app.sdk.logging;

/**
 * 日志等级，优先级 CRASH > ASSERT > ERROR > WARN > INFO > DEBUG
 */

public enum LogLevel {
    CRASH,
    ASSERT,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE

}
