/*
 * Sends the given push token, along with the application, to the push client for Intercom.
 */
package app.bootstrap

internal class PushTokenSender(
    private val dependencies: StartupDependencies,
    private val pushToken: String,
) {
    fun send() {
        dependencies.channels.pushClient.sendTokenToIntercom(
            dependencies.channels.application,
            pushToken,
        )
    }
}
