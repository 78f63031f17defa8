/*
 * Returns the shared ResultDataSerializer.INSTANCE as a ValueSerializer, building nothing per
 * call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class ResultDataCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return ResultDataSerializer.INSTANCE;
   }
}
