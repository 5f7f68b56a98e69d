package t7

typealias n_2 = kotlinx.coroutines.channels.ProducerScope<Unit>

typealias m_2 = kotlinx.coroutines.channels.SendChannel<Unit>
