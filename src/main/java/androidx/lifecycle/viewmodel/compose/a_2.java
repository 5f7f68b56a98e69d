package androidx.lifecycle.viewmodel.compose;

import androidx.compose.runtime.saveable.Saver;

/**
 * Only carries the given Saver; this class adds no behaviour of its own.
 */
public final class a_2 implements k7.a_2 {
    public final Saver a;

    public a_2(Saver saver) {
        a = saver;
    }
}
