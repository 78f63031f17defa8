/*
 * Type view offering its arguments, its Kotlin classifier and whether it is marked nullable.
 */
package reflect;

import java.util.List;

public interface TypeLike extends Annotated {
    List getArguments();

    kotlin.reflect.KClassifier getClassifier();

    boolean isMarkedNullable();
}
