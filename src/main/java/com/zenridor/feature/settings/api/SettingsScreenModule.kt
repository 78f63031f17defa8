/*
 * Declares an empty Koin annotation module class for settings.
 */
package com.zenridor.feature.settings.api

import org.koin.core.annotation.Module

@Module
class SettingsScreenModule
