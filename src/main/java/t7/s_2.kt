package t7

class s_2(
    @JvmField val c: Int,
    @JvmField val d: Long,
    @JvmField val e: Long
) : suspend (n_2) -> Unit {

    override suspend fun invoke(scope: n_2) {
        // Only the first two modes do any work
        val mode = z.g_2.a(c)
        if (mode != 0) {
            if (mode == 1) {
                // Both working branches need scope to be an m_2, or the cast throws
                // ClassCastException.
                q1.b.D(d, e, scope as m_2)
            }
        } else {
            q1.b.E(d, e, scope as m_2)
        }
    }
}
