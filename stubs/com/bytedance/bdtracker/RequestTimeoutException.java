// Stand-in for AppLog's request timeout error: an HTTP error with a status code and message.
package com.bytedance.bdtracker;

import com.bytedance.applog.network.RangersHttpException;

public final class RequestTimeoutException extends RangersHttpException {
    public RequestTimeoutException(int code, String message) {
        super(code, message);
    }
}
