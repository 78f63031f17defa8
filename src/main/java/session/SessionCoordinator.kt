/*
 * start takes the activity whose lifecycle the session's services are bound to.
 */
package session

import androidx.activity.ComponentActivity

/**
 * Binds the services that live as long as the activity's session to its lifecycle.
 */
interface SessionCoordinator {
    fun start(activity: ComponentActivity)
}
