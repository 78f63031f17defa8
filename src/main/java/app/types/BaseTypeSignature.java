/*
 * Base for type signatures, with one shared SimpleTypeSignature for each primitive kind from
 * boolean to double. Every signature prints through TypeFormatter.format, and subclasses cannot
 * change that because toString is final.
 */
package app.types;

import primitives.TypeKind;

public abstract class BaseTypeSignature {

	public static final SimpleTypeSignature booleanType = new SimpleTypeSignature(TypeKind.BOOLEAN);

	public static final SimpleTypeSignature charType = new SimpleTypeSignature(TypeKind.CHAR);

	public static final SimpleTypeSignature byteType = new SimpleTypeSignature(TypeKind.BYTE);

	public static final SimpleTypeSignature shortType = new SimpleTypeSignature(TypeKind.SHORT);

	public static final SimpleTypeSignature intType = new SimpleTypeSignature(TypeKind.INT);

	public static final SimpleTypeSignature floatType = new SimpleTypeSignature(TypeKind.FLOAT);

	public static final SimpleTypeSignature longType = new SimpleTypeSignature(TypeKind.LONG);

	public static final SimpleTypeSignature doubleType = new SimpleTypeSignature(TypeKind.DOUBLE);

    @Override
    public final String toString() {
        return TypeFormatter.format(this);
    }
}
