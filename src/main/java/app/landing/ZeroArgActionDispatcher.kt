/*
 * Sends one predefined action or event through the injected ActionDispatcher when called with no
 * arguments, so one class can stand in for many button and dismiss callbacks. The kind given at
 * construction picks the branch, and nothing else is stored, so every call on the same instance
 * dispatches the same object. Several kinds share a target: kinds 0, 2, 10 and 13 all navigate
 * back, and PreviewTarget.PRIMARY and SECONDARY each appear under two kinds.
 */
package app.landing

import subscription.LoadingEvent
import emailentry.ClearEmailAction
import emailentry.ContinueAction
import emailentry.OpenEmailHelpAction
import emailentry.ResourceEvent2
import emailentry.ShowEmailErrorAction
import invoicemenu.CloseSheetAction
import invoicemenu.DismissEvent
import invoicemenu.InvoiceEvent
import invoicemenu.OpenPreviewAction
import invoicemenu.OpenSettingsAction
import invoicemenu.OpenSupportAction
import invoicemenu.ProgressEvent
import invoicemenu.RetryLoadAction
import invoicemenu.ToggleOptionAction
import app.invoice.editor.ConfirmPreviewAction
import app.invoice.editor.PreviewTarget
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.HidePreviewLoading
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.common.utils.redux.ShowPreviewLoading
import com.zenridor.common.utils.redux.invoke
import preview2.DismissDialogAction
import preview2.ResendCodeAction

// Shared no-argument callback; kind selects the fixed action to dispatch.
internal class ZeroArgActionDispatcher(private val dispatcher: ActionDispatcher, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The outcome depends only on kind. Kinds 0 through 28 are listed explicitly.
        when (kind) {
            0 -> dispatcher(NavigateBackAction)
            1 -> dispatcher(LoadingEvent)
            2 -> dispatcher(NavigateBackAction)
            3 -> dispatcher(ShowPreviewLoading)
            4 -> dispatcher(HidePreviewLoading)
            5 -> dispatcher(ResendCodeAction)
            6 -> dispatcher(DismissDialogAction)
            // Kinds 7 to 12 dispatch the email-entry actions, with kind 10 navigating back
            // instead.
            7 -> dispatcher(ShowEmailErrorAction)
            8 -> dispatcher(ResourceEvent2)
            9 -> dispatcher(OpenEmailHelpAction)
            10 -> dispatcher(NavigateBackAction)
            11 -> dispatcher(ClearEmailAction)
            12 -> dispatcher(ContinueAction)
            13 -> dispatcher(NavigateBackAction)
            // Kinds 14 to 22 dispatch the invoice menu actions and events. Kind 23 uses the shared
            // redux delete-dialog action.
            14 -> dispatcher(OpenPreviewAction)
            15 -> dispatcher(OpenSupportAction)
            16 -> dispatcher(InvoiceEvent)
            17 -> dispatcher(ProgressEvent)
            18 -> dispatcher(OpenSettingsAction)
            19 -> dispatcher(RetryLoadAction)
            20 -> dispatcher(ToggleOptionAction)
            21 -> dispatcher(DismissEvent)
            22 -> dispatcher(CloseSheetAction)
            23 -> dispatcher(ShowDeleteDialogAction)
            // The PreviewTarget constant itself is dispatched, with no wrapping action: kind 24
            // sends PRIMARY and kind 25 sends SECONDARY.
            24 -> dispatcher(PreviewTarget.PRIMARY)
            25 -> dispatcher(PreviewTarget.SECONDARY)
            26 -> dispatcher(PreviewTarget.PRIMARY)
            27 -> dispatcher(PreviewTarget.SECONDARY)
            // Kind 28 confirms the preview. Any other kind, such as 29 or -1, sends
            // PreviewTarget.DEFAULT, so out-of-range kinds still dispatch rather than fail.
            28 -> dispatcher(ConfirmPreviewAction)
            else -> dispatcher(PreviewTarget.DEFAULT)
        }
    }
}
