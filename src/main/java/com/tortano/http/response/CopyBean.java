/*
 * Empty final response class that declares no fields or methods.
 */
package com.tortano.http.response;

public final class CopyBean {
}
