package app.filter

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** kotlinx Dispatchers under its shrunk name; c_3 is the IO dispatcher. */
object k0_2 {
    @JvmField
    val c_3: CoroutineContext = Dispatchers.IO
}
