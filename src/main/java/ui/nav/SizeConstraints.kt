package ui.nav

/** One side of a size: a pixel count, or undefined. */
sealed class SizeDimension

data class PixelDimension(val px: Int) : SizeDimension()

object UndefinedDimension : SizeDimension()

object SizeDefaults {
    val UNDEFINED: SizeDimension = UndefinedDimension
}

/** A width and height; UNSPECIFIED when neither is known. */
data class SizeConstraints(val width: SizeDimension, val height: SizeDimension) {
    companion object {
        @JvmField
        val UNSPECIFIED = SizeConstraints(SizeDefaults.UNDEFINED, SizeDefaults.UNDEFINED)
    }
}
