package subscriptionplans.state

import android.os.Parcelable
import com.zenridor.common.utils.redux.Action

/**
 * Replaces the shown plans and clears any load error when reduced.
 */
internal class SubscriptionsLoadedAction(
        val subscriptions: List<Parcelable>
    ) : Action
