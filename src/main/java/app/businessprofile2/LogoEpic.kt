/*
 * Turns logo actions into picker calls and LogoPort work, and feeds the outcome back as actions. A
 * tap resolves against the latest state, a pick only calls the dispatcher, and an image or delete
 * request starts an upload or delete flow. Because of flatMapLatest, a newer image cancels an
 * upload that is still running. flowOn(dispatchers.IO) moves everything above it onto that
 * dispatcher, including the port calls. Every port flow has the same shape: CloseAction first,
 * then possibly OpenUriAction, then InitAction.
 */
package app.businessprofile2

import android.net.Uri
import app.businessprofile.BusinessProfileState
import app.businessprofile.CloseAction
import app.businessprofile.InitAction
import app.businessprofile.OpenUriAction
import app.businessprofile.RetryAction
import app.businessprofile.SyncAction
import app.flow.withLatestFrom
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.logoChanged
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.businessprofile.api.dependencies.LogoPort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * The opt-in is needed because flatMapLatest is marked experimental in kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LogoEpic(
	private val logoRepo: LogoPort,
	private val pickImageDispatcher: PickImageDispatcher,
	private val dispatchers: Dispatchers
): Epic<BusinessProfileState> {

	/**
	 * Sync (a tap on the logo), pick, upload and delete are driven by actions, while downloadLogo
	 * starts once when the epic is collected. A tap picks an image at once while there is no
	 * logo, and opens the logo sheet (change or delete) while there is one.
	 */
	override fun act(states: Flow<BusinessProfileState>, actions: Flow<Action>): Flow<Action> = merge(
		actions
			.filterIsInstance<SyncAction>()
			.withLatestFrom(states)
			.map { (_, state) -> if (state.logoUri == null) PickImageAction else RetryAction.INSTANCE },
		actions.filterIsInstance<PickImageAction>().onEach { pickImageDispatcher() }.skipAll(),
		actions
			.filterIsInstance<ImageReceived>()
			.map { it.uri }
			.flatMapLatest { uri -> uploadLogo(uri) }
			.flowOn(dispatchers.IO),
		actions
			.filterIsInstance<DeleteLogoAction>()
			.flatMapLatest { deleteLogo() }
			.flowOn(dispatchers.IO),
		downloadLogo()
	)

	/**
	 * OpenUriAction and the analytics event come only on success. InitAction is emitted even when
	 * the upload fails, so a failed upload still ends the cycle it opened with CloseAction.
	 */
	private fun uploadLogo(uri: Uri) = flow<Action> {
		emit(CloseAction.INSTANCE)
		val result = logoRepo.uploadLogo(uri)
		if (result.isSuccess()) {
			emit(OpenUriAction(result.getPayloadOrNull()))
			GeneratedAnalytics.logoChanged(true)
		}
		emit(InitAction.INSTANCE)
	}

	/**
	 * On success the uri is cleared with OpenUriAction(null) and logoChanged(false) is logged. A
	 * failed delete emits only CloseAction and InitAction.
	 */
	private fun deleteLogo() = flow<Action> {
		emit(CloseAction.INSTANCE)
		val result = logoRepo.deleteLogo()
		if (result.isSuccess()) {
			emit(OpenUriAction(null))
			GeneratedAnalytics.logoChanged(false)
		}
		emit(InitAction.INSTANCE)
	}

	/**
	 * Unlike upload and delete, the result is not checked here. OpenUriAction always receives
	 * getPayloadOrNull's value, whatever the outcome.
	 */
	private fun downloadLogo() = flow<Action> {
		emit(CloseAction.INSTANCE)
		val result = logoRepo.downloadLogo()
		emit(OpenUriAction(result.getPayloadOrNull()))
		emit(InitAction.INSTANCE)
	}
}
