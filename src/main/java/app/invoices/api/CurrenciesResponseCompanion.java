/*
 * Returns the shared CurrenciesResponseSerializer.INSTANCE as a ValueSerializer, building nothing
 * per call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class CurrenciesResponseCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return CurrenciesResponseSerializer.INSTANCE;
   }
}
