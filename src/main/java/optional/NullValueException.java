/*
 * Subclass of NullPointerException, so existing NullPointerException handlers also catch it.
 */
package optional;

public final class NullValueException extends NullPointerException {
  public NullValueException() {}

  public NullValueException(String str) {
    super(str);
  }
}
