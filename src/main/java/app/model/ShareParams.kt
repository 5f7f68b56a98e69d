package app.model

/**
 * What one WeChat share sends: the app identity it goes out under, the content and the scene
 * ("session" or "timeline").
 */
data class ShareParams(
    val appId: String = "",
    val packageName: String = "",
    val link: String = "",
    val title: String = "",
    val description: String = "",
    val thumbnailUrl: String = "",
    val type: String = "1",
    val scene: String = "session",
)
