package ui.nav

import android.view.View
import android.view.ViewTreeObserver

/** Gives the size of [view] once it is laid out. */
class ViewSizeProvider(val view: View) {
    fun size(): SizeConstraints =
        if (view.width > 0 && view.height > 0) SizeConstraints(PixelDimension(view.width), PixelDimension(view.height))
        else SizeConstraints.UNSPECIFIED
}

/** Pre-draw listener that hands on the view's size once it has one. */
class PreDrawSizeListener(
    private val provider: ViewSizeProvider,
    private val onSize: (SizeConstraints) -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val size = provider.size()
        if (size != SizeConstraints.UNSPECIFIED) onSize(size)
        return true
    }
}
