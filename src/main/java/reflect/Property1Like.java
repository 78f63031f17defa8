/*
 * Property read through one receiver: get(receiver) returns its value, and getFunction is
 * Function1Like.
 */
package reflect;

import kotlin.jvm.functions.Function1;

public interface Property1Like extends PropertyLike, Function1 {
    @Override // reflect.PropertyLike
    Function1Like getFunction();

    Object get(Object receiver);
}
