package app.function;

import kotlin.Function;

/**
 * Has no methods of its own; it only extends the kotlin.Function marker.
 */
public interface SuspendFunction1 extends Function {

}
