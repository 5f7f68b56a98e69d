package suspension

/** The state of a continuation holder that holds no result yet. */
object EmptyState {
    override fun toString() = "Active"
}
