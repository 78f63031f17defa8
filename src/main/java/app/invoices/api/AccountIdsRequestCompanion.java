/*
 * Returns the shared AccountIdsRequestSerializer.INSTANCE as a ValueSerializer, building nothing
 * per call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class AccountIdsRequestCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return AccountIdsRequestSerializer.INSTANCE;
   }
}
