/*
 * Declares one handle method that takes a CrashBusHelper and returns a boolean.
 */
package app.velbedor;

import crashreport.CrashBusHelper;

public interface CrashBusHandler {
    boolean handle(CrashBusHelper crashBusHelper);
}
