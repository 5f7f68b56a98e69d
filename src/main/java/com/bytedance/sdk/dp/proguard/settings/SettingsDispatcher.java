/*
 * Passes each settings document to every listener, in registration order, on the thread that calls
 * dispatch.
 */
package com.bytedance.sdk.dp.proguard.settings;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each settings document the content SDK receives to every registered listener. */
public final class SettingsDispatcher {
    private static final SettingsDispatcher INSTANCE = new SettingsDispatcher();
    /**
     * Copy-on-write lets register run during a dispatch: the loop walks a snapshot, so a listener
     * added mid-dispatch only gets later documents.
     */
    private final List<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    public static SettingsDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(SettingsListener listener) {
        listeners.add(listener);
    }

    public void dispatch(JSONObject data) {
        for (SettingsListener listener : listeners) {
            // A listener registered twice is called twice; an exception thrown here stops the
            // remaining listeners.
            listener.parseConfig(data);
        }
    }
}
