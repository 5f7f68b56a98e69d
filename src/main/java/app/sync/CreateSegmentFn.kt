/*
 * Adapts a createSegment function reference: invoke builds a SemaphoreSegment from a numeric id
 * and a nullable previous segment, always passing 0.
 */
package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentFn : FunctionReferenceImpl(
  2,
  Flags::class.java,
  "createSegment",
  "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
  1,
),  Function2<Any?, Any?, Any?> {

  override fun invoke(id: Any?, ref: Any?): Any =
      SemaphoreSegment((id as Number).toLong(), ref as SemaphoreSegment?, 0)
}
