/*
 * Supplies a Dispatchers object as a definition that takes nothing from the scope or parameters.
 * Each invoke constructs a new one, and the companion keeps a single function object.
 */
package app.di

import com.zenridor.common.utils.Dispatchers
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.scope.Scope as DependencyHolder

class DispatchersDefinition : Function2<DependencyHolder, DefinitionParams, Any> {

    override fun invoke(p1: DependencyHolder, p2: DefinitionParams): Any = Dispatchers()

    companion object {
        val instance = DispatchersDefinition()
    }
}
