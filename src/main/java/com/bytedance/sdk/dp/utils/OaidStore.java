package com.bytedance.sdk.dp.utils;

/** The OAID the content SDK sends with its requests; null until one is known. */
public final class OaidStore {
    private static volatile String oaid;

    public static void setOaid(String id) {
        oaid = id;
    }

    public static String getOaid() {
        return oaid;
    }
}
