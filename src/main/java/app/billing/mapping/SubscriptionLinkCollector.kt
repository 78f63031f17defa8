/*
 * Maps each upstream value to one action for downstream, with mode choosing the kind: 0 reports
 * the owner's app version, and any other mode resolves the subscription link from a Boolean.
 */
package app.billing.mapping

import app.info.AppInfo
import app.state.actions.AppInfoAction
import app.state.actions.SubscriptionLinkResultAction
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.redux.Action
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionLinkCollector(
    private val downstream: FlowCollector<Action>,
    private val owner: SettingsInfoEpic,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // На каждое значение отдаём текущую версию приложения
                val version = AppInfo(
                    owner.appInfo.versionName,
                    owner.appInfo.versionCode,
                )
                downstream.emit(AppInfoAction(version))
            }
            else -> {
                // Ссылку на подписку запрашиваем только когда она нужна
                val result = if (!(value as Boolean)) {
                    SubscriptionLinkResultAction("", false)
                } else {
                    val response = owner.dispatchers.generalNetworkCall {
                        owner.api.getSubscriptionManagementLink()
                    }.payloadOrNull

                    // A failed call or a missing url still yields true with an empty link; for
                    // example, a null payloadOrNull gives SubscriptionLinkResultAction("", true).
                    SubscriptionLinkResultAction(response?.url ?: "", true)
                }
                downstream.emit(result)
            }
        }
    }
}
