// STUB: stand-in for the EasyHttp library (com.hjq.http), which no registry here serves. Written from the app's callers.
package com.hjq.http.model;

/**
 * Stand-in for the EasyHttp library's request methods (com.hjq.http, not served by any registry
 * here).
 */
public enum HttpMethod {
    /**
     * Only GET exists in this stub; EasyHttp's enum also has POST and other methods.
     */
    GET
}
