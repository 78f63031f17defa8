/*
 * Unchecked exception; the int constructor discards its argument, leaving no message.
 */
package optional;

public final class NoSuchValueException extends RuntimeException {
  public NoSuchValueException() {}

  public NoSuchValueException(int i) {}
}
