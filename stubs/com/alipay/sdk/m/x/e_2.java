// Stand-in for an Alipay web page entry: c() closes it.
package com.alipay.sdk.m.x;

public class e_2 {
    public boolean closed;

    public void c() {
        closed = true;
    }
}
