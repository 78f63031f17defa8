/*
 * Always returns the one serializer it was built with and ignores the type-argument serializers.
 */
package serializers

import kotlinx.serialization.KSerializer

class FixedSerializerProvider(val serializer: KSerializer<*>) : PlanConfigCompanion() {
    override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
        return serializer
    }

    /**
     * Two providers are equal when their serializers are equal, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other is FixedSerializerProvider -> other.serializer == serializer
            else -> false
        }
    }

    override fun hashCode() = serializer.hashCode()
}
