/*
 * Function descriptor that can also report its containing element.
 */
package reflect;

public interface ContainedFunction extends HasContainingClass, FunctionDescriptor {
}
