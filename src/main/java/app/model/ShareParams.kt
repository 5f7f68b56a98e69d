package app.model

/**
 * What to share to WeChat: the app id and package to share as, the content type code ("1" web page,
 * "2" image, "3" music, "4" video, "5" text, else mini program), its link, texts and thumbnail, and
 * the scene ("session" or the timeline).
 */
data class ShareParams(
    val appId: String = "",
    val packageName: String = "",
    val type: String = "",
    val link: String = "",
    val title: String = "",
    val description: String = "",
    val thumbnailUrl: String = "",
    val scene: String = "",
)
