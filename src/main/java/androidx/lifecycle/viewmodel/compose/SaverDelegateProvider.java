package androidx.lifecycle.viewmodel.compose;

import androidx.compose.runtime.saveable.Saver;

/**
 * Only carries the given Saver; this class adds no behaviour of its own.
 */
public final class SaverDelegateProvider implements k7.DelegateProvider {
    public final Saver saver;

    public SaverDelegateProvider(Saver saver) {
        this.saver = saver;
    }
}
