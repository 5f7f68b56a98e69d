// Stand-in for the APM applog SDK's AppLog settings: whether payloads are gzipped and encrypted.
package com.apm.applog;

public final class AppLog {
    public static boolean encryptAndCompress = true;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }
}
