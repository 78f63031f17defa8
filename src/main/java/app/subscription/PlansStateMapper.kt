/*
 * Rebuilds the whole subscription plans screen state from one domain state and publishes it by
 * assigning it to the view model's screenStateFlow. It derives the loader flag, the text and
 * sticker for each plan, a full-screen error, a toast message and the title. All strings come from
 * the price helper's context and period formatter. Nothing is cached between calls, so each
 * invocation reflects only the state it is given.
 */
package app.subscription

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.PeriodUnit
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.isTrial
import subscriptionplans.SubscriptionPlansViewModel
import subscriptionplans.state.BuyingState
import subscriptionplans.state.RestoringState
import subscriptionplans.state.SubscriptionPlansState
import java.math.RoundingMode
import kotlin.math.roundToInt
import ui.subscriptionplans.ErrorScreenState
import ui.subscriptionplans.PlanScreenData
import ui.subscriptionplans.PlanPriceHelper
import ui.subscriptionplans.StickerColor
import ui.subscriptionplans.StickerScreenData
import ui.subscriptionplans.SubscriptionPlansScreenState

internal class PlansStateMapper(
    private val store: SubscriptionPlansViewModel,
) {
    suspend operator fun invoke(state: SubscriptionPlansState) {
        val flow = store.screenStateFlow
        val planHelper = store.planPriceHelper
        val context = planHelper.context

        // The big loader shows while loading, buying or restoring is in progress.
        val isLoading = state.isInProgress ||
            state.buyingState == BuyingState.InProgress ||
            state.restoringPurchaseState == RestoringState.InProgress

        // This is checked across all plans: if any plan has a trial, no monthly plan gets the
        // popular sticker.
        val hasTrial = state.plans.any { it.isTrial }

        // The reference yearly cost is the weekly price times 52, or the monthly price times 12
        // when the weekly lookup gives null. If both give null, yearly plans get no savings
        // sticker.
        val price12Monthly = PlanPriceHelper.multipliedPrice(state.plans, PeriodUnit.Week, 52)
            ?: PlanPriceHelper.multipliedPrice(state.plans, PeriodUnit.Month, 12)

        val plans = state.plans.map { plan ->
            val trialPeriod = plan.trialPeriod?.let {
                context.getString(R.string.subscription_frequency_trial, planHelper.periodFormatter.format(it))
            }

            // Period units other than week, month and year give an empty string here and in the
            // title below.
            val frequency = when (plan.period.unit) {
                PeriodUnit.Week -> context.getString(R.string.subscription_frequency_weekly)
                PeriodUnit.Month -> context.getString(R.string.subscription_frequency_monthly)
                PeriodUnit.Year -> context.getString(R.string.subscription_frequency_yearly)
                else -> ""
            }

            val frequencyTitle = when (plan.period.unit) {
                PeriodUnit.Week -> context.getString(R.string.subscription_frequency_weekly_title)
                PeriodUnit.Month -> context.getString(R.string.subscription_frequency_monthly_title)
                PeriodUnit.Year -> context.getString(R.string.subscription_frequency_yearly_title)
                else -> ""
            }

            // For trial plans the text leads with the trial phrase, followed by the regular price,
            // period and frequency.
            val text = if (trialPeriod != null) {
                context.getString(R.string.subscription_then_price_per_period,
                    trialPeriod, plan.formattedPrice, planHelper.periodFormatter.format(plan.period), frequency)
            } else {
                context.getString(R.string.subscription_price_per_period,
                    plan.formattedPrice, planHelper.periodFormatter.format(plan.period), frequency)
            }

            // The first matching branch wins. A trial sticker beats popular and savings, and
            // popular applies only to monthly plans when no plan has a trial.
            val sticker = when {
                trialPeriod != null -> StickerScreenData(trialPeriod, StickerColor.Mint)
                plan.period.unit == PeriodUnit.Month && !hasTrial -> StickerScreenData(
                    context.getString(R.string.subs_plans_sticker_popular), StickerColor.Mint)
                plan.period.unit == PeriodUnit.Year &&
                    price12Monthly != null -> {
                    // For example, a yearly price of 40 against a reference of 52 divides to 0.77
                    // (two decimals, half-even), and (1 - 0.77) * 100 rounds to 23. A yearly price
                    // above the reference gives a negative number.
                    val savings = ((1 - plan.price.value.divide(price12Monthly, 2, RoundingMode.HALF_EVEN).toFloat()) * 100).roundToInt()
                    StickerScreenData(context.getString(R.string.subs_plans_sticker_savings, savings.toString()),
                        StickerColor.Mellon)
                }
                else -> null
            }

            PlanScreenData(frequencyTitle, text,plan, sticker)
        }

        // If the error carries no message, the generic unknown-error text is shown. The retry and
        // support flags are passed through unchanged.
        val errorState = state.error?.let {
            val defaultError = context.getString(R.string.general_error_unknown)
            ErrorScreenState(
                message = it.message ?: defaultError,
                showRepeat = it.retryAvailable,
                showSupport = it.supportAvailable,
            )
        }

        // A failed purchase and an unknown restore error share the generic message. Restoring with
        // no active purchases gets its own text, and every other state shows no toast.
        val toastMessage = when {
            state.buyingState == BuyingState.Error ||
                state.restoringPurchaseState == RestoringState.UnknownError -> context.getString(R.string.general_error_unknown)
            state.restoringPurchaseState == RestoringState.NoPurchasesError -> context.getString(R.string.settings_restore_purchase_no_active_purchases_error)
            else -> null
        }

        // Only the settings screen source gets the go-unlimited title; any other source, including
        // none, gets the all-plans title.
        val screenTitle = if (planHelper.params.source == PurchaseSource.SettingsScreen) {
            context.getString(R.string.subs_plans_title_go_unlimited)
        } else {
            context.getString(R.string.subs_plans_title_all_plans)
        }

        val screenState = SubscriptionPlansScreenState(
            isBigLoaderVisible = isLoading,
            errorState = errorState,
            plans = plans,
            toastErrorMessage = toastMessage,
            title = screenTitle
        )
        Logger.d("Subs plans state: $screenState")
        flow.value = screenState
    }
}
