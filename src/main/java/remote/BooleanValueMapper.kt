/*
 * Only the exact string "true" maps to true, so "True" or "1" give false.
 */
package remote

import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import kotlin.reflect.KClass

object BooleanValueMapper : RemoteExperimentValueMapper<Boolean> {

    override val klass: KClass<Boolean> = Boolean::class

    override fun map(value: String): Boolean {
        return value == "true"
    }
}
