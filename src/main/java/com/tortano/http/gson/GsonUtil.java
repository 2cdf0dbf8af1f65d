/*
 * Holds one Gson built with HTML escaping off, so characters such as < and = are written as they
 * are; every caller shares it.
 */
package com.tortano.http.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的 Gson
 */
public final class GsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
