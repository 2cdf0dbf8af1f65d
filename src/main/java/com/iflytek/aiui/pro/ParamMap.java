/*
 * Wraps a string-to-string HashMap of parameters, with put filtering out empty entries and getters
 * that fall back to defaults.
 */
package com.iflytek.aiui.pro;

import android.text.TextUtils;

import com.iflytek.aiui.utils.LogUtil;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ParamMap {

    HashMap<String, String> map;

    public ParamMap() {
    	map = new HashMap<>();
    }
    
    public void clear() {
		map.clear();
	}
    
    /**
     * Returns the live map, so changes made through it skip put's filtering.
     */
    public HashMap<String, String> getMap() {
		return map;
	}
    
    public Object clone() throws CloneNotSupportedException {
    	ParamMap cloneMap = new ParamMap();
    	// HashMap.clone is shallow, which is enough here because keys and values are immutable
    	// strings.
    	cloneMap.map = (HashMap<String, String>) map.clone();
    	return cloneMap;
    }
    
    /**
     * Joins key=value pairs with commas in the HashMap's unspecified order, trims the last comma,
     * and also writes the result to the log.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Set<Entry<String,String>> set = map.entrySet();
        for (Entry<String,String> p : set) {
            sb.append(p.getKey()).append("=").append(p.getValue()).append(",");
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        String str = sb.toString();
        LogUtil.LogS(str);
        return str;
    }
    
    public void put(String key, String value, boolean overwrite) {
		// Null or empty keys and values are dropped silently; with overwrite false an existing key
		// keeps its first value.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			if (overwrite || !map.containsKey(key)) {
				map.put(key, value);
			}
		}
	}

    /**
     * Param Value, or null if not set
     */
    public String get(String param) {
        return map.get(param);
    }
	
	public String getOrDefault(String param, String defaultValue) {
		String val = map.get(param);
		if (val != null) {
			return val;
		}
		return defaultValue;
	}

	/**
	 * A missing key and a value Integer.parseInt rejects, such as 12a, both yield defaultValue.
	 */
	public int getInt(String param, int defaultValue) {
		String val = map.get(param);
		if (val != null) {
			try {
				return Integer.parseInt(val);
			} catch (Exception e) {
				// not a number, fall back to the default
			}
		}
		return defaultValue;
	}
}
