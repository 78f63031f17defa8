/*
 * Calls provider on every request and passes along the type-argument serializers; results are not
 * cached.
 */
package serializers

import kotlinx.serialization.KSerializer

class LazySerializerProvider(
    val provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
) : PlanConfigCompanion() {
    override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
        return provider(typeArgumentsSerializers)
    }
}
