package reflect;

import java.util.List;

/**
 * getArguments returns a raw List; getClassifier returns a ClassifierBase.
 */
public interface TypeLike extends Annotated {
    List getArguments();

    ClassifierBase getClassifier();

    boolean isMarkedNullable();
}
