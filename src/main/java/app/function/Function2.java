package app.function;

import kotlin.Function;

public interface Function2 extends Function {

    /**
     * Both arguments and the result are Object; casting is left to the implementer.
     */
    public abstract Object invoke(Object p1, Object p2);
}
