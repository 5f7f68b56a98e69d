package r7

class v_2(@JvmField val a: Int) : Function1<z6.h_2?, Any?> {

    companion object {
        @JvmField
        val b = v_2(0)
    }

    /**
     * Nonzero a keeps only v0_2 elements and zero keeps only x_2; anything else becomes null.
     */
    override fun invoke(elem: z6.h_2?): Any? {
        if (a != 0) {
            return elem as? v0_2
        }
        return elem as? x_2
    }
}
