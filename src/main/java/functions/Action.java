package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action: kotlin's Function0 returning Unit under the name the decompiled classes use.
 */
public interface Action extends Function0<Unit> {
}
