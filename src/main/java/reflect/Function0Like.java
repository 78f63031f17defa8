/*
 * FunctionLike that can also be invoked as a Kotlin Function0.
 */
package reflect;

import kotlin.jvm.functions.Function0;

public interface Function0Like extends FunctionLike, Function0 {
}
