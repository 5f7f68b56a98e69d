package com.google.gson.internal;

/**
 * Gson's object constructor under its shrunk name: g() makes a new instance.
 */
public interface t_2 {
    Object g();
}
