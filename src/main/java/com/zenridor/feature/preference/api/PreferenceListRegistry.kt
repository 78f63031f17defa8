/*
 * Registers two debug screens: the list of preference keys and a screen for each key's value.
 * Tapping a row navigates to the value route with the key's tag as its path argument. The value
 * screen looks up the preference by that tag through a holder view model keyed by the tag. It
 * changes the preference's source or its Boolean override, then signals the holder to refresh or
 * reload its state. route() only reaches the list.
 */
package com.zenridor.feature.preference.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.debug.preferences.PreferenceValueScreen
import app.debug.preferences.ProfileSaveHolder
import app.debug.preferences.emitReloadSignal
import app.debug.preferences.emitRefreshSignal
import com.zenridor.common.preference.OverriddenPreference
import com.zenridor.common.preference.get
import com.zenridor.common.preference.switchOverridden
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import preferencekeys.preferenceKeyOf
import preferencelist.Content
import preferencelist.PreferenceListViewModel

/**
 * The debug list of features and experiments; a row opens the screen of its one value, whose
 * route carries the key's tag.
 */
object PreferenceListRegistry : NavigationRegistry<Unit> {
    private const val ROUTE = "preferencelist/"
    /**
     * Prefix of the value route: tag "x" gives "preferencevalue/x", which the pattern
     * "preferencevalue/{tag}" below matches.
     */
    private const val VALUE_ROUTE = "preferencevalue/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) {
            val viewModel = koinViewModel<PreferenceListViewModel>()
            Content(
                state = viewModel.state.collectAsState().value,
                onBack = { controller.navigate(Route.back) },
                onSwitch = { item -> controller.navigate(Route(VALUE_ROUTE + item.key.tag)) },
            )
        }
        // Not reachable through route(); only the list's onSwitch opens it, and a missing argument
        // yields an empty tag.
        builder.composable("$VALUE_ROUTE{tag}") { entry ->
            PreferenceValue(entry.arguments?.getString("tag").orEmpty(), controller)
        }
    }

    override fun route(params: Unit): Route = Route(ROUTE)
}

/**
 * One preference: a source button makes the preference read from that source, the switch inverts
 * a Boolean override; the shown state is loaded again after each.
 */
@Composable
private fun PreferenceValue(tag: String, controller: NavigationController) {
    // key = tag keeps one holder per tag in the store, so a holder made for one tag is never
    // returned for another.
    val holder = koinViewModel<ProfileSaveHolder>(key = tag, parameters = { parametersOf(tag) })
    // Looked up again on every recomposition, so both callbacks act on the preference for the
    // current tag.
    val preference = holder.preferenceGateway[preferenceKeyOf(tag)]
    PreferenceValueScreen.Content(
        state = holder.stateFlow.collectAsState().value,
        onClose = { controller.navigate(Route.back) },
        onSelectSource = { source ->
            preference.source = source
            holder.emitRefreshSignal()
        },
        onSwitch = {
            // The switch shows only for Boolean keys.
            @Suppress("UNCHECKED_CAST")
            (preference as OverriddenPreference<Boolean>).switchOverridden()
            holder.emitReloadSignal()
        },
    )
}
