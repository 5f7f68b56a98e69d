// Stand-in for the mediation layer's custom ad loader base (GroMore): records what the adapter reports, in order.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MediationCustomLoader {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private double price = -1;

    /** Events in the order the adapter reported them, e.g. "loadSuccess", "show", "closed". */
    public final List<String> getEvents() {
        return events;
    }

    /** The price the adapter bid with its load success, or -1. */
    public final double getPrice() {
        return price;
    }

    protected final void record(String event) {
        events.add(event);
    }

    public final void callLoadSuccess() {
        record("loadSuccess");
    }

    public final void callLoadSuccess(double ecpm) {
        price = ecpm;
        record("loadSuccess");
    }

    public final void callLoadFail(int code, String msg) {
        record("loadFail:" + code + ":" + msg);
    }

    /** 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }
}
