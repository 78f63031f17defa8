/*
 * Lists the three outcomes of a restore: success, failure, or no purchases.
 */
package com.zenridor.feature.settings.api.entity

enum class RestorePurchasesResult { Ok, Error, NoPurchases }
