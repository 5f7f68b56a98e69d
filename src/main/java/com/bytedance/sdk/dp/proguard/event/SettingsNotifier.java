package com.bytedance.sdk.dp.proguard.event;

import com.bytedance.sdk.dp.proguard.eventbus.EventDispatcher;

/** Announces that new settings were applied, as a SettingsNotifier.Updated event on the bus. */
public final class SettingsNotifier {
    private static final SettingsNotifier INSTANCE = new SettingsNotifier();

    public static SettingsNotifier getInstance() {
        return INSTANCE;
    }

    public void onSettingsUpdated() {
        EventDispatcher.getInstance().post(new Updated());
    }

    public static final class Updated {
    }
}
