package app.function;

import kotlin.Function;

public interface Function3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    /**
     * Three untyped arguments in declared order; the result is also Object.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3);
}
