package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentRef : FunctionReferenceImpl(
    2, app.sync.Flags::class.java,
    "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1),
    Function2<Any?, Any?, Any?> {

  /**
   * p1 becomes the Long id and p2, which may be null, becomes the previous segment. The last
   * argument is always 0.
   */
  override fun invoke(p1: Any?, p2: Any?): Any {
   val longValue = (p1 as Number).toLong()
    return SemaphoreSegment(longValue, p2 as SemaphoreSegment?, 0)
  }
}
