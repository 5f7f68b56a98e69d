// Stand-in for APM insight's entry class: upload switch and the crash-during-native-crash flag.
package com.apm.insight;

public final class Npth {
    private static volatile boolean stopUpload;
    private static volatile boolean crashWhenNativeCrash;

    public static void stopUpload() {
        stopUpload = true;
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }

    public static void setCrashWhenNativeCrash(boolean crashed) {
        crashWhenNativeCrash = crashed;
    }

    public static boolean hasCrashWhenNativeCrash() {
        return crashWhenNativeCrash;
    }
}
