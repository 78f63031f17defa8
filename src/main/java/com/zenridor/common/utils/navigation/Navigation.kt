/*
 * Wires route-based navigation into Compose. NavigationOf builds a NavHost from the registries and
 * shares one NavigationController and a saveable params store through LocalNavigationParams. View
 * models emit routes with dispatchRoute. navigateRoutes collects those routes during composition,
 * stores each route's params under its route string, then navigates, so the destination can read
 * them with routeParams.
 */
package com.zenridor.common.utils.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Composable
fun NavigationOf(
    startRoute: Route,
    registry: ImmutableList<NavigationRegistry<*>>,
) {
    val navController = rememberNavController()
    // Keyed on navController, so the wrapper is rebuilt only when the NavHostController instance
    // changes.
    val navigationController = remember(navController) {
        NavigationController(navController)
    }

    val navigationParams = rememberNavigationParams()

    // Runs on every recomposition and rewrites the start route's entry. A start route without
    // params leaves the store untouched.
    startRoute.params?.let {
        navigationParams.values[startRoute.route] = it
    }

    CompositionLocalProvider(
        LocalNavigationParams provides navigationParams,
        LocalNavigationResult provides LocalNavigationResult.current
    ) {
        NavHost(
            navController = navController,
            startDestination = startRoute.route
        ) {
            // Each registry adds its destinations to the graph and gets the shared controller to
            // navigate from them.
            registry.forEach {
                it.register(this, navigationController)
            }
        }
    }
}

fun <VM> VM.dispatchRoute(route: Route) where VM : ViewModel, VM : NavigationDispatcher {
    // dispatch suspends, so it is launched in viewModelScope and is cancelled together with the
    // view model.
    viewModelScope.launch {
        dispatch(route)
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun NavigationDispatcher.navigateRoutes(
    navController: NavigationController,
) {
    val navigationParams = LocalNavigationParams.current
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the subscription starts once when this composable enters composition.
    // Collection runs in the remembered scope and stops when the composable leaves.
    LaunchedEffect(Unit) {
        observeRoute().onEach { route ->
            route.params?.let {
                navigationParams.values[route.route] = it
            }
            navController.navigate(route)
        }.launchIn(scope)
    }
}

private fun openIntent(context: Context, intent: Intent): Boolean {
    return if (intent.resolveActivity(context.packageManager) != null) {
        runCatching { context.startActivity(intent) }
            .onFailure { it.printStackTrace() }
            .isSuccess
    } else false
}

/**
 * Чтобы везде не писать route(Unit)
 */
fun NavigationRegistry<Unit>.route(): Route {
    return route(Unit)
}
