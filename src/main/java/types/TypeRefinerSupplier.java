/*
 * Exposes TypeRefinerProvider.INSTANCE as an interface constant and inherits TypeRefinerHolder's
 * instance.
 */
package types;

public interface TypeRefinerSupplier extends TypeRefinerHolder {
    TypeRefinerProvider provider = TypeRefinerProvider.INSTANCE;
}
