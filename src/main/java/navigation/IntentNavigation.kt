package navigation

/**
 * Handles the intents that open the app.
 */
typealias IntentNavigation = app.intents.InvoiceStore
