package app.function;

import kotlin.Function;

public interface Function1 extends Function {

    /**
     * The argument and result are untyped Object; implementations must cast both.
     */
    public abstract Object invoke(Object p1);
}
