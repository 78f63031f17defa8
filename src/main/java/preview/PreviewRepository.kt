package preview

import android.content.Context
import kotlinx.serialization.json.Json
import preview2.InvoiceDataMapper

class PreviewRepository(
    private val context: Context,
    private val mapper: InvoiceDataMapper
) {

    /**
     * Json instance built once per repository with the JsonSettings options.
     */
    private val json = Json(builderAction = JsonSettings)

}
