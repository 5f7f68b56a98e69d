package ui.nav

/** One side of an image request size: a pixel count or undefined. */
sealed class SizeDimension

data class PixelDimension(@JvmField val px: Int) : SizeDimension()

object UndefinedDimension : SizeDimension()

object SizeDefaults {
    @JvmField
    val UNDEFINED: SizeDimension = UndefinedDimension
}

/** The size an image is requested at; [UNSPECIFIED] means its original size. */
data class SizeConstraints(val width: SizeDimension, val height: SizeDimension) {
    companion object {
        @JvmField
        val UNSPECIFIED = SizeConstraints(SizeDefaults.UNDEFINED, SizeDefaults.UNDEFINED)
    }
}
