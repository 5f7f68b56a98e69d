package com.bytedance.sdk.dp.utils;

import android.text.TextUtils;

public final class StringUtils {
    /** value, or fallback when value is null or empty. */
    public static String orDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
