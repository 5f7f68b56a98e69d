package app.function;

import kotlin.Function;

public interface Function7 extends kotlin.jvm.functions.Function7<Object, Object, Object, Object, Object, Object, Object, Object> {

    /**
     * Seven Object arguments in declared order; the result is an untyped Object.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
}
