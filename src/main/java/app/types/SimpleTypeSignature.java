/*
 * A type signature that holds a single TypeKind, such as the primitive constants.
 */
package app.types;

import primitives.TypeKind;

public final class SimpleTypeSignature extends BaseTypeSignature {

	public final TypeKind type;

	public SimpleTypeSignature(TypeKind type) {
		this.type = type;
	}
}
