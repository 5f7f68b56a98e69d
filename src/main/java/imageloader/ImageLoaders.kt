package imageloader

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** Hands out coil's shared image loader (Coil.imageLoader). */
object ImageLoaders {
    @JvmStatic
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
