/*
 * Response class holding one token string, readable through getToken; it declares no setter.
 */
package com.tortano.http.response;

public final class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
