// Stand-in for applog's native EncryptorUtil: no native cipher here, the bytes pass through unchanged.
package com.bytedance.applog.encryptor;

import java.util.Arrays;

public final class EncryptorUtil {
    public static byte[] encrypt(byte[] data, int len) {
        return data == null ? null : Arrays.copyOf(data, len);
    }
}
