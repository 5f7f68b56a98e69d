// Stand-in for applog's ID-bind result callback.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
    void onFail(int code);
}
