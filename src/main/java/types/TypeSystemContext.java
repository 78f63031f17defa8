/*
 * Abstract operations that a type checker runs over type nodes, without fixing how types are
 * stored. Queries cover several node kinds: whole type nodes, simple type nodes, constructors,
 * captured types, bounded types, argument lists and projections. Several steps first narrow a node
 * and then read the narrower form. asBoundedType gives the BoundedType that lowerBound and
 * upperBound take, asCapturedType gives the node that captureInfo, lowerType and
 * capturedConstructor take, and argumentList gives the list that size and get walk.
 */
package types;

import typemodel.SimpleType;
import typemodel.TypeMarker;
import typemodel.TypeParameterMarker;
import typemodel.TypeProjection;
import typemodel.TypeRef;

import descriptors.ClassDescriptor;

import java.util.ArrayList;
import java.util.Collection;

public interface TypeSystemContext {
    TypeRef projectionType(TypeProjection projection);

    boolean isNullable(markers.SimpleTypeNode type);

    markers.VarianceNode descriptorVariance(ClassDescriptor descriptor);

    boolean isNotNullCapture(markers.CapturedTypeNode type);

    boolean isOldCapture(markers.CapturedTypeNode type);

    /**
     * Counts a type's arguments; parameterCount gives the matching count for a constructor.
     */
    int argumentCount(markers.TypeNode type);

    TypeParameterMarker typeParameterOf(markers.TypeNode type);

    markers.CapturedTypeNode asCapturedType(markers.SimpleTypeNode type);

    /**
     * Reads an argument from any type node; simpleArgumentAt and get do the same for a simple type
     * and for an argument list.
     */
    TypeProjection argumentAt(markers.TypeNode type, int index);

    boolean dependsOn(ClassDescriptor descriptor, markers.ConstructorNode constructor);

    boolean isAnyConstructor(markers.ConstructorNode constructor);

    CaptureInfo captureInfo(markers.CapturedTypeNode type);

    typemodel.BoundedType asBoundedType(markers.TypeNode type);

    SimpleType lowerBound(typemodel.BoundedType type);

    /**
     * Takes any type node, unlike lowerBound, which needs a BoundedType from asBoundedType.
     */
    SimpleType lowerBoundIfBounded(markers.TypeNode type);

    markers.SimpleTypeNode originalType(markers.SimpleTypeNode type);

    markers.ArgumentListNode argumentList(markers.SimpleTypeNode type);

    TypeMarker typeMarkerOf(markers.TypeNode type);

    boolean isNothingConstructor(markers.ConstructorNode constructor);

    SimpleType asSimpleType(markers.SimpleTypeNode type);

    int size(markers.ArgumentListNode list);

    ClassDescriptor descriptorAt(markers.ConstructorNode constructor, int index);

    TypeRef lowerType(markers.CapturedTypeNode type);

    boolean areEqualSimpleTypes(markers.SimpleTypeNode first, markers.SimpleTypeNode second);

    boolean isUninferred(TypeRef type);

    Collection possibleTypes(markers.SimpleTypeNode type);

    boolean areEqualConstructors(markers.ConstructorNode first, markers.ConstructorNode second);

    /**
     * Turns a projection source into the TypeProjection that the projection queries take.
     */
    TypeProjection asProjection(projection.ProjectionSource source);

    boolean isStub(markers.SimpleTypeNode type);

    /**
     * Builds one TypeRef from a lower and an upper simple type.
     */
    TypeRef boundedType(markers.SimpleTypeNode lower, markers.SimpleTypeNode upper);

    boolean isErrorType(markers.TypeNode type);

    markers.CapturedConstructorNode capturedConstructor(markers.CapturedTypeNode type);

    boolean isClassConstructor(markers.ConstructorNode constructor);

    boolean isDefinitelyNotNull(markers.SimpleTypeNode type);

    void checkType(markers.SimpleTypeNode type);

    boolean isClassType(markers.SimpleTypeNode type);

    /**
     * Takes any type node, unlike upperBound, which needs a BoundedType.
     */
    SimpleType upperBoundIfBounded(markers.TypeNode type);

    /**
     * Takes the types as a raw ArrayList and returns one TypeRef for their intersection.
     */
    TypeRef intersect(ArrayList types);

    boolean isFlexibleType(markers.TypeNode type);

    int parameterCount(markers.ConstructorNode constructor);

    typemodel.WrappedType asWrappedType(markers.SimpleTypeNode type);

    boolean hasNullableMark(markers.TypeNode type);

    SimpleTypeInfo simpleTypeInfo(markers.SimpleTypeNode type);

    boolean isIntersectionConstructor(markers.ConstructorNode constructor);

    boolean isStarProjection(TypeProjection projection);

    SimpleType upperBound(typemodel.BoundedType type);

    markers.VarianceNode projectionVariance(TypeProjection projection);

    void prepareType(markers.SimpleTypeNode type);

    TypeMarker simpleTypeMarker(markers.SimpleTypeNode type);

    void checkNode(markers.TypeNode type);

    markers.TypeNode normalize(markers.TypeNode type);

    /**
     * Returns the type as a SimpleType with its nullable flag set to the given value.
     */
    SimpleType withNullability(markers.SimpleTypeNode type, boolean nullable);

    boolean isDenotable(markers.ConstructorNode constructor);

    boolean isLocalConstructor(markers.ConstructorNode constructor);

    SimpleType originalOf(typemodel.WrappedType type);

    void checkConstructor(markers.SimpleTypeNode type, markers.ConstructorNode constructor);

    /**
     * Returns a raw collection of the constructor's supertypes.
     */
    Collection supertypes(markers.ConstructorNode constructor);

    boolean isSingleClassifier(markers.SimpleTypeNode type);

    boolean isIntegerLiteralConstructor(markers.ConstructorNode constructor);

    TypeProjection simpleArgumentAt(markers.SimpleTypeNode type, int index);

    SimpleType simpleTypeOf(markers.TypeNode type);

    TypeRef toTypeRef(markers.TypeNode type);

    /**
     * Reads one entry of an argument list; pair it with size to walk the list.
     */
    TypeProjection get(markers.ArgumentListNode list, int index);
}
