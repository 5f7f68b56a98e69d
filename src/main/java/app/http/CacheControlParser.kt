/*
 * Wraps an OkHttp response as a no-argument function that parses its headers into a CacheControl
 * each time it is invoked.
 */
package app.http

import okhttp3.CacheControl
import okhttp3.Response as HttpResponse

class CacheControlParser(private val response: HttpResponse) : () -> CacheControl? {
    override fun invoke(): CacheControl? {
        return CacheControl.parse(this.response.headers)
    }
}
