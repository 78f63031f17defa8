/*
 * Holds the context, the invoice mapper and one Json instance configured through JsonSettings.
 */
package preview

import android.content.Context
import kotlinx.serialization.json.Json
import preview2.InvoiceDataMapper

class PreviewRepository(
    val context: Context,
    val mapper: InvoiceDataMapper
) {

    val json = Json(builderAction = JsonSettings)

}
