/*
 * Returns the shared CurrencyInfoRestDataSerializer.INSTANCE as a ValueSerializer, building
 * nothing per call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class CurrencyInfoRestDataCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return CurrencyInfoRestDataSerializer.INSTANCE;
   }
}
