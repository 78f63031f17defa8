/*
 * Rebuilds preview screen state from each action. Every field is taken from the action only when
 * the action has the matching type and is copied otherwise, so an unrelated action yields an equal
 * copy.
 */
package preview2

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.HidePreviewLoading
import com.zenridor.common.utils.redux.ShowPreviewLoading
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.preview.api.PreviewScreenParams

internal object PreviewReducer : (PreviewState, Action) -> PreviewState {
    override fun invoke(state: PreviewState, action: Action): PreviewState {
        // One EncodedImage sets three fields at once. It stores accountName as logoUri, so a null
        // name clears the logo, and it marks the wasm archive as loaded.
        return state.copy(
            source = if (action is InitPreviewAction) action.params.source else state.source,
            invoice = if (action is InitPreviewAction) action.params.invoice else state.invoice,
            isShowLoading = if (action is ShowPreviewLoading) true else if (action is HidePreviewLoading) false else state.isShowLoading,
            isShowWebView = if (action is ResendCodeAction) true else if (action is DismissDialogAction) false else state.isShowWebView,
            accountData = if (action is EncodedImage) action.accountData else state.accountData,
            logoUri = if (action is EncodedImage) action.accountName else state.logoUri,
            isWasmArchiveLoaded = if (action is EncodedImage) true else state.isWasmArchiveLoaded
        )
    }
}
