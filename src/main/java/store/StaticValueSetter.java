package store;

import state.ValueSetter;

/** The OAID callback that keeps each result in state.ValueStore.current (MediationRunnable 13-15). */
public final class StaticValueSetter implements ValueSetter {
}
