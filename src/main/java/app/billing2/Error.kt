/*
 * Carries the store's response code and debug message when loading products fails.
 */
package app.billing2

data class ProductsErrorResult(
    val responseCode: Int,
    val debugMessage: String
) : ProductsResult()
