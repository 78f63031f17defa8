/*
 * Adds the Property interface to FieldInvoker, passing the field and flag through unchanged.
 */
package app.reflect.binding;

import java.lang.reflect.Field;

public final class FieldProperty
  extends FieldInvoker
  implements Property
{
  public FieldProperty(Field paramField, boolean paramBoolean)
  {
    super(paramField, paramBoolean);
  }
}
