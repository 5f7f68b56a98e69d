package h7;

/** A task with no arguments (Kotlin's Function0). */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
