package app.sytatro

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.feature.sytatro.api.dependencies.SytaTroSubsInfoPort
import com.zenridor.feature.sytatro.api.entity.SytaTroIsSubscribedResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import sytatro.redux.NavigationResultAction
import sytatro.redux.Paywall
import sytatro.redux.SharingAction
import sytatro.redux.SytaTroRequest

/**
 * The subscription gate of sharing: a tap on share shows the ways to share only to a subscribed
 * user; one without a subscription goes to the paywall, and a failed check reports an error. A
 * purchase made on that paywall then shows the ways to share.
 */
internal class SytaTroSubsEpic(
    val subsPort: SytaTroSubsInfoPort,
) : Epic<Any?> {
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> {
        return merge(
            actions.filterIsInstance<SytaTroRequest>()
                .mapLatest {
                    when (val result = subsPort.isSubscribed()) {
                        is SytaTroIsSubscribedResult.Ok -> if (result.isSubscribed) SharingAction.ShowVariants else Paywall
                        SytaTroIsSubscribedResult.Error -> SharingAction.ReportError
                    }
                },
            actions.filterIsInstance<NavigationResultAction>()
                .mapNotNull { action ->
                    SharingAction.ShowVariants.takeIf { (action.result.value as? PaywallScreenResult)?.subscriptionPurchased == true }
                },
        )
    }
}
