/*
 * Holds a public, mutable list of ProductDetails that stays null until something assigns it.
 */
package app.billing2;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public final class CachedProductsRepo {
  public List<ProductDetails> products;
}
