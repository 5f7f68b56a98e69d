package app.job.cancel

/** What [JobCanceller] cancels: an OkHttp call. */
typealias Cancellable = okhttp3.Call
