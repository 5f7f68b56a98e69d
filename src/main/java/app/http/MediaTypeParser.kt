/*
 * Wraps an OkHttp response as a function that reads its Content-Type header and parses it into a
 * MediaType when invoked.
 */
package app.http

import okhttp3.MediaType
import okhttp3.Response as HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class MediaTypeParser(private val response: HttpResponse) : () -> MediaType? {
    override fun invoke(): MediaType? {
        val header = this.response.headers["Content-Type"]
        // A missing header gives null, and a malformed value also gives null through
        // toMediaTypeOrNull.
        if (header != null) {
            return header.toMediaTypeOrNull()
        }
        return null
    }
}
