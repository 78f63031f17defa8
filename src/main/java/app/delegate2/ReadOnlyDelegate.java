package app.delegate2;

import reflect.PropertyLike;

/**
 * 委托属性
 */
public interface ReadOnlyDelegate {
    /**
     * Called on each property read with the owning object and the property.
     */
    Object getValue(Object thisRef, PropertyLike property);
}
