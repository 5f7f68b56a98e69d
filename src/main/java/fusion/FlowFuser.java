package fusion;

import flows.DataFlow;
import kotlin.coroutines.CoroutineContext;

/** A flow that can be fused with a context, buffer capacity and overflow policy into a new flow. */
public interface FlowFuser extends DataFlow {
    DataFlow fuse(CoroutineContext context, int capacity, int onBufferOverflow);
}
