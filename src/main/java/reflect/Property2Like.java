/*
 * Property usable as a Kotlin Function2, with getFunction narrowed to Function2Like.
 */
package reflect;

import kotlin.jvm.functions.Function2;

public interface Property2Like extends PropertyLike, Function2 {
    @Override // reflect.PropertyLike
    Function2Like getFunction();
}
