package com.zenridor.feature.landing.api

import di.module

/**
 * Empty class whose only role is to carry the generated module extension.
 */
class LandingModule

val landingModule = LandingModule().module
