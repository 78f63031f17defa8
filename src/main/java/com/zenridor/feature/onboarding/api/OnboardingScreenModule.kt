package com.zenridor.feature.onboarding.api

/**
 * Empty on purpose; the onboardingScreenModule definitions are generated from this class.
 */
class OnboardingScreenModule
