/*
 * Callable2 for properties, adding getFunction to reach the property's FunctionLike.
 */
package reflect;

public interface PropertyLike extends Callable2 {
    FunctionLike getFunction();
}
