package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentRef : FunctionReferenceImpl(
    2, app.sync.Flags::class.java,
    "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1),
    Function2<Any?, Any?, Any?> {

  /**
   * id becomes the Long id and ref, which may be null, becomes the previous segment. The last
   * argument is always 0.
   */
  override fun invoke(id: Any?, ref: Any?): Any {
   val longValue = (id as Number).toLong()
    return SemaphoreSegment(longValue, ref as SemaphoreSegment?, 0)
  }
}
