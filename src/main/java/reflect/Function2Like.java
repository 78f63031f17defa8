/*
 * FunctionLike that can also be invoked as a Kotlin Function2.
 */
package reflect;

import kotlin.jvm.functions.Function2;

public interface Function2Like extends FunctionLike, Function2 {
}
