// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

/**
 * Stand-in for AgentWeb's default client options (com.just.agentweb, not served by any registry
 * here): how a link to another app (a scheme other than http/https) is handled.
 */
public final class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** 不允许打开其他应用 */
        DISALLOW
    }

    private DefaultWebClient() {}
}
