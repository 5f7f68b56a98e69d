/*
 * Casts its argument to Throwable, then releases the captured state's owner; any kind but 0 first
 * stores that owner through ownerUpdater.
 */
package app.sync

import kotlin.jvm.internal.Lambda

class CancelHandler(
  @JvmField val owner: CancelOwner,
  @JvmField val state: CancelState,
  @JvmField val kind: Int,
) : Lambda<Any>(1), Function1<Any?, Any> {

  override fun invoke(it: Any?): Any {
    it as Throwable
    when (kind) {
      0 -> owner.release(state.owner)
      else -> {
        CancelOwner.ownerUpdater.set(owner, state.owner)
        owner.release(state.owner)
      }
    }
    return Unit
  }
}
