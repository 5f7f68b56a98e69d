package app.function;

import kotlin.Function;

public interface Function4 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {

    /**
     * Four untyped arguments passed in order; implementations cast each one.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);
}
