/*
 * Draws the invoice editor screen from one PrilaRoState and turns every tap or edit into an action
 * sent through dispatch. PrilaRoContent lays out the app bar, a scrolling column, the save and
 * preview buttons, and a placeholder. The column holds the client, hint, date chips, item rows,
 * totals and notes. ClientSection and DateChips are private pieces of that column. The only values
 * remembered here are two scroll positions and the due-period menu's expanded flag; everything
 * else shown comes from the state passed in.
 */
package app.invoice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.invoice.editor.AddItemAction
import app.invoice.editor.ConfirmPreviewAction
import app.invoice.editor.EditClientAction
import app.invoice.editor.EditInvoiceClientAction
import app.invoice.editor.PreviewTarget
import app.invoice.editor.SetDuePeriodAction
import app.invoice.editor.SetNotesAction
import app.invoice2.InvoiceTotals
import app.invoice2.renderItems
import app.prilaro.epic.SaveInvoiceAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarButton
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.Chips
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import editorui.InvoiceDateChipsState
import editorui.InvoiceEditorState as PrilaRoState

/**
 * Every callback in this screen only dispatches an action, so what it shows changes only when a
 * new state is passed in.
 */
@Composable
fun PrilaRoContent(state: PrilaRoState, dispatch: ActionDispatcher) {
    // The app bar is pinned to the top and the buttons to the bottom; the invoice scrolls between
    // them, and the placeholder covers the whole screen while the invoice loads.
    ConstraintLayout(Modifier.fillMaxSize()) {
        // There is one reference per constrained child; the placeholder is declared last, so it is
        // drawn over the others.
        val (appbar, content, buttons, placeholder) = createRefs()
        Appbar(
            state = AppbarState(
                title = stringResource(state.title),
                leftButton = AppbarState.Button.back { dispatch(NavigateBackAction) },
                rightButton = when {
                    // Edit mode wins: an invoice being edited shows delete even when
                    // showNumberOption is also true, and with neither flag set the bar has no
                    // right button.
                    state.isEditMode -> AppbarState.Button(
                        icon = painterResource(R.drawable.ic_delete_24dp),
                        contentDescription = stringResource(R.string.invoice_editor_delete_invoice),
                        onClick = { dispatch(ShowDeleteDialogAction) },
                    )
                    // Outside edit mode, the number sheet can be opened from here as well as from
                    // the number chip in DateChips.
                    state.showNumberOption -> AppbarState.Button(
                        icon = painterResource(R.drawable.ic_news_20dp),
                        contentDescription = stringResource(R.string.invoice_editor_number_label),
                        onClick = { dispatch(PreviewTarget.SHOW_NUMBER_SHEET) },
                    )
                    else -> null
                },
            ),
            modifier = Modifier.constrainAs(appbar) {
                // Only the top edge is linked, so the bar's height comes from its own content.
                top.linkTo(parent.top)
                width = Dimension.matchParent
            },
        )
        // verticalScroll comes after constrainAs fixes the size, so content taller than the gap
        // scrolls instead of stretching the column.
        Column(
            Modifier
                .constrainAs(content) {
                    top.linkTo(appbar.bottom)
                    bottom.linkTo(buttons.top)
                    // fillToConstraints makes the column's height exactly the gap between the
                    // bar's bottom and the buttons' top, so it cannot run under the buttons.
                    height = Dimension.fillToConstraints
                    width = Dimension.matchParent
                }
                .verticalScroll(rememberScrollState()),
        ) {
            // Always present: the client name when there is one, otherwise the add-client button.
            ClientSection(state.clientName, dispatch)
            // hintText is a string resource id, and there is no hint row when it is null.
            state.hintText?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Date chips, like the totals below, appear only when the state supplies them.
            state.dateChipsState?.let { DateChips(it, dispatch) }
            // The item rows get 16 dp side padding, the same as the totals and notes.
            renderItems(state.itemRows, dispatch, Modifier.padding(horizontal = 16.dp))
            state.totalState?.let { InvoiceTotals(it, dispatch, Modifier.padding(16.dp)) }
            // Notes are offered once the invoice has a client and items.
            if (state.isTyped) {
                // Each change to the notes is sent as SetNotesAction, and the field's text is read
                // from state.notes on each recomposition.
                InputGroup(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                    Input(
                        state = TextInputState(stringResource(R.string.invoice_editor_notes), state.notes),
                        callbacks = TextInputCallbacks { dispatch(SetNotesAction(it)) },
                    )
                }
            }
        }
        // The row is pinned to the bottom edge, and the column above stops at its top.
        Row(
            Modifier
                .constrainAs(buttons) {
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                }
                .padding(16.dp),
        ) {
            // weight(1f) gives the save button all the width the preview icon does not take, and
            // the full row when saveEnabled is false, in which case it stays visible but disabled.
            CornerButton(
                text = state.primaryTitle,
                modifier = Modifier.weight(1f),
                enabled = state.saveEnabled,
                onClick = { dispatch(SaveInvoiceAction) },
            )
            // Preview is offered only while saving is possible, and tapping it dispatches
            // ConfirmPreviewAction.
            if (state.saveEnabled) {
                AppbarButton(
                    AppbarState.Button(
                        icon = painterResource(R.drawable.ic_preview_24dp),
                        contentDescription = stringResource(R.string.preview),
                        onClick = { dispatch(ConfirmPreviewAction) },
                    ),
                )
            }
        }
        // Filling the parent in both directions and centring on it gives the placeholder the
        // layout's full bounds, and placeholderState alone decides what it shows.
        Placeholder(
            state.placeholderState,
            Modifier.constrainAs(placeholder) {
                centerTo(parent)
                width = Dimension.matchParent
                height = Dimension.matchParent
            },
        )
    }
}

/**
 * The client's name, which opens the client editor on it, or the button that adds one.
 */
@Composable
private fun ClientSection(clientName: String?, dispatch: ActionDispatcher) {
    // Only a null name switches to the add-client button; an empty string still gets the card.
    if (clientName != null) {
        // Modifier order matters: the first padding lies outside the card and click area and the
        // second inside, so the whole card is tappable and the text sits 16 dp in from its edge.
        Text(
            text = clientName,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .roundedCard()
                .clickable { dispatch(EditInvoiceClientAction) }
                .padding(16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    } else {
        // Adding a client dispatches EditClientAction, not the EditInvoiceClientAction used for an
        // existing name.
        RoundedButton(
            text = stringResource(R.string.invoice_editor_add_client),
            modifier = Modifier.padding(16.dp),
            painter = painterResource(R.drawable.ic_add_client_20dp),
            onClick = { dispatch(EditClientAction) },
        )
    }
}

/**
 * The due date with its menu of due periods, then the issue date, which opens the date picker,
 * and the number, which opens the number sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateChips(state: InvoiceDateChipsState, dispatch: ActionDispatcher) {
    // The row scrolls sideways so all three chips stay reachable when together they are wider than
    // the screen.
    Row(
        Modifier
            .padding(vertical = 8.dp)
            .horizontalScroll(rememberScrollState()),
    ) {
        // The menu's expanded flag survives recomposition but resets when the chips leave it.
        var expanded by remember { mutableStateOf(false) }
        // The box reports open and close requests through onExpandedChange, which writes them
        // straight into expanded.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier.padding(start = 16.dp),
        ) {
            // menuAnchor ties the dropdown's position to this chip, with PrimaryNotEditable
            // marking it as a non-text anchor, and the chip's own onClick also opens the menu.
            Chips(
                text = state.dueDate,
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable),
                icon = painterResource(R.drawable.ic_date_20dp),
                onClick = { expanded = true },
            )
            // Dismissing the menu from outside closes it without dispatching anything.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Each option closes the menu and sends its day count: an option with days = 30
                // dispatches SetDuePeriodAction(30), and the chip text follows only when a new
                // dueDate arrives in state.
                state.dueOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.text) },
                        onClick = {
                            expanded = false
                            dispatch(SetDuePeriodAction(option.days))
                        },
                    )
                }
            }
        }
        // The issue date chip only dispatches SHOW_DATE_PICKER and holds no date of its own.
        Chips(
            text = state.issuedDate,
            modifier = Modifier.padding(start = 8.dp),
            icon = painterResource(R.drawable.ic_due_20dp),
            onClick = { dispatch(PreviewTarget.SHOW_DATE_PICKER) },
        )
        // The last chip carries the end padding, so the scrolled row ends 16 dp from its edge,
        // matching the 16 dp start on the first chip.
        Chips(
            text = state.number,
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            icon = painterResource(R.drawable.ic_news_20dp),
            onClick = { dispatch(PreviewTarget.SHOW_NUMBER_SHEET) },
        )
    }
}
