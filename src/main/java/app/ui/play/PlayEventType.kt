package app.ui.play

/**
 * Unlock actions handled by PlayerActionHandler; the ordinal is the lock page's onLocked code.
 */
enum class PlayEventType { AdUnlock, LikeResult, ShareMoment }
