package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback, as Kotlin's (T) -> Unit.
 */
public interface UnaryAction extends Function1<Object, Unit> {
}
