/*
 * Mutable pair of a string key and a string value; both fields are public, so they can change
 * without the setters.
 */
package app.sdk.logging;

/**
 * 键值对
 */

public class KeyValue {
    public String key;
    public String value;
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
