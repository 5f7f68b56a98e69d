package b7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl taking a z6.e_2 completion. */
public abstract class c extends ContinuationImpl implements z6.e_2<Object> {
    public c(z6.e_2 completion) {
        super(completion);
    }
}
