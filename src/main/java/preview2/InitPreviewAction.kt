/*
 * Redux action that carries the preview screen params into the store.
 */
package preview2

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.preview.api.PreviewScreenParams

internal class InitPreviewAction(
    val params: PreviewScreenParams
) : Action
