/*
 * Returns TemplatesBodySerializer.INSTANCE, imported from another package, as a ValueSerializer;
 * nothing is built per call.
 */
package app.invoices.api;

import com.zenridor.invoices.data.api.TemplatesBodySerializer;

import org.jetbrains.annotations.NotNull;

import serialization.ValueSerializer;

public final class TemplatesBodyCompanion {

   @NotNull
   public final ValueSerializer serializer() {
      return TemplatesBodySerializer.INSTANCE;
   }
}
