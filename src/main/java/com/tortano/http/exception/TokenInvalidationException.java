/*
 * Unchecked exception with a fixed message, signalling that the login token is no longer valid.
 */
package com.tortano.http.exception;

/**
 * 登录凭证已失效，需要重新登录
 */
public class TokenInvalidationException extends RuntimeException {

    public TokenInvalidationException() {
        super("token invalidation");
    }
}
