package app.function;

import kotlin.Function;

public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {

    /**
     * The argument and result are untyped Object; implementations must cast both.
     */
    public abstract Object invoke(Object p1);
}
