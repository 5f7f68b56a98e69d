package imageloader

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** coil's Coil.imageLoader under its shrunk name. */
object ImageLoaders {
    @JvmStatic
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
