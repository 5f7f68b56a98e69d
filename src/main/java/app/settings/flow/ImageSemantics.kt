/*
 * Marks a semantics node as an image carrying the given description for accessibility.
 */
package app.settings.flow

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class ImageSemantics(
    private val contentDescription: String
) : (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(
        semantics: SemanticsPropertyReceiver
    ) = semantics.run {
        // The outer-class label is needed because inside run the bare name refers to the
        // receiver's property.
        this.contentDescription = this@ImageSemantics.contentDescription
        role = Role.Image
    }
}
