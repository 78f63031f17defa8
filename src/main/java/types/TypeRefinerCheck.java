/*
 * A single check that reports whether two type markers count as equal types.
 */
package types;

import typemodel.TypeMarker;

public interface TypeRefinerCheck {
    boolean areEqualTypes(TypeMarker first, TypeMarker second);
}
