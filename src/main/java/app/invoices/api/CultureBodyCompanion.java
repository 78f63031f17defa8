/*
 * Returns the shared CultureBodySerializer.INSTANCE as a ValueSerializer, building nothing per
 * call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class CultureBodyCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return CultureBodySerializer.INSTANCE;
   }
}
