/*
 * LazyValue that is never present: getValue always gives null and toString gives the text "null".
 */
package optional;

import java.io.Serializable;

public final class Absent implements LazyValue, Serializable {
  public final Object value;

  @Override // optional.LazyValue
  public final boolean isPresent() {
    return false;
  }

  public Absent() {
    value = null;
  }

  @Override // optional.LazyValue
  public final Object getValue() {
    return value;
  }

  @Override // java.lang.Object
  public final String toString() {
    return String.valueOf(value);
  }
}
