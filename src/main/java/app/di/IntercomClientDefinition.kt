/*
 * Supplies the Intercom SDK's client as a definition, returning what Intercom.client() gives
 * instead of constructing one. The companion keeps a single function object.
 */
package app.di

import io.intercom.android.sdk.Intercom
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.scope.Scope as DependencyHolder

class IntercomClientDefinition : Function2<DependencyHolder, DefinitionParams, Any> {

    override fun invoke(p1: DependencyHolder, p2: DefinitionParams): Any = Intercom.client()

    companion object {
        val instance = IntercomClientDefinition()
    }
}
