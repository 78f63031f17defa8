/*
 * Unchecked exception carrying an optional message and no further state.
 */
package optional;

public final class EmptyValueException extends RuntimeException {
  public EmptyValueException() {}

  public EmptyValueException(String s) {
    super(s);
  }
}
