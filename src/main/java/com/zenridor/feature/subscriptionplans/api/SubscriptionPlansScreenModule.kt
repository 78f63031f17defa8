package com.zenridor.feature.subscriptionplans.api

/**
 * Declares no members, so it holds no state or behaviour.
 */
class SubscriptionPlansScreenModule
