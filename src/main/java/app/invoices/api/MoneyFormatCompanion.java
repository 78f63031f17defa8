/*
 * Returns the shared MoneyFormatSerializer.INSTANCE as a ValueSerializer, building nothing per
 * call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class MoneyFormatCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return MoneyFormatSerializer.INSTANCE;
   }
}
