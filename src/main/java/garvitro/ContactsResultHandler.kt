/*
 * Counts one contact import in analytics for every HandleContactAction it receives; the action's
 * contents are not read.
 */
package garvitro

import app.garvitro.HandleContactAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.importContacts

class ContactsResultHandler : suspend (HandleContactAction) -> Unit {
    /**
     * Each contact that reaches the editor counts as one import.
     */
    override suspend fun invoke(value: HandleContactAction) {
        GeneratedAnalytics.importContacts()
    }
}
