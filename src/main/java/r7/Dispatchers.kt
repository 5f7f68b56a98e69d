package r7

typealias x_2 = kotlinx.coroutines.CoroutineDispatcher

typealias v0_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
