/*
 * Shows the debug menu. Five remembered states are filled or flipped here and in DebugMenuContent,
 * the three id strings are loaded once when the screen enters composition, and Koin supplies the
 * loader's two services and the server environment.
 */
package app.account.ui

import android.app.ActivityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.zenridor.common.utils.navigation.NavigationController
import org.koin.compose.koinInject

/**
 * The debug menu: loads the user, account and push-token ids once and keeps the flags of the
 * clear-data dialog and the server sheet that DebugMenuContent's rows raise.
 */
@Composable
internal fun DebugScreen(controller: NavigationController) {
    val context = LocalContext.current
    // The !! throws if the system returns no ActivityManager.
    val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
    // The push token keeps updating in this scope for as long as the screen is shown.
    val scope = rememberCoroutineScope()
    // The loader is made again on each recomposition, but only the one from the first composition
    // runs, because the effect below starts only once.
    val loader = AccountInfoLoader(koinInject(), koinInject(), scope)
    // Remembered so the values survive recomposition; each id stays an empty string until the
    // loader writes it.
    val userIdState = remember { mutableStateOf("") }
    val accountIdState = remember { mutableStateOf("") }
    val pushTokenState = remember { mutableStateOf("") }
    val clearState = remember { mutableStateOf(false) }
    val serverState = remember { mutableStateOf(false) }

    // Unit as the key starts the load once per entry into composition; writes to the states
    // recompose the menu with the ids.
    LaunchedEffect(Unit) {
        loader.load(userIdState, accountIdState, pushTokenState)
    }

    DebugMenuContent(
        serverEnv = koinInject(),
        navigator = controller,
        userIdState = userIdState,
        accountIdState = accountIdState,
        pushTokenState = pushTokenState,
        clearState = clearState,
        serverState = serverState,
        context = context,
        activityManager = activityManager,
    )
}
