package imagerequest

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/** Builds a coil ImageRequest from data and an optional target view. */
class ImageRequestBuilder(private val context: Context) {
    var data: Any? = null
    private var target: ImageView? = null

    fun target(imageView: ImageView) {
        target = imageView
    }

    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).apply { target?.let { target(it) } }.build()
}
