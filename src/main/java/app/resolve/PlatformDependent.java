/*
 * Holds one shared QualifiedName for kotlin.internal.PlatformDependent. The getter returns that
 * same instance on every call.
 */
package app.resolve;

import names.QualifiedName;

public abstract class PlatformDependent {

    public static final QualifiedName PLATFORM_DEPENDENT_ID = new QualifiedName("kotlin.internal.PlatformDependent");

    public static final QualifiedName getPlatformDependentId() {
        return PLATFORM_DEPENDENT_ID;
    }
}
