package state

/**
 * Initial value of list states: no items yet.
 */
object DefaultState {
    @JvmField
    val defaultValue: List<Nothing> = emptyList()
}
