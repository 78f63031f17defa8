/*
 * Adds setValue to the read-only delegate, so the property can also be written.
 */
package app.delegate2;

import kotlin.reflect.KProperty;

/**
 * 可写的委托属性
 */
public interface ReadWriteDelegate extends ReadOnlyDelegate {

    void setValue(Object thisRef, KProperty property, Object value);
}
