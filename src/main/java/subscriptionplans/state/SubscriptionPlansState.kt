/*
 * Parcelable screen state whose defaults describe a load in progress, with no plans, no error and
 * no purchase or restore state.
 */
package subscriptionplans.state

import android.os.Parcelable
import com.zenridor.domain.common.SubscriptionPlan
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class SubscriptionPlansState(
        val plans: List<SubscriptionPlan> = emptyList(),
        val error: ErrorState? = null,
        val isInProgress: Boolean = true,
        val wasRetried: Boolean = false,
        val buyingState: BuyingState? = null,
        val restoringPurchaseState: RestoringState? = null
    ) : Parcelable
