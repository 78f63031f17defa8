/*
 * Yields the email to send only while sharing is in the Sending state, otherwise null.
 */
package app.sytatro

import sytatro.redux.SytaTroState
import sytatro.redux.Sending

internal object UnwrapMessageText : (SytaTroState) -> String? {
    override fun invoke(state: SytaTroState): String? {
        return (state.sharingState as? Sending)?.emailToSend
    }
}
