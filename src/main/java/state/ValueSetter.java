package state;

import callbacks.OaidCallback;

/** An OAID callback whose result is kept as a value. */
public interface ValueSetter extends OaidCallback {
}
