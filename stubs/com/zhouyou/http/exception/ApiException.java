package com.zhouyou.http.exception;

/**
 * Stands in for the EasyHttp library's ApiException: the failure handed to a callback's onError
 * (no connection, an HTTP error status, an answer that cannot be read).
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
