/*
 * Casts its argument to ImageRequest?, letting null through and throwing otherwise.
 */
package app.settings.flow

import coil.request.ImageRequest

object CastLambda : (Any?) -> ImageRequest? {
    override fun invoke(it: Any?) = it as ImageRequest?
}
