/*
 * Describes a callable reflective member. call runs it with an argument array and may throw
 * reflective exceptions, while the getters expose the member, its parameter types and its return
 * type.
 */
package app.reflect.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public abstract interface Invokable
{
  public abstract Object call(Object[] paramArrayOfObject)
    throws IllegalAccessException, InstantiationException, InvocationTargetException;
  
  public abstract List getParameterTypes();
  
  public abstract Member getMember();
  
  public abstract Type getReturnType();
}
