package deeplink

/**
 * The activity's deep-link handler is the launch view model, which owns the start route.
 */
typealias DeepLinkHandler = app.launch.SyncHolder
