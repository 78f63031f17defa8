/*
 * Describes a callable member: name, parameters, return type, type parameters, visibility and
 * modifier flags, and lets it be invoked.
 */
package reflect;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface Callable2 extends Annotated {
    Object call(Object... args);

    /**
     * Takes its arguments as a map rather than positionally and declares checked exceptions that
     * call does not.
     */
    Object callBy(Map args) throws invocation.CallException, CloneNotSupportedException, InstantiationException, InvocationTargetException;

    String getName();

    List getParameters();

    TypeLike getReturnType();

    List getTypeParameters();

    StateHolder2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
