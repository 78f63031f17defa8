package app.invoices.ui

/** Page count of the invoices pager. */
class PageCountLambda : () -> Int {
  /**
   * Fixed at two; page-index checks elsewhere treat every non-zero page as the second.
   */
  override fun invoke(): Int = 2
}
