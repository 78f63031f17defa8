/*
 * Returns the shared SharedBundlesResultDataSerializer.INSTANCE as a ValueSerializer, building
 * nothing per call.
 */
package app.invoices.api;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class SharedBundlesResultDataCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return SharedBundlesResultDataSerializer.INSTANCE;
   }
}
