/*
 * Carries a contact Uri; the reducer rebuilds an equal state for it.
 */
package app.garvitro

import android.net.Uri
import com.zenridor.common.utils.redux.Action

data class GetContactAction(val uri: Uri) : Action
