/*
 * Returns the remote experiment string unchanged, for experiment keys whose klass is String.
 */
package remote

import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import kotlin.reflect.KClass

object StringValueMapper : RemoteExperimentValueMapper<String> {

    override val klass: KClass<String> = String::class

    override fun map(value: String): String {
        return value
    }
}
