/*
 * Declares three navigation entries, for the debug, typography and colors screens. Each pairs a
 * route() that builds a Route from a fixed string with a register() that adds a composable
 * destination under that same string, so the two strings must stay equal for navigation to reach
 * the screen.
 */
package app.account.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.stylekit.theme.ColorsScreen
import com.zenridor.common.stylekit.theme.TypographyScreen
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

internal object DebugScreenRegistry {
  val debugScreen =
    object : NavigationRegistry<Unit> {
      // The Unit parameter carries nothing, so the route is the same on every call.
      override fun route(params: Unit): Route {
        return Route("debug")
      }

      override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
      ) {
        // Only this entry passes the controller on to its screen; the other two ignore it.
        builder.composable(route = "debug", content = { DebugScreen(controller) })
      }
    }

  val typographyScreen =
    object : NavigationRegistry<Unit> {
      override fun route(params: Unit): Route {
        return Route("TypographyScreen")
      }

      override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
      ) {
        builder.composable(route = "TypographyScreen", content = { TypographyScreen() })
      }
    }

  val colorsScreen =
    object : NavigationRegistry<Unit> {
      override fun route(params: Unit): Route {
        return Route("ColorsScreen")
      }

      override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
      ) {
        builder.composable(route = "ColorsScreen", content = { ColorsScreen() })
      }
    }
}
