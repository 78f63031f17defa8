/*
 * Gives access to the containing element, typed here as PropertyLike.
 */
package reflect;

public interface HasContainingClass {
    PropertyLike getContainingClass();
}
