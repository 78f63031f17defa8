/*
 * Property read without a receiver: get returns its value, and getFunction is narrowed to
 * Function0Like.
 */
package reflect;

import kotlin.jvm.functions.Function0;

public interface Getter extends PropertyLike, Function0 {
    @Override // reflect.PropertyLike
    Function0Like getFunction();

    Object get();
}
