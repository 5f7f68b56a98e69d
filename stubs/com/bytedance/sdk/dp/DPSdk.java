// Stand-in for the content (short-video) SDK entry point: init reads the settings asset, start succeeds when it was read and hands the settings to the SDK's settings listeners.
package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.sdk.dp.proguard.settings.SettingsDispatcher;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg);
    }

    private static Context context;
    private static JSONObject settings;
    private static String initError = "init not called";
    private static boolean started;
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory();

    /** Reads the settings file from the app's assets; a missing or malformed file makes start fail. */
    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext();
        try (InputStream in = context.getAssets().open(settingsFile)) {
            settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            initError = null;
        } catch (Exception e) {
            settings = null;
            initError = "settings " + settingsFile + ": " + e.getMessage();
        }
    }

    public static void start(StartListener listener) {
        started = initError == null;
        if (started) {
            SettingsDispatcher.getInstance().dispatch(settings);
        }
        listener.onStartComplete(started, started ? "success" : initError);
    }

    /** The application context init was given. */
    public static Context getContext() {
        return context;
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
