package app.coroutine

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A Java suspend lambda (a SuspendLambda that is also a two-argument function) as the
 * Kotlin suspend function type it stands for. The caller's continuation is handed on as the
 * z6.e_2 that such lambdas expect.
 */
@Suppress("UNCHECKED_CAST")
fun <P, R> asSuspend(lambda: Function2<*, *, *>): suspend (P) -> R = { value ->
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        (lambda as Function2<Any?, Any?, Any?>).invoke(value, z6.e_2.of(continuation))
    } as R
}
