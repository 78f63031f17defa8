/*
 * Draws the business profile form from BusinessProfileScreenState and turns every tap and edit
 * into an action sent through the dispatcher. Apart from the scroll state it is handed, the form
 * keeps no state of its own. The field composables share that scroll state, and the logo sheet is
 * drawn beside the scrolling column, shown only while the state says so.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.businessprofile.RefreshAction
import app.businessprofile.SyncAction
import app.businessprofile2.DeleteLogoAction
import app.businessprofile2.PickImageAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.BottomSheet
import com.zenridor.common.stylekit.controls.BottomSheetItem
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

/**
 * The profile form: the logo at the top, then the business name and the contact fields. A tap on
 * the logo picks one or, while there is one, opens the sheet to change or delete it.
 */
@Composable
fun BusinessProfileContent(
    scrollState: ScrollState,
    state: BusinessProfileScreenState,
    dispatcher: ActionDispatcher,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The whole logo block, picture and caption, is one tap target; it dispatches SyncAction
        // and leaves the choice between picker and sheet to the store.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { dispatcher(SyncAction.INSTANCE) },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The Box stacks its children in order: the placeholder icon, then the logo over it,
            // then the loader on top.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.Center,
            ) {
                if (state.logoUri == null) {
                    Icon(painterResource(R.drawable.ic_placeholder_add_photo_48dp), contentDescription = null)
                }
                // Called even with no logo; it draws nothing then, which leaves the placeholder
                // icon visible.
                LogoImage(state.logoUri, stringResource(R.string.business_profile_title), Modifier.fillMaxSize())
                if (state.isLogoLoaderVisible) {
                    FillBoxContent()
                }
            }
            // The caption asks to add a logo when logoUri is null and to change it otherwise.
            Text(
                text = stringResource(
                    if (state.logoUri == null) R.string.business_profile_add_logo else R.string.business_profile_tap_to_change_log
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
        Header(stringResource(R.string.business_profile_header_info))
        // A business name is required; without one the form says so under its input.
        val businessNameErrors = listOfNotNull(
            state.businessNameError?.let { stringResource(R.string.business_profile_input_business_name_empty_error) }
        )
        // Any non-null businessNameError, whatever its kind, becomes the one empty-name message; a
        // null error gives an empty list and no message.
        InputGroup(errors = businessNameErrors) {
            // The field also gets the column's scroll state.
            BusinessNameField(state, dispatcher, scrollState)
        }
        Header(stringResource(R.string.business_profile_header_contacts))
        // No errors are passed to the contact group here.
        InputGroup {
            ProfileInputFields(state, dispatcher, scrollState)
        }
    }
    // Drawn after and outside the scrolling column, so it does not scroll with the form;
    // isLogoSheetVisible alone decides whether it shows.
    BottomSheet(
        isVisible = state.isLogoSheetVisible,
        items = listOf(
            BottomSheetItem(painterResource(R.drawable.ic_edit_24dp), stringResource(R.string.choose_from_gallery)) {
                // Each choice first dispatches RefreshAction, the same action the sheet sends on
                // close, and then its own action, so the store sees both in that order.
                dispatcher(RefreshAction.INSTANCE)
                dispatcher(PickImageAction)
            },
            BottomSheetItem(painterResource(R.drawable.ic_delete_24dp), stringResource(R.string.business_profile_delete_button_text)) {
                dispatcher(RefreshAction.INSTANCE)
                dispatcher(DeleteLogoAction)
            },
        ),
        onClose = { dispatcher(RefreshAction.INSTANCE) },
    )
}

@Composable
private fun Header(text: String) {
    // Section title in the theme's titleSmall style.
    Text(text, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onBackground)
}
