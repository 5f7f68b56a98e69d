package s7

typealias e_2 = kotlinx.coroutines.android.HandlerDispatcher
