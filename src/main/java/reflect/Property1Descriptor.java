/*
 * One-receiver property whose function descriptor is narrowed to ContainedFunction2.
 */
package reflect;

public interface Property1Descriptor extends Property1Like, PropertyDescriptor {
    @Override // reflect.PropertyDescriptor
    ContainedFunction2 getFunctionDescriptor();
}
