// Stand-in for APM insight's CrashType (the crash kinds the SDK reports).
package com.apm.insight;

public enum CrashType {
    ALL, ANR, BLOCK, CUSTOM_JAVA, DART, ENSURE, JAVA, LAUNCH, NATIVE
}
