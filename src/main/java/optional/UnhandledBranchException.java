/*
 * Unchecked exception whose int constructor ignores its argument and sets no message.
 */
package optional;

public final class UnhandledBranchException extends RuntimeException {
  public UnhandledBranchException() {}

  public UnhandledBranchException(int i) {}
}
