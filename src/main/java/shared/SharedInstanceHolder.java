/*
 * Stateless class exposing a shared object through its static INSTANCE field.
 */
package shared;

public final class SharedInstanceHolder {

   public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
