// STUB: stand-in for the EasyHttp library (com.hjq.http), which no registry here serves. Written from the app's callers.
package com.hjq.http.config;

/**
 * Stand-in for the EasyHttp library's request description (com.hjq.http, not served by any
 * registry here): a request class names its endpoint path.
 */
public interface IRequestApi {

    String getApi();
}
