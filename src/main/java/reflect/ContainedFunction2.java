/*
 * ContainedFunction that can also be invoked as a Kotlin Function2.
 */
package reflect;

import kotlin.jvm.functions.Function2;

public interface ContainedFunction2 extends ContainedFunction, Function2 {
}
