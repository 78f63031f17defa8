@file:JvmName("UserSubscriptionKt")

package com.zenridor.domain.common.subscription

/**
 * Null for every state except Active.
 */
val UserSubscription.details get() = (this as? UserSubscription.Active)?.details
/**
 * Accepts a null receiver and reports it as not active.
 */
val UserSubscription?.isActive get() = this is UserSubscription.Active

/**
 * Function form of [isActive], for callers that call it.
 */
@JvmName("isActiveSubscription")
fun UserSubscription?.isActive(): Boolean = isActive
