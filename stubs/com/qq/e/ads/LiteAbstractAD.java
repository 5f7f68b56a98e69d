// Stand-in for the GDT SDK's base of loadable ads: valid once loaded and not yet shown.
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    public abstract boolean isValid();
}
