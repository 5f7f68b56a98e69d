package app.settings.store

/**
 * States of the drama feed: idle before the first fetch, loading ([FeedFetching]), complete, or a
 * failed fetch ([FeedLoading], which the next fetch retries).
 */
sealed interface FeedState

object FeedIdle : FeedState

object FeedFetching : FeedState {
    /** The state a new feed starts in. */
    @JvmField
    val defaultFeed: FeedState = FeedIdle
}

object FeedComplete : FeedState

class FeedLoading : FeedState
