package app.function;

import kotlin.Function;

public interface Function6 extends kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {

    /**
     * Six Object arguments where order matters; the result is a plain Object.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
}
