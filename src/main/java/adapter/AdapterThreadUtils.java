package adapter;

import android.content.Context;

import app.gdt.GdtThreadUtils;

/** The adapters' task bookkeeping, kept with GDT's. */
public final class AdapterThreadUtils {
    public static void finishTask(Context context, String name) {
        GdtThreadUtils.finishTask(context, name);
    }
}
