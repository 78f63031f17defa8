package com.zenridor.common.stylekit.controls

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

/**
 * One part of a [TextWithLinks] text.
 */
sealed class TextWithLinksSpec {
    /**
     * Underlined [text] that calls [onClick] when tapped.
     */
    data class Link(val text: String, val onClick: () -> Unit) : TextWithLinksSpec()
}

/**
 * One text made of [specs] in order.
 */
@Composable
fun TextWithLinks(
    specs: Array<TextWithLinksSpec>,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
) {
    val text = buildAnnotatedString {
        specs.forEach { spec ->
            when (spec) {
                is TextWithLinksSpec.Link -> withLink(
                    LinkAnnotation.Clickable(
                        tag = spec.text,
                        styles = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline)),
                        linkInteractionListener = { spec.onClick() },
                    ),
                ) {
                    append(spec.text)
                }
            }
        }
    }
    Text(text = text, modifier = modifier, color = color, style = textStyle)
}
