package app.function;

import kotlin.Function;

public interface Function0 extends kotlin.jvm.functions.Function0<Object> {

    /**
     * The result is an untyped Object; callers cast it to the type they expect.
     */
    public abstract Object invoke();
}
