/*
 * Declares the business profile store's actions, which the screen and the view model dispatch.
 */
package app.businessprofile2

import android.net.Uri
import com.zenridor.common.utils.redux.Action

/**
 * Loads the account into the profile form; a new profile screen starts with it.
 */
object AccountManagerActionContainer : Action

/**
 * Saves the form onto the account once its values pass validation.
 */
object DownloadPackAction : Action

/**
 * Asks the screen to let the user pick an image for the logo.
 */
object PickImageAction : Action

/**
 * The image the user picked, to become the logo.
 */
class ImageReceived(val uri: Uri) : Action

/**
 * Dispatched by the logo sheet's delete item, after RefreshAction.
 */
object DeleteLogoAction : Action
