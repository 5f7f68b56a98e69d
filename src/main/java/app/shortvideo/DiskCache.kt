package app.shortvideo

/** A disk cache's state as the error callback sees it: set once writing an entry failed. */
class DiskCache {
    var hasErrors: Boolean = false
}
