/*
 * One function object plays two roles, chosen by kind. For 0 or 1 it acts as a start/stop
 * lifecycle effect that tells block when the lifecycle starts and stops. For any other kind it
 * asks block to make a copy of a Throwable and keeps that copy only when its message matches.
 * startStopEffect casts the object to the receiver type that LifecycleStartEffect expects.
 */
package app.ui.tabs

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

class LifecycleEffectLambda(private val block: (Any?) -> Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Here p1 must be the effect scope, or the cast throws ClassCastException.
            0, 1 -> onStart(p1 as LifecycleStartStopEffectScope)
            else -> {
                val throwable = p1 as Throwable
                val throwable2Result = runCatching {
                    // An exception from block or a failed cast is caught by runCatching and ends
                    // up as null.
                    val throwable2 = this.block.invoke(throwable) as Throwable
                    // Keep the copy only if it carries the original message
                    if (throwable.message != throwable2.message && throwable2.message != throwable.toString()) {
                        null
                    } else {
                        throwable2
                    }
                }
                if (throwable2Result.isFailure) {
                    null
                } else {
                    throwable2Result.getOrNull()
                }
            }
        }
    }

    private fun onStart(onStartBlock: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        // block receives true when the lifecycle starts and false on stop or dispose.
        this.block.invoke(true)
        return onStartBlock.onStopOrDispose {
            block.invoke(false)
        }
    }
}

/** LifecycleEffectLambda under the effect type that LifecycleStartEffect takes. */
@Suppress("UNCHECKED_CAST")
fun startStopEffect(block: (Any) -> Unit, kind: Int) =
    LifecycleEffectLambda(block as (Any?) -> Any?, kind) as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
