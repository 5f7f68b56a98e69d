package h7;

/** Kotlin's two-argument function type under the decompiled name. */
public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
