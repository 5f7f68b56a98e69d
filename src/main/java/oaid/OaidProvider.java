package oaid;

import callbacks.OaidCallback;

/** A source of the device's OAID: whether it works here, and the fetch (into OaidCache). */
public interface OaidProvider {
    boolean isKeyguardSecure();

    void fetchOaid(OaidCallback callback);
}
