package com.zenridor.common.stylekit.controls.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zenridor.common.stylekit.R
import java.math.BigDecimal

/**
 * What a number input shows: its label, the current value, an optional currency shown after the
 * number and whether the value is wrong. An empty field stands for [initialValue].
 */
data class NumberTextInputState(
    val label: String,
    val value: BigDecimal,
    val currencyCode: String? = null,
    val isError: Boolean = false,
    val initialValue: BigDecimal = BigDecimal.ZERO,
)

/**
 * A decimal input. The typed text is kept while it still means [NumberTextInputState.value], so
 * "1." or "1.50" stay as typed; a different value coming in replaces it. Only digits and one
 * decimal separator ('.' or ',') are accepted, and each accepted edit reports its number through
 * [onValueChange], an emptied field reporting the initial value.
 *
 * With [nextFocusRequester] the keyboard's Next action moves focus there; [hasClearButton] adds a
 * button that empties the field.
 */
@Composable
fun NumberInput(
    state: NumberTextInputState,
    onValueChange: (BigDecimal) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    nextFocusRequester: FocusRequester? = null,
    hasClearButton: Boolean = false,
) {
    var text by rememberSaveable { mutableStateOf(state.value.toInputText()) }
    LaunchedEffect(state.value) {
        if (text.toNumber(state.initialValue).compareTo(state.value) != 0) {
            text = state.value.toInputText()
        }
    }

    val actions = remember(keyboardActions, nextFocusRequester) {
        if (nextFocusRequester == null) {
            keyboardActions
        } else {
            KeyboardActions(
                onDone = keyboardActions.onDone,
                onGo = keyboardActions.onGo,
                onNext = { nextFocusRequester.requestFocus() },
                onPrevious = keyboardActions.onPrevious,
                onSearch = keyboardActions.onSearch,
                onSend = keyboardActions.onSend,
            )
        }
    }

    TextField(
        value = text,
        onValueChange = { newText ->
            val normalized = newText.replace(',', '.')
            if (normalized.isNumberInput()) {
                text = normalized
                onValueChange(normalized.toNumber(state.initialValue))
            }
        },
        modifier = modifier.fillMaxWidth(),
        label = { Text(state.label) },
        suffix = state.currencyCode?.let { code -> { Text(code) } },
        trailingIcon = if (hasClearButton && text.isNotEmpty()) {
            {
                IconButton(
                    onClick = {
                        text = ""
                        onValueChange(state.initialValue)
                    },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close_24dp),
                        contentDescription = stringResource(R.string.clear),
                    )
                }
            }
        } else {
            null
        },
        isError = state.isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = actions,
        singleLine = singleLine,
        colors = inputColors(),
    )
}

private val numberInputPattern = Regex("^\\d*\\.?\\d*$")

private fun String.isNumberInput(): Boolean = numberInputPattern.matches(this)

// A field holding no digits, such as "" or ".", stands for the initial value; "1." and ".5" parse.
private fun String.toNumber(initialValue: BigDecimal): BigDecimal =
    if (any { it.isDigit() }) BigDecimal(this) else initialValue

private fun BigDecimal.toInputText(): String = stripTrailingZeros().toPlainString()
