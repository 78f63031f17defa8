/*
 * PropertyLike that also exposes its function as a ContainedFunction descriptor.
 */
package reflect;

public interface PropertyDescriptor extends PropertyLike {
    ContainedFunction getFunctionDescriptor();
}
