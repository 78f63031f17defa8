/*
 * Renders the item editor's input fields from an ItemEditorScreenState and turns user edits into
 * dispatched actions. The price field is always drawn, while the quantity field and a tappable
 * discount summary appear only when the state flags them. Each field edit sends a change action
 * carrying the new BigDecimal, and a tap on the discount row sends an action to open the discount
 * editor. The state is only read here and is never changed.
 */
package app.itemeditor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.controls.input.NumberInput
import com.zenridor.common.stylekit.controls.input.NumberTextInputState
import com.zenridor.common.stylekit.controls.input.doneKeyboardAction
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import prilaro.state.ChangeItemPriceAction
import prilaro.state.ChangeItemQuantityAction
import prilaro.state.OpenDiscountEditorAction
import java.math.BigDecimal

class ItemEditorFieldsContent(
    private val state: ItemEditorScreenState,
    private val dispatcher: ActionDispatcher,
) {

    /**
     * Being an operator invoke, the owner renders it by calling the instance like a composable
     * function, and each recomposition reads the current state.
     */
    @Composable
    operator fun invoke() {
        // A null price reaches the input as BigDecimal.ZERO. The change callback is remembered per
        // dispatcher, so recompositions reuse one lambda until the dispatcher changes.
        NumberInput(
            state = NumberTextInputState(
                label = stringResource(R.string.item_editor_item_price),
                value = state.price ?: BigDecimal.ZERO,
            ),
            onValueChange = remember(dispatcher) {
                { value: BigDecimal -> dispatcher(ChangeItemPriceAction(value)) }
            },
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Decimal,
                // The price input hands focus on when the quantity field follows it.
                imeAction = if (state.hasQuantityField) ImeAction.Next else ImeAction.Done,
            ),
            keyboardActions = doneKeyboardAction(),
            singleLine = true,
        )
        // This flag also picks the price field's IME action, so the Next action and the field it
        // leads to appear or vanish together.
        if (state.hasQuantityField) {
            InputDivider()
            // Both a null quantity and the initial value fall back to BigDecimal.ONE, so a missing
            // quantity is treated as a single unit.
            NumberInput(
                state = NumberTextInputState(
                    label = stringResource(R.string.item_editor_item_quantity),
                    value = state.quantity ?: BigDecimal.ONE,
                    initialValue = BigDecimal.ONE,
                ),
                onValueChange = remember(dispatcher) {
                    { value: BigDecimal -> dispatcher(ChangeItemQuantityAction(value)) }
                },
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = doneKeyboardAction(),
                singleLine = true,
            )
        }
        // The discount row needs both hasDiscount and non-null discountDetails. If either is
        // missing, nothing is drawn, not even the divider.
        if (state.hasDiscount) {
            val details = state.discountDetails
            if (details != null) {
                InputDivider()
                // The whole full-width column is the click target, not just the two texts.
                val modifier = Modifier.fillMaxWidth().clickable(onClick = remember(dispatcher) {
                    // A tap on the discount row opens the discount sheet.
                    { dispatcher(OpenDiscountEditorAction) }
                })
                Column(
                    modifier = modifier,
                ) {
                    // The title is drawn small in the tertiary colour above the details. The 8dp
                    // top padding here and the 8dp bottom padding below frame the pair.
                    Text(
                        text = details.title,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 8.dp,
                        ),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = details.details,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            bottom = 8.dp,
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}
