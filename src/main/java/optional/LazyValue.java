/*
 * Two-member contract: a presence test and an untyped value getter.
 */
package optional;

public interface LazyValue {
  boolean isPresent();

  public Object getValue();
}
