/*
 * Suspends the caller until a Lifecycle reaches STARTED. It registers an observer whose onStart
 * resumes the waiting coroutine, then detaches that observer.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 协程中等待 [Lifecycle] 进入 [Lifecycle.State.STARTED] 状态的工具。
 */
object LifecycleAwaiter {

    /**
     * 挂起直到 [lifecycle] 至少处于 STARTED 状态。
     *
     * 若当前已在该状态则立即返回。
     */
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val obs = object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        cont.resume(Unit)
                    }
                }
                observer = obs
                // When the lifecycle is already started at this point, adding the observer
                // triggers onStart right away.
                lifecycle.addObserver(obs)
            }
        } finally {
            // Runs after a resume or a cancellation, so the observer is detached in both cases.
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
