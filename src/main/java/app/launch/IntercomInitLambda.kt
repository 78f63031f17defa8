/*
 * When invoked, initializes the Intercom SDK with the application and the two string literals
 * below.
 */
package app.launch

import com.zenridor.invoices.TofuApplication
import io.intercom.android.sdk.Intercom

class IntercomInitLambda(
    private val application: TofuApplication
) : Function0<Unit> {

    override fun invoke() {
        Intercom.Companion.initialize(
            application,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID"
        )
    }
}
