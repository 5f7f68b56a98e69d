/*
 * Maps a tap offset in the agreement text to a page address, writing the URL for whichever of the
 * two tags is annotated there into the shared state.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

/**
 * Handles clicks on agreement links.
 */
class AgreementLinkClickHandler(
    private val text: AnnotatedString,
    private val userAgreementTag: String,
    private val privacyTag: String,
    private val urlState: MutableState<String>
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        // Taps on no annotation or on an unknown tag change nothing.
        val link = text.getStringAnnotations(offset, offset).firstOrNull() ?: return
        when (link.item) {
            userAgreementTag -> {
                urlState.value = "http://legal.example/useragreement.html"
            }
            privacyTag -> {
                urlState.value = "http://legal.example/privacy.html"
            }
        }
    }
}
