/*
 * Supplies the activity's composable content as a function object whose kind selects the body. Any
 * kind other than 0 wraps AppTheme around a second instance built with kind 0. Kind 0 reads the
 * view model's route state, keeps a RouteEffect tied to that state, and shows NavigationHost once
 * a route exists. Both branches call P() on the composer instead of running their body when the
 * changed bits masked with 0xB equal 2 and B() returns true.
 */
package app.launch

import Z.l_2
import Z.m_2
import Z.r_2
import Z.s_2
import android.util.Log
import app.navigation.NavigationHost
import com.zenridor.common.stylekit.theme.AppTheme
import com.zenridor.common.utils.navigation.Route
import com.zenridor.invoices.TofuActivity
import h0.f_2

class ActivityContentLambda(
    private val activity: TofuActivity,
    private val kind: Int,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        val activity1 = activity
        when (kind) {
            0 -> {
                if ((changed and 0xB) == 2 && (composer as r_2).B()) {
                    (composer as r_2).P()
                } else {
                    // The route state is read again through routeState.value below, so each
                    // recomposition uses the latest value rather than one captured earlier.
                    val routeState = s_2.w(activity1.viewModelLazy.value.routeState, composer)
                    val value = routeState.value as Route?
                    val r1 = composer as r_2
                    r1.V(1784902649)
                    val invalid = r1.g(routeState)
                    var o2 = r1.K()
                    // Reuses the remembered effect block unless the route state changed.
                    if (invalid || o2 == l_2.a) {
                        o2 = RouteEffect(routeState)
                        r1.g0(o2)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function = o2 as Function2<Any?, Any?, Any?>
                    r1.t(false)
                    s_2.e(r1, value, function)
                    // Nothing is drawn while the route is still null; the effect above is set up
                    // either way.
                    val route2 = routeState.value as Route?
                    if (route2 != null) {
                        Log.d("onCreate", "onCreate: " + route2)
                        NavigationHost(route2, r1, 0)
                    }
                }
            }

            else -> {
                if ((changed and 0xB) == 2 && (composer as r_2).B()) {
                    (composer as r_2).P()
                } else {
                    // The nested instance with kind 0 draws the route content inside the theme;
                    // the two false flags and the int literals are passed through as they stand.
                    AppTheme(
                        false,
                        false,
                        f_2.b(composer, 1918283554, ActivityContentLambda(activity1, 0)),
                        composer,
                        438,
                        0
                    )
                }
            }
        }
    }
}
