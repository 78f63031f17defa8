package preview

import androidx.compose.runtime.Composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.feature.preview.api.dependencies.PreviewNavPort
import com.zenridor.feature.sytatro.api.SytaTroScreen
import com.zenridor.feature.sytatro.api.SytaTroScreenParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Sharing of the previewed invoice ([title] is its id), opened by each event of [logo], the
 * share button's taps.
 */
class PreviewNavAdapter : PreviewNavPort {
    /**
     * Hosts SytaTroScreen inside preview's own composition and passes on the given navigation
     * controller.
     */
    @Composable
    override fun sharingScreen(title: String, navigationController: NavigationController, logo: Flow<*>) {
        // The source is always "preview". map { } turns every value of logo into Unit, so only the
        // number and timing of its events matter.
        SytaTroScreen(
            params = SytaTroScreenParams(invoiceId = title, source = "preview"),
            navigationController = navigationController,
            shareEvents = logo.map { },
        )
    }
}
