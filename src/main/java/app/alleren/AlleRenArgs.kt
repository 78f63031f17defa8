/*
 * Bundles the AlleRen screen parameters with an Android Context in one holder.
 */
package app.alleren

import android.content.Context
import com.zenridor.feature.alleren.api.AlleRenScreenParams

class AlleRenArgs(val params: AlleRenScreenParams, val context: Context)
