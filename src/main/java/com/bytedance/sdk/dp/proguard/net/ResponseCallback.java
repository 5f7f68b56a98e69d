package com.bytedance.sdk.dp.proguard.net;

/** The outcome of one content SDK request. */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String msg, T response);
}
