// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's input data status (com.iflytek.aikit, not served by any registry
 * here): ONCE is a whole input sent in one write.
 */
public enum DataStatus {
    ONCE
}
