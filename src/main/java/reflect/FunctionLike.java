/*
 * Function descriptor that also reports its containing element, adding no members.
 */
package reflect;

public interface FunctionLike extends HasContainingClass, FunctionDescriptor {
}
