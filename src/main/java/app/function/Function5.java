package app.function;

import kotlin.Function;

public interface Function5 extends kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {

    /**
     * Five Object arguments in order; the untyped result must be cast.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
