package navigation

/**
 * Starts intents from the activity that is on screen.
 */
typealias IntentLauncher = app.intents.ConfigurationCache
