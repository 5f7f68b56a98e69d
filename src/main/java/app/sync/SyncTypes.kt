package app.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * A mutex that records its owner; [release] clears the owner and unlocks.
 */
class CancelOwner(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    fun release(owner: Any?) {
        this.owner = null
        mutex.unlock(owner)
    }

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<CancelOwner, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancelOwner::class.java, Any::class.java, "owner")
    }
}

/** A waiter on a [CancelOwner] and the owner it locks for. */
class CancelState(@JvmField val owner: Any?)

/** One segment of a semaphore's waiter list. */
class SemaphoreSegment(
    @JvmField val id: Long,
    @JvmField val prev: SemaphoreSegment?,
    @JvmField var pointers: Int,
)

/** A semaphore of [permits] with [acquiredPermits] already taken. */
class PermitSemaphore(permits: Int, acquiredPermits: Int) : Semaphore by Semaphore(permits, acquiredPermits)

/** The decode step an image load has reached. */
class DecodeState
