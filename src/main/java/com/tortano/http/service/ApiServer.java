/*
 * Empty public interface in the service package that declares no methods.
 */
package com.tortano.http.service;

public interface ApiServer {
}
