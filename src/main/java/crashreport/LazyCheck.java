package crashreport;

import cache.LazyValue;

/** The open-ID service check of the device-id provider. */
public class LazyCheck extends LazyValue {
    public LazyCheck(int kind, int state) {
        super(kind, state);
    }
}
