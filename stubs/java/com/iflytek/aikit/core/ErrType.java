// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's auth result kinds (com.iflytek.aikit, not served by any registry
 * here): AUTH is a granted licence, HTTP a failure to reach or pass the auth service.
 */
public enum ErrType {
    AUTH,
    HTTP
}
