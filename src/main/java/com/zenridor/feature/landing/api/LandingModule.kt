/*
 * Exposes the empty LandingModule class's module as landingModule for Koin.
 */
package com.zenridor.feature.landing.api

import di.module
import org.koin.core.annotation.Module

@Module
class LandingModule

val landingModule = LandingModule().module
