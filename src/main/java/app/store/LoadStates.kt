package app.store

import app.settings.store.FeedIdle
import app.settings.store.FeedFetching

/** The episode feed before its first fetch. */
typealias IdleState = FeedIdle

/** The episode feed while a fetch runs. */
typealias LoadingState = FeedFetching
