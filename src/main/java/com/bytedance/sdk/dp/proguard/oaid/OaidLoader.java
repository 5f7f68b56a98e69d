package com.bytedance.sdk.dp.proguard.oaid;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.applog.IOaidObserver;
import com.bytedance.sdk.dp.proguard.thread.Task;
import com.bytedance.sdk.dp.proguard.thread.TaskExecutor;
import com.bytedance.sdk.dp.utils.AppLogHolder;
import com.bytedance.sdk.dp.utils.OaidStore;

import report.AppLogUploadConfig;

import metrics.MetricsAggregator;

/**
 * 注册 OAID 监听，获取到 OAID 后保存。
 */
public class OaidLoader {

    /**
     * Null or empty ids are dropped. The store write runs on the TaskExecutor, not on the caller's
     * thread, so it may finish after this method returns.
     */
    public static void saveOaid(String oaid) {
        update(oaid);
    }

    /**
     * 更新 OAID
     */
    private static void update(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            TaskExecutor.getInstance().execute(new OaidUpdateTask(oaid));
        }
    }

    /**
     * 读取 OAID
     */
    public static void loadOaid() {
        // Every failure is swallowed, including a ClassCastException when the applog instance is
        // not an AppLogUploadConfig. In that case no observer is registered and no error reaches the
        // caller.
        try {
            MetricsAggregator oaidFetcher = AppLogHolder.getInstance();
            IOaidObserver oaidObserver = new IOaidObserver() {
                @Override
                public void onOaidLoaded(@NonNull Oaid oaid) {
                    try {
                        // 检测 oaid 是否为空
                        if (!TextUtils.isEmpty(oaid.id)) {
                            saveOaid(oaid.id);
                        }
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            };
            ((AppLogUploadConfig) oaidFetcher).registerOaidObserver(oaidObserver);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static class OaidUpdateTask extends Task {
        String oaid;

        public OaidUpdateTask(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public void run() {
            // Checked again because this task is public and can be built without going through
            // update.
            if (!TextUtils.isEmpty(oaid)) {
                OaidStore.setOaid(oaid);
            }
        }
    }
}
