/*
 * Two eagerly built singletons, the provider INSTANCE and a shared TypeRefiner, both created when
 * the class initializes.
 */
package types;

public final class TypeRefinerProvider {
    public static final TypeRefinerProvider INSTANCE = new TypeRefinerProvider();
    public static final TypeRefiner refiner = new TypeRefiner();
}
