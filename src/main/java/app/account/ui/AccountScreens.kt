/*
 * Builds Compose pieces for an account settings screen: a screen that hosts a confirm dialog for
 * wiping the app's user data, plus a text row, clickable settings cards, a bottom-sheet picker and
 * radio rows over InvoiceDto. A clipboard copy helper and an Activity lookup for a Context sit
 * alongside them. Dialogs and sheets are shown while a caller-owned MutableState<Boolean> is true
 * and set it back to false themselves. Selections reach the caller only through the onSelect
 * callbacks.
 */
package app.account.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenridor.common.stylekit.controls.AlertDialog
import com.zenridor.common.stylekit.controls.RadioButton
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.invoices.data.network.InvoiceService
import com.zenridor.invoices.data.network.InvoiceDto
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import settings.AccountSettingsStore

object AccountScreens {

    @Composable
    fun AccountScreen(controller: NavigationController) {
        val scope = rememberCoroutineScope()
        val showDialog = remember { mutableStateOf(false) }
        val context = LocalContext.current
        // getSystemService can return null, so the confirm action uses a safe call and does
        // nothing in that case; clearApplicationUserData wipes this app's stored data.
        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
        val clearDialog = remember { mutableStateOf(false) }
        val invoiceService: InvoiceService = koinInject()
        val overwrite = remember { mutableStateOf("") }
        val selectedAccount = remember { mutableStateOf("") }
        val serverUsed = remember { mutableStateOf("") }

        val accountGateway: AccountGateway = koinInject()

        val accountSettings: AccountSettingsStore = koinInject()

        LaunchedEffect(Unit) {
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
        ) {
            // Visibility follows clearDialog; the dialog clears that flag itself before running
            // onConfirm.
            ClearDataDialog(
                showDialog = clearDialog,
                onConfirm = { activityManager?.clearApplicationUserData() })
        }
    }

    @Composable
    fun DisplayText(text: String?) {
        // A null text is drawn as an empty string, so the padded row still takes up space.
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            text = text ?: "",
            style = MaterialTheme.typography.titleMedium,
        )
    }

    @Composable
    fun SettingsCard(
        title: String,
        isFirst: Boolean = true,
        isLast: Boolean = true,
        onClick: () -> Unit
    ) {
        // clickable comes first in the chain, so the touch area spans the whole card, including
        // the 16.dp inner padding applied last.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .roundedCard(isFirst, isLast)
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(16.dp)
        )

        // Thin divider line below every card except the last one
        if (!isLast) {
            Spacer(
                Modifier.padding(
                    top = 0.dp,
                    bottom = 1.dp
                )
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.outline)
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ErrorPopup(showSheet: MutableState<Boolean>, selected: InvoiceDto, onSelect: (InvoiceDto) -> Unit) {
        // The sheet state is remembered across recompositions so the hide animation in
        // onOptionSelected can act on the sheet that is showing.
        val sheetState = rememberModalBottomSheetState()
        val scope = rememberCoroutineScope()
        if (showSheet.value) {
            // The choice is handed on only after the hide coroutine ends, so the sheet is closed
            // before the caller reacts. invokeOnCompletion also runs if that coroutine is
            // cancelled, so the flag is still reset.
            val onOptionSelected: (InvoiceDto) -> Unit = { option ->
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    showSheet.value = false
                    onSelect(option)
                }
            }

            ModalBottomSheet(
                onDismissRequest = { showSheet.value = false },
                sheetState = sheetState,
            ) {
                // The sheet's options: the entry equal to selected is shown checked.
                ServerPickerSheet(selected, onOptionSelected)
            }
        }
    }


    @Composable
    fun ClearDataDialog(
        showDialog: MutableState<Boolean>,
        onConfirm: () -> Unit
    ) {
        if (showDialog.value) {
            AlertDialog(
                rememberVectorPainter(Icons.Default.Info),
                "Clear App Data",
                "Do you really want to clear app data?",
                "Cancel",
                {
                    // Cancel only hides the dialog.
                    showDialog.value = false
                },
                "Delete",
                {
                    // The flag is cleared before onConfirm, so the dialog is already gone if the
                    // confirm action recomposes or throws.
                    showDialog.value = false
                    onConfirm()
                }
            )
        }
    }

    /**
     * Walks down the ContextWrapper chain and returns the first Activity. For example, a
     * ContextThemeWrapper around an Activity yields the Activity after one step. It returns null
     * when the chain ends at a context that is neither an Activity nor a wrapper.
     */
    fun Context.findActivity(): Activity? {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @Composable
    fun RadioOption(
        option: InvoiceDto,
        selected: InvoiceDto,
        onSelect: (InvoiceDto) -> Unit
    ) {
        // The row shows as checked when option == selected, which uses InvoiceDto's equals rather
        // than object identity.
        RadioButton(
            option.name,
            selected = option == selected,
            onClick = { onSelect(option) },
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Puts accountId on the clipboard as plain text labelled "accountid".
     */
    fun copyToClipboard(context: Context, accountId: String) {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)

        // Create a new ClipData and set it to the clipboard
        val clip = ClipData.newPlainText("accountid", accountId)
        // If the clipboard service is null, nothing is copied, but the toast below can still
        // appear.
        clipboard?.setPrimaryClip(clip)

        // Show a toast to inform the user
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_LONG).show()
        }
    }

}
