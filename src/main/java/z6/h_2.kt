package z6

typealias h_2 = kotlin.coroutines.CoroutineContext.Element
