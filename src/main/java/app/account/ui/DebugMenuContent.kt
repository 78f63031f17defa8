/*
 * Builds the debug menu: an app bar with a back button above a scrolling column of setting cards
 * under Theme and Control headings. Each card either navigates to another route, copies a shown
 * value to the clipboard, or sets a boolean that opens a dialog. The clear-data and server dialogs
 * sit at the end of the column and read those same booleans.
 */
package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.account.ui.AccountScreens.ClearDataDialog
import app.account.ui.AccountScreens.DisplayText
import app.account.ui.AccountScreens.ErrorPopup
import app.account.ui.AccountScreens.SettingsCard
import app.account.ui.AccountScreens.copyToClipboard
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.preference.api.PreferenceListRegistry
import com.zenridor.invoices.data.network.InvoiceServiceSettings

@Composable
internal fun DebugMenuContent(
  serverEnv: InvoiceServiceSettings,
  navigator: NavigationController,
  userIdState: MutableState<String>,
  accountIdState: MutableState<String>,
  pushTokenState: MutableState<String>,
  clearState: MutableState<Boolean>,
  serverState: MutableState<Boolean>,
  context: android.content.Context,
  activityManager: android.app.ActivityManager,
) {
  ConstraintLayout {
    // Two references let the column be placed directly under the app bar.
    val (appbarRef, contentRef) = createRefs()
    Appbar(
      AppbarState(
        "Debug Menu",
        leftButton =
          AppbarState.Button(
            painterResource(R.drawable.ic_back_24dp),
            stringResource(R.string.close),
            onClick = { navigator.navigate(Route.back) },
          ),
      ),
      Modifier.constrainAs(appbarRef, ConstrainAsBlock),
    )
    // The top edge links to the app bar's bottom, and verticalScroll lets the card list scroll
    // when it is taller than the space left.
    Column(
      modifier =
        Modifier
          .padding(horizontal = 20.dp)
          .constrainAs(contentRef) { top.linkTo(appbarRef.bottom) }
          .verticalScroll(rememberScrollState()),
    ) {
      DisplayText("Theme")
      // In each group the first card passes isLast = false, the last card passes isFirst = false,
      // and the middle cards pass both.
      SettingsCard(
        title = "Typography",
        isLast = false,
        onClick = { navigator.navigate(DebugScreenRegistry.typographyScreen.route()) },
      )
      SettingsCard(
        title = "Colors",
        isFirst = false,
        onClick = { navigator.navigate(DebugScreenRegistry.colorsScreen.route()) },
      )
      DisplayText("Control")
      SettingsCard(
        title = "Features",
        isLast = false,
        onClick = { navigator.navigate(PreferenceListRegistry.route()) },
      )
      // Only sets clearState; the ClearDataDialog below reads it and does the clearing.
      SettingsCard(
        title = "Clear app data",
        isFirst = false,
        isLast = false,
        onClick = { clearState.value = true },
      )
      // The title reads the state during composition and the click reads it again, so a value the
      // loader fills in later is both shown and copied.
      SettingsCard(
        title = "User-Id\n${userIdState.value}",
        isFirst = false,
        isLast = false,
        onClick = { copyToClipboard(context, userIdState.value) },
      )
      SettingsCard(
        title = "Account-Id\n${accountIdState.value}",
        isFirst = false,
        isLast = false,
        onClick = { copyToClipboard(context, accountIdState.value) },
      )
      SettingsCard(
        title = "Push token\n${pushTokenState.value}",
        isFirst = false,
        isLast = false,
        onClick = { copyToClipboard(context, pushTokenState.value) },
      )
      SettingsCard(
        title = "Server\n${serverEnv.current.name}",
        isFirst = false,
        onClick = { serverState.value = true },
      )
      // Confirming runs the platform ActivityManager call that wipes this app's user data.
      ClearDataDialog(clearState) { activityManager.clearApplicationUserData() }
      // Gets the server flag and the current server; its callback hands the chosen server to
      // serverEnv.switchTo together with the context.
      ErrorPopup(serverState, serverEnv.current) { serverEnv.switchTo(context, it) }
    }
  }
}
