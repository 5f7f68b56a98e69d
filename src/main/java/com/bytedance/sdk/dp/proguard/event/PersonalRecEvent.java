package com.bytedance.sdk.dp.proguard.event;

/** The personal-recommendation switch changed to value. */
public final class PersonalRecEvent {
    public final int value;

    public PersonalRecEvent(int value) {
        this.value = value;
    }
}
