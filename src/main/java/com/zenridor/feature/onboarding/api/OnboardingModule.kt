package com.zenridor.feature.onboarding.api

import app.di2.module

// Definitions are generated from OnboardingScreenModule
val onboardingScreenModule = OnboardingScreenModule().module
