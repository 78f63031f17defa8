/*
 * Pure reducer that builds the next BusinessProfileState from the old state and one action,
 * choosing each field separately by the action's type. Field edit actions change only currentInfo,
 * an AccountAction replaces both snapshots, and an InputErrorsAction sets the error map. Any other
 * action returns an equal copy of the old state.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

object BusinessProfileReducer : (BusinessProfileState, Action) -> BusinessProfileState {

    override fun invoke(oldState: BusinessProfileState, action: Action): BusinessProfileState {
        return oldState.run {
            // Every branch reads the old state, so an empty InputErrorsAction copies currentInfo
            // from before this action into initialInfo. That action never edits currentInfo, so
            // the two snapshots end up equal.
            copy(
                initialInfo = when (action) {
                    is AccountAction -> action.account.toProfileInfo()
                    is InputErrorsAction -> if (action.errors.isEmpty()) currentInfo else initialInfo
                    else -> initialInfo
                },
                currentInfo = when (action) {
                    is AccountAction -> action.account.toProfileInfo()
                    is BusinessNameAction -> currentInfo.copy(businessName = action.businessName)
                    is NameAction -> currentInfo.copy(name = action.name)
                    is PhoneAction -> currentInfo.copy(phone = action.phone)
                    is EmailAction -> currentInfo.copy(email = action.email)
                    is AddressAction -> currentInfo.copy(address = action.address)
                    else -> currentInfo
                },
                errors = if (action is InputErrorsAction) {
                    // An empty map clears all errors, and a non-empty map replaces the old errors
                    // entirely rather than merging with them.
                    if (action.errors.isEmpty()) mapOf() else action.errors
                } else {
                    errors
                },
                logoUri = if (action is OpenUriAction) action.uri?.toString() else logoUri,
                isLogoSheetVisible = when (action) {
                    is RetryAction -> true
                    is LogoutAction, is SyncAction, is RefreshAction -> false
                    else -> isLogoSheetVisible
                },
                isLogoLoaderVisible = when (action) {
                    is CloseAction -> true
                    is InitAction -> false
                    else -> isLogoLoaderVisible
                }
            )
        }
    }
}
