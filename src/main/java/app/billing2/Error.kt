package app.billing2

/**
 * A failed ProductsResult carrying the billing response code and its debug message.
 */
data class Error(
    val responseCode: Int,
    val debugMessage: String
) : ProductsResult()
