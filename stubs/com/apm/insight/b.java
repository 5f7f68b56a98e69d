// Stand-in for APM insight's holder of its shared instance (field a).
package com.apm.insight;

public final class b {
    public static final b a = new b();
}
