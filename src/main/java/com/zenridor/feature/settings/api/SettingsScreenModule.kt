package com.zenridor.feature.settings.api

/**
 * An empty class that serves only as the receiver for the module extension.
 */
class SettingsScreenModule
