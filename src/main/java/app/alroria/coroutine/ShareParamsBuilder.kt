package app.alroria.coroutine

import app.model.ShareParams
import app.share.WeChatShare
import com.melmedex.app.alroria.api.model.ShareInfo
import com.melmedex.app.alroria.vm.UserViewModel
import json.GsonProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Shares to WeChat with the share config that the login's reportLogin brought ([UserViewModel.review]).
 * [shareFrom] is the scene ("session" or "timeline"); any other value takes the invite's scene.
 * [videoId] (0 for the page's own share) is added to the link.
 */
class ShareParamsBuilder(
    private val shareFrom: String,
    private val viewModel: UserViewModel,
    private val videoId: Int,
) : suspend (CoroutineScope) -> Unit {

    fun build(info: ShareInfo): ShareParams {
        val invite = info.shareInvite
        val scene = when (shareFrom) {
            "session", "timeline" -> shareFrom
            else -> invite.shareType.ifEmpty { "session" }
        }
        // The first package of the scene's table that has an app id: the share goes out as that app.
        val table = if (scene == "session") info.shareAppId.shareSession else info.shareAppId.shareTimeline
        val entry = GsonProvider.gson.toJsonTree(table).asJsonObject.entrySet()
            .firstOrNull { !it.value.isJsonNull && it.value.asString.isNotEmpty() }
        val url = invite.shareUrlArr.firstOrNull().orEmpty()
        val link = if (videoId > 0 && url.isNotEmpty()) {
            url + (if ('?' in url) "&" else "?") + "videoId=" + videoId
        } else url
        return ShareParams(
            appId = entry?.value?.asString.orEmpty(),
            packageName = entry?.key.orEmpty(),
            link = link,
            title = invite.title,
            description = invite.desc,
            thumbnailUrl = invite.imgUrl,
            type = invite.sharetype.ifEmpty { "1" },
            scene = scene,
        )
    }

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            WeChatShare.share(viewModel.app, build(viewModel.review.value ?: ShareInfo()))
        } catch (e: Exception) {
        }
    }
}
