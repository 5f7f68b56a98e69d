package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action, as Kotlin's () -> Unit.
 */
public interface Action extends Function0<Unit> {
}
