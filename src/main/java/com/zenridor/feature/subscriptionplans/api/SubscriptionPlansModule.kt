package com.zenridor.feature.subscriptionplans.api

import org.koin.ksp.generated.module

// Module generated from the annotated SubscriptionPlansScreenModule
val subscriptionPlansScreenModule = SubscriptionPlansScreenModule().module
