package app.function;

import kotlin.Function;

/**
 * Declares no methods; only the kotlin.Function marker type is inherited.
 */
public interface SuspendFunction0 extends Function {

}
