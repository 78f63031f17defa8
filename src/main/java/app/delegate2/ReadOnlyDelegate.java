/*
 * Read-only property delegate: returns a value for an owner object and a Kotlin property.
 */
package app.delegate2;

import kotlin.reflect.KProperty;

/**
 * 委托属性
 */
public interface ReadOnlyDelegate {
    Object getValue(Object thisRef, KProperty property);
}
