// Stand-in for AppLog's HTTP error: the status code (field a) and message.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
    public final int a;

    public RangersHttpException(int code, String message) {
        super(message);
        a = code;
    }
}
