package imagerequest

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/** coil's ImageRequest.Builder under its shrunk name: data, target, build. */
class ImageRequestBuilder(private val context: Context) {
    var data: Any? = null
    private var target: ImageView? = null

    fun target(imageView: ImageView) {
        target = imageView
    }

    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).apply { target?.let { target(it) } }.build()
}
