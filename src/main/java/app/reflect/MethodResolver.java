/*
 * Builds MethodDescriptor objects from type names given as strings, loading each type through the
 * class loader of the class passed to the constructor. loadClass maps "*" to null and primitive
 * names to their Class objects from a fixed table. Other names go through Class.forName, and a
 * name that cannot be found yields ClassNotFoundException's class. The class also wraps
 * descriptors in method-execution requests and builds MessageSender calls with zero or one
 * argument.
 */
package app.reflect;

import messaging.MessageSender;

import app.billing2.AcknowledgeCallback;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MethodResolver {

    /**
     * Lazily cached result of looking up ClassNotFoundException's class.
     */
    public static Class classNotFoundClass;

    public static final Hashtable primitiveTypes;

    public static final Object[] noArgs;

    public final ClassLoader classLoader;

    // Types that cannot be loaded resolve to ClassNotFoundException's class.
    public static Class loadClass(String typeName, ClassLoader loader) {
        // A "*" gives null, which formatClassName later prints as ANONYMOUS.
        if (typeName.equals("*")) {
            return null;
        } else {
            Object primitive = primitiveTypes.get(typeName);
            if (primitive != null) {
                return (Class) primitive;
            } else {
                try {
                    // A null loader uses one-argument forName, which also initializes the class;
                    // otherwise the class is loaded without being initialized.
                    return loader == null ? Class.forName(typeName) : Class.forName(typeName, false, loader);
                } catch (ClassNotFoundException e) {
                    Class<?> fallback = classNotFoundClass;
                    if (fallback == null) {
                        try {
                            fallback = Class.forName("java.lang.ClassNotFoundException");
                            classNotFoundClass = fallback;
                        } catch (ClassNotFoundException notFound) {
                            throw new NoClassDefFoundError(notFound.getMessage());
                        }
                    }

                    return fallback;
                }
            }
        }
    }

    public final AcknowledgeCallback createExecutionRequest(MethodDescriptor method) {
        AcknowledgeCallback request = new AcknowledgeCallback(12, false);
        request.type = "method-execution";
        request.payload = method;
        return request;
    }

    /**
     * Each list is colon-separated: "int:java.lang.String" gives [int.class, String.class], and an
     * empty string gives an empty array. The modifiers are always hex 1, the public flag in
     * java.lang.reflect.Modifier, and the exception list is always empty. className_ is left null
     * for format to fill in.
     */
    public final MethodDescriptor resolveMethod(String methodName, String declaringTypeName, String parameterTypeNames, String parameterNames, String returnTypeName) {
        int modifiers = Integer.parseInt("1", 16);
        ClassLoader loader = this.classLoader;
        Class<?> cls = loadClass(declaringTypeName, loader);
        StringTokenizer parameterTypeTokens = new StringTokenizer(parameterTypeNames, ":");
        int count = parameterTypeTokens.countTokens();
        Class[] parameterTypes = new Class[count];
        for (int i = 0; i < count; i++) {
            parameterTypes[i] = loadClass(parameterTypeTokens.nextToken(), loader);
        }

        // Parameter names are parsed into parsedNames, which is not stored in the descriptor.
        StringTokenizer parameterNameTokens = new StringTokenizer(parameterNames, ":");
        count = parameterNameTokens.countTokens();
        String[] parsedNames = new String[count];
        for (int i = 0; i < count; i++) {
            parsedNames[i] = parameterNameTokens.nextToken();
        }

        StringTokenizer exceptionTypeTokens = new StringTokenizer("", ":");
        count = exceptionTypeTokens.countTokens();
        Class[] exceptionTypes = new Class[count];
        for (int i = 0; i < count; i++) {
            exceptionTypes[i] = loadClass(exceptionTypeTokens.nextToken(), loader);
        }

        Class<?> returnType = loadClass(returnTypeName, loader);
        MethodDescriptor descriptor = new MethodDescriptor();
        descriptor.modifiers_ = modifiers;
        descriptor.methodName_ = methodName;
        descriptor.declaringClass_ = cls;
        descriptor.parameterTypes_ = parameterTypes;
        descriptor.exceptionTypes_ = exceptionTypes;
        descriptor.returnType_ = returnType;
        return descriptor;
    }

    static {
        primitiveTypes = new Hashtable();
        primitiveTypes.put("void", Void.TYPE);
        primitiveTypes.put("boolean", Boolean.TYPE);
        primitiveTypes.put("byte", Byte.TYPE);
        primitiveTypes.put("char", Character.TYPE);
        primitiveTypes.put("short", Short.TYPE);
        primitiveTypes.put("int", Integer.TYPE);
        primitiveTypes.put("long", Long.TYPE);
        primitiveTypes.put("float", Float.TYPE);
        primitiveTypes.put("double", Double.TYPE);
        noArgs = new Object[0];
    }

    /**
     * getClassLoader returns null for bootstrap classes, and loadClass then falls back to
     * one-argument Class.forName.
     */
    public MethodResolver(Class clazz, String sourceName) {
        this.classLoader = clazz.getClassLoader();
    }

    /**
     * Shares the single empty noArgs array instead of allocating a new one per call.
     */
    public static MessageSender createCall(AcknowledgeCallback call, Object target, Object methodName) {

        return new MessageSender(call, target, methodName, noArgs);

    }

    /**
     * Wraps data in a new one-element argument array.
     */
    public static MessageSender createCall(AcknowledgeCallback call, Object target, Object methodName, Object data) {

        return new MessageSender(call, target, methodName, new Object[]{data});

    }
}
