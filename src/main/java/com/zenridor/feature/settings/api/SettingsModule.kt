/*
 * Exposes the settings screen module through the imported module extension property.
 */
package com.zenridor.feature.settings.api

import di.module

val settingsScreenModule = SettingsScreenModule().module
