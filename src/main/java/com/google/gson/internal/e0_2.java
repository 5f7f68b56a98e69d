package com.google.gson.internal;

/**
 * Gson's unsafe allocator under its shrunk name: a.a(type) makes an instance without calling a
 * constructor.
 */
public final class e0_2 {
    public static final e0_2 a = new e0_2();

    public Object a(Class<?> type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
