package com.zenridor.common.stylekit.controls.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Inputs stacked on one rounded card, with each message of [errors] listed below the card.
 */
@Composable
fun InputGroup(
    modifier: Modifier = Modifier,
    errors: List<String> = emptyList(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier) {
        Column(
            modifier = Modifier.clip(RoundedCornerShape(16.dp)),
            content = content,
        )
        errors.forEach { error ->
            Text(
                text = error,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The separator between two inputs of a group; a zero [thickness] leaves no visible line.
 */
@Composable
fun InputDivider(thickness: Dp = 1.dp) {
    Spacer(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(thickness)
            .background(MaterialTheme.colorScheme.outlineVariant),
    )
}

/**
 * Flat field colors on the surface color, so grouped inputs read as one card split by dividers.
 */
@Composable
internal fun inputColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = MaterialTheme.colorScheme.surface,
    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
    disabledContainerColor = MaterialTheme.colorScheme.surface,
    errorContainerColor = MaterialTheme.colorScheme.surface,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
)
