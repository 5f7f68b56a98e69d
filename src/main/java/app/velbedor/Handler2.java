package app.velbedor;

import crashreport.CrashBusHelper;

public interface Handler2 {
    boolean handle(CrashBusHelper crashBusHelper);
}
