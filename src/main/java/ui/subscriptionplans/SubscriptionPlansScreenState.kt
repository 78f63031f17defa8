/*
 * By default the screen has no loader, no error, no plans and an empty title, so it shows only the
 * restore link.
 */
package ui.subscriptionplans

data class SubscriptionPlansScreenState(
    val isBigLoaderVisible: Boolean = false,
    val errorState: ErrorScreenState? = null,
    val plans: List<PlanScreenData> = emptyList(),
    val toastErrorMessage: String? = null,
    val title: String = "",
)
