/*
 * Builds a table from each DiscountType ordinal to a case number: PERCENT gives 1, ABSOLUTE gives
 * 2, and any other constant stays 0.
 */
package app.checkout.sheet;

import com.zenridor.domain.invoices.entity.invoice.DiscountType;

// Maps each discount type's ordinal to its switch case.
public abstract class DiscountTypeIndex {
  public static final int[] discountTypeCases;

  static {
    int[] cases = new int[DiscountType.values().length];
    // A constant missing at run time leaves its slot at 0 instead of failing class setup.
    try {
      cases[DiscountType.PERCENT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[DiscountType.ABSOLUTE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    discountTypeCases = cases;
  }
}
