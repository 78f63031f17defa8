/*
 * FunctionLike that can also be invoked as a Kotlin Function1.
 */
package reflect;

import kotlin.jvm.functions.Function1;

public interface Function1Like extends FunctionLike, Function1 {
}
