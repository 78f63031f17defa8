package app.businessprofile2

import app.businessprofile.BusinessProfileState
import app.businessprofile.InputErrorsAction
import app.businessprofile.ProfileInfo
import app.flow.withLatestFrom
import app.validation.ErrorKind
import app.validation.FieldKey
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.editBusinessProfile
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.account.entity.edit
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class AccountSyncEpic(
	private val accountPort: AccountPort,
	private val syncGateway: SyncGateway
): Epic<BusinessProfileState> {

	/**
	 * Each save request is paired with the latest state; requests arriving before any state are
	 * not mapped. A form that fails validation gets its errors; a valid one is saved onto the
	 * account, which is then synced, and becomes the saved form (no errors).
	 */
	override fun act(states: Flow<BusinessProfileState>, actions: Flow<Action>): Flow<Action> = merge(
		actions
			.filterIsInstance<DownloadPackAction>()
			.withLatestFrom(states)
			.map { (_, state) ->
				val errors = state.currentInfo.inputErrors()
				if (errors.isEmpty()) {
					save(state.currentInfo)
				}
				InputErrorsAction(errors)
			}
	)

	private suspend fun save(form: ProfileInfo) {
		accountPort.updateAccount(
			accountPort.getAccount().edit {
				businessName = form.businessName.orEmpty()
				name = form.name
				phone = form.phone
				email = form.email
				address = form.address
			}
		)
		syncGateway.scheduleSync(SyncedResource.Account)
		GeneratedAnalytics.editBusinessProfile(
			businessName = form.businessName.orEmpty(),
			hasAdress = !form.address.isNullOrBlank(),
			hasEmail = !form.email.isNullOrBlank(),
			hasName = !form.name.isNullOrBlank(),
			hasPhone = !form.phone.isNullOrBlank(),
		)
	}
}

/**
 * The business name is the one value a profile must have.
 */
internal fun ProfileInfo.inputErrors(): Map<FieldKey, ErrorKind> =
	if (businessName.isNullOrBlank()) mapOf(FieldKey.BusinessName to ErrorKind.Empty) else emptyMap()
