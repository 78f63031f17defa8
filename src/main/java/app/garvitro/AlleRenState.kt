/*
 * Parcelable snapshot of the client editor; the no-argument constructor starts a new default
 * client with both flags off.
 */
package app.garvitro

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlleRenState(
    val isNewClient: Boolean,
    val client: Client,
    val checkErrors: Boolean,
    val hasDeleteDialog: Boolean,
) : Parcelable {
    constructor() : this(true, Client(), false, false)
}
