package app.coroutine

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A Java suspend lambda (a SuspendLambda that is also a two-argument function) as the Kotlin
 * suspend function type it stands for. The caller's continuation is handed on as its second
 * argument.
 */
@Suppress("UNCHECKED_CAST")
fun <P, R> asSuspend(lambda: Function2<*, *, *>): suspend (P) -> R = { value ->
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        (lambda as Function2<Any?, Any?, Any?>).invoke(value, continuation)
    } as R
}
