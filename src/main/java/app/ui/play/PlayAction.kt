package app.ui.play

/**
 * What the lock page asks for; the ordinal is the lock page's onLocked code (0 ad, 1 VIP, 2 share).
 */
enum class PlayAction { Ad, Vip, Share }
