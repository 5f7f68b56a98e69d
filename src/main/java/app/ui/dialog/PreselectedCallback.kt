/*
 * Adapts a one-argument callback into a no-argument action that passes a fixed value picked by
 * caseIndex.
 */
package app.ui.dialog

internal class PreselectedCallback(
    private val callback: (Any?) -> Unit,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        // Indexes outside 0 to 5 pass 1.
        val value: Any = when (caseIndex) {
            0 -> false
            1 -> true
            2 -> true
            3 -> -1
            4 -> ""
            5 -> 0
            else -> 1
        }
        callback(value)
    }
}
