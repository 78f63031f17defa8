/*
 * Koin annotation module class that declares no members of its own.
 */
package com.zenridor.feature.onboarding.api

import org.koin.core.annotation.Module

@Module
class OnboardingScreenModule
