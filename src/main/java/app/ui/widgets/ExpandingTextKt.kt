package app.ui.widgets

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.melmedex.app.alroria.R

/**
 * Expanding Text
 * Shows text in shrunk state until user taps on `Show more` then shows the full
 * text.
 * @param modifier: Modifier decorator to apply to the `Text` composable
 * @param text: String to show in the `Text` composable
 * @param textStyle: Style to apply to `text`, ex: bodyMedium, labelSmall, etc.
 * @param buttonStyle: Style to apply to the `Show more` and `Show less` text
 *
 */
@Composable
fun ExpandingText(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = LocalTextStyle.current,
    buttonStyle: TextStyle = LocalTextStyle.current,
) {
    // Keyed on the text, so new text starts collapsed and is measured again.
    val expanded = remember(text) { mutableStateOf(false) }
    val clickable = remember { mutableStateOf<TextLayoutResult?>(null) }
    val lastCharIndex = remember(text) { mutableStateOf(false) }
    val showMoreString = stringResource(R.string.showMore)
    val showLessString = stringResource(R.string.showLess)
    val finalString = remember(text) { mutableStateOf(text) }

    // Update text when expanded or TextLayoutResult value is edited
    LaunchedEffect(clickable.value) {
        // Reruns whenever a new layout result arrives, and does nothing until the first layout
        // pass.
        clickable.value?.let { clickableValue ->
            if (expanded.value) {
                finalString.value = "$text $showLessString"
            } else if (!expanded.value && clickableValue.hasVisualOverflow) {
                // Line indices are zero-based, so index 2 is the last of the three visible
                // collapsed lines.
                val endIndex = clickableValue.getLineEnd(2)

                // Drops room for the 4-character "... " suffix plus the label: a 9-character label
                // drops 13 characters. Trailing spaces and dots are then stripped so the ellipsis
                // isn't doubled.
                val newText = text
                    .substring(0, endIndex)
                    .dropLast(showMoreString.length + 4)
                    .dropLastWhile { it == ' ' || it == '.' }

                finalString.value = "$newText... $showMoreString"
                // Marks that a label was appended, so the builder below splits it off and styles
                // it separately.
                lastCharIndex.value = true
            }
        }
    }

    // Build text with different styles
    val annotatedText = buildAnnotatedString {
        if (lastCharIndex.value) {
            withStyle(style = textStyle.toSpanStyle()) {
                // Cuts the trailing label off, leaving only the body in text style.
                append(finalString.value.substring(
                    0,
                    if (expanded.value) finalString.value.length - showLessString.length
                    else finalString.value.length - showMoreString.length
                ))
            }
            withStyle(style = buttonStyle.toSpanStyle()) {
                append(if (expanded.value) showLessString else showMoreString)
            }
            // The label is the tail, so body text holding the same words is not matched.
            val startIndex = finalString.value.lastIndexOf(
                if (expanded.value) showLessString else showMoreString
            )
            // The annotation spans only the label, so taps on the body text do nothing.
            addStringAnnotation(
                tag = "expand_shrink_text_button",
                annotation = if (expanded.value) showLessString else showMoreString,
                start = startIndex,
                end = startIndex + (if (expanded.value) showLessString else showMoreString).length
            )
        } else {
            withStyle(style = textStyle.toSpanStyle()) {
                append(finalString.value)
            }
        }
    }

    ClickableText(
        text = annotatedText,
        modifier = modifier
            .animateContentSize(),
        maxLines = if (expanded.value) Int.MAX_VALUE else 3,
        onTextLayout = { clickable.value = it },
        onClick = { offset ->
            annotatedText
                .getStringAnnotations("expand_shrink_text_button", offset, offset)
                .firstOrNull()
                ?.let {
                    // Tapping "show more" expands; tapping "show less" collapses.
                    expanded.value = (it.item == showMoreString)
                }
        },
    )
}
