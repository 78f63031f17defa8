package app.businessprofile2

import android.net.Uri
import app.businessprofile.CloseAction
import app.businessprofile.InitAction
import app.businessprofile.OpenUriAction
import app.businessprofile.SyncAction
import app.flow.withLatestFrom
import app.prilaro.epic.defaultProductAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.logoChanged
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.businessprofile.api.dependencies.LogoPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class LogoEpic(
	private val logoRepo: LogoPort,
	private val pickImageDispatcher: PickImageDispatcher,
	private val dispatchers: Dispatchers
): Epic {

	/**
	 * Sync, pick, upload and delete are driven by actions, while downloadLogo starts once when the
	 * epic is collected.
	 */
	override fun act(states: Flow<State>, actions: Flow<Action>) = merge(
		actions
			.filterIsInstance<SyncAction>()
			.withLatestFrom(states)
			.map { (action, state) -> logoRepo.actToAccountAction(action, state) },
		actions.filterIsInstance<PickImageAction>().onEach { pickImageDispatcher() }.skipAll(),
		actions
			.filterIsInstance<ImageReceived>()
			.map { it.uri }
			.flatMapLatest { uri -> uploadLogo(uri) }
			.flowOn(dispatchers.IO)
			.defaultProductAction(),
		actions
			.filterIsInstance<DeleteLogoAction>()
			.flatMapLatest { deleteLogo() }
			.flowOn(dispatchers.IO),
		downloadLogo()
	)

	/**
	 * Each sequence opens with CloseAction and always ends with InitAction, even when the
	 * repository call fails.
	 */
	private fun uploadLogo(uri: Uri?) = flow {
		emit(CloseAction)
		val result = logoRepo.uploadLogo(uri)
		if (result.isSuccess()) {
			// On success the payload becomes the new uri; analytics record true for a change and
			// false for a removal.
			emit(OpenUriAction(result.getPayloadOrNull()))
			GeneratedAnalytics.logoChanged(true)
		}
		emit(InitAction)
	}

	private fun deleteLogo() = flow {
		emit(CloseAction)
		val result = logoRepo.deleteLogo()
		if (result.isSuccess()) {
			emit(OpenUriAction(null))
			GeneratedAnalytics.logoChanged(false)
		}
		emit(InitAction)
	}

	private fun downloadLogo() = flow {
		emit(CloseAction)
		val result = logoRepo.downloadLogo()
		// Unlike upload and delete, the result is emitted even on failure, so a failed download
		// yields a null uri.
		emit(OpenUriAction(result.getPayloadOrNull()))
		emit(InitAction)
	}
}
