package kotlin.jvm.internal;

import kotlin.reflect.KCallable;

/**
 * A function reference (owner, name, signature and arity) that t7.CreateSegmentReference extends;
 * it leaves the function type to its subclass.
 */
public abstract class FunctionReferenceBase extends CallableReference {
    private final int arity;

    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    @Override
    protected KCallable computeReflected() {
        return this;
    }
}
