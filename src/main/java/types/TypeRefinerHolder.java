package types;

public interface TypeRefinerHolder {
    /**
     * Set once when this interface is initialized; every access reads that same refiner.
     */
    TypeRefiner instance = beginRefiner();

    static TypeRefiner beginRefiner() {
        // Reading the supplier's provider makes sure that interface is initialized first.
        TypeRefinerSupplier.provider.getClass();
        return TypeRefinerProvider.refiner;
    }
}
