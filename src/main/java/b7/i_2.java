package b7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Kotlin's SuspendLambda for lambdas written against z6.e_2 continuations. */
public abstract class i_2 extends SuspendLambda implements z6.e_2<Object> {
    public i_2(int arity, z6.e_2 completion) {
        super(arity, completion);
    }

    public abstract z6.e_2 create(Object value, z6.e_2 completion);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(value, z6.e_2.of(completion));
    }
}
