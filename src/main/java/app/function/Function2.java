package app.function;

import kotlin.Function;

public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Both arguments and the result are Object; casting is left to the implementer.
     */
    public abstract Object invoke(Object p1, Object p2);
}
