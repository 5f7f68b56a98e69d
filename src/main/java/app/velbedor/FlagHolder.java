/*
 * Wraps one mutable boolean flag whose string form is "true" or "false".
 */
package app.velbedor;

public final class FlagHolder {
    public boolean enabled;

    @Override
    public final String toString() {
        return Boolean.toString(this.enabled);
    }
}
