/*
 * Base type that holds only a mutable long offset.
 */
package app.velbedor;

public abstract class SizedEntry {
    public long offset;
}
