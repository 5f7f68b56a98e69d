/*
 * Passes each element of the ContextHolder activities collection to an outside routine, skips a
 * null enumeration, and then returns false.
 */
package app.velbedor;

import crashreport.CrashBusHelper;

import java.util.Enumeration;

public final class CloseAllHandler implements CrashBusHandler {
    @Override
    public final boolean handle(CrashBusHelper crashBusHelper) {
        Enumeration elements = ContextHolder.getInstance().activities.elements();
        if (elements != null) {
            while (elements.hasMoreElements()) {
                com.bytedance.sdk.dp.core.act.c.z(elements.nextElement());
            }
        }
        return false;
    }
}
