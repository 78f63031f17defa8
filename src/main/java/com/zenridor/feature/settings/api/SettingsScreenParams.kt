/*
 * Every instance is equal, because its only field is Unit.
 */
package com.zenridor.feature.settings.api

data class SettingsScreenParams(
    val unit: Unit = Unit
)
