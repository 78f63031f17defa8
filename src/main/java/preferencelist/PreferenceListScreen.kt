/*
 * Draws the preference list screen as a full-size column, with an app bar titled Preference List
 * above a lazily built list. The app bar's back button calls onBack.
 */
package preferencelist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState

@Composable
fun Content(
    state: PreferenceListScreenState,
    onBack: () -> Unit,
    onSwitch: (ValueItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Appbar(
            AppbarState(
                "Preference List",
                leftButton = AppbarState.Button.back(onBack),
            )
        )

        // The state's items and onSwitch are handed to itemList, and this composable keeps no
        // state of its own.
        LazyColumn {
            itemList(state.items, onSwitch = onSwitch)
        }

    }
}
