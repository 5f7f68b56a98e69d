package u7

/** kotlinx MutableStateFlow(value) factory under its shrunk name. */
object o1_2 {
    @JvmStatic
    fun a(initial: Any?): n1_2 = n1_2(initial)
}
