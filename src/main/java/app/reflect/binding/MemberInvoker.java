/*
 * Implements Invokable's getters over a member, its return type and a parameter list fixed at
 * construction, and adds argument and instance checks. When a class is supplied, the list is built
 * from a SampleTimeline given that class and then the declared types. Otherwise only the declared
 * types are used.
 */
package app.reflect.binding;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.http.SampleTimeline;
import base.DividerKt;
import collections.ListUtils;
import collections.Options;

public abstract class MemberInvoker
  implements Invokable
{
  public final Class ctorClass;
  public final Member member;
  public final List parameterTypes;
  public final Type returnType;
  
  public MemberInvoker(Member paramMember, Type paramType, Class paramClass, Type[] paramArrayOfType)
  {
    member = paramMember;
    returnType = paramType;
    ctorClass = paramClass;
    List localList;
    if (paramClass != null)
    {
      SampleTimeline sampleTimeline = new SampleTimeline(2);
      sampleTimeline.add(paramClass);
      sampleTimeline.addSpread(paramArrayOfType);
      ArrayList entries = sampleTimeline.entries;
      List localList2 = Options.fromArray((Type[])entries.toArray(new Type[entries.size()]));
      localList = localList2;
      // without a combined list, only the declared parameter types are used
      if (localList2 == null) {
        localList = ListUtils.toList(paramArrayOfType);
      }
    }
    else
    {
      localList = ListUtils.toList(paramArrayOfType);
    }
    parameterTypes = localList;
  }
  
  public void checkArguments(Object[] paramArrayOfObject)
  {
    // Argument checking is left entirely to DividerKt.callMember, which gets this invoker and the
    // raw arguments.
    DividerKt.callMember(this, paramArrayOfObject);
  }
  
  public final void checkInstance(Object paramObject)
  {
    // isInstance also accepts subclass instances, so a member declared in Number passes for an
    // Integer, while null always fails.
    if ((paramObject != null) && (member.getDeclaringClass().isInstance(paramObject))) {
      return;
    }
    throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
  }
  
  @Override
  public final List getParameterTypes()
  {
    return parameterTypes;
  }
  
  @Override
  public final Member getMember()
  {
    return member;
  }
  
  @Override
  public final Type getReturnType()
  {
    return returnType;
  }
}
