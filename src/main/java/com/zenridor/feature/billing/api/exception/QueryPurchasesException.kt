/*
 * Failure of a store purchases query, with the store's code and message put into the exception
 * text.
 */
package com.zenridor.feature.billing.api.exception

class QueryPurchasesException(val responseCode: Int, val debugMessage: String) :
    Exception("Purchases query failed: $responseCode $debugMessage")
