// Stand-in for an Alipay web page entry: close() closes it.
package com.alipay.sdk.m.x;

public class WebPageEntry {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
