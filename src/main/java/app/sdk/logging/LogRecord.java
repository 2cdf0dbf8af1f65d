/*
 * Mutable pair of a LogLevel and its message text; LogQueue.enqueue passes these records through
 * its queue to the writer thread.
 */
package app.sdk.logging;

/**
 * 数据组装
 */

public class LogRecord {
    public LogLevel level;
    public String message;
    public LogRecord(LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
    public LogLevel getLevel() {
        return level;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setLevel(LogLevel level) {
        this.level = level;
    }
}
