package app.billing2

/**
 * What a product details query answered: OkProductsResult, NoProductsResult or
 * ProductsErrorResult.
 */
sealed class ProductsResult

/**
 * The query succeeded but the store knows none of the asked products.
 */
data object NoProductsResult : ProductsResult()
