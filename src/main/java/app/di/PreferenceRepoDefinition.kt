/*
 * Assembles a CompositePreferenceRepo from four preference gateways. Three of them pair an
 * experiment source with the app's SharedPreferences, and the fourth is the
 * OverriddenPreferenceStore taken from the scope. The experiment sources are the local
 * experiments, the pricing experiment and the remote experiment keys with their base value
 * mappers, each obtained with the scope passed in.
 */
package app.di

import android.content.SharedPreferences
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.impl.CompositePreferenceRepo
import com.zenridor.common.preference.impl.SPOverriddenPreferenceRepo
import com.zenridor.common.preference.impl.SPPreferenceReader
import com.zenridor.domain.common.Experiments
import com.zenridor.feature.abtesting.api.LocalExperimentGateway
import com.zenridor.feature.abtesting.api.PricingExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import overrides.LocalExperiments
import app.core.OverriddenPreferenceStore
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.scope.Scope as DependencyHolder

class PreferenceRepoDefinition : Function2<DependencyHolder, DefinitionParams, Any> {

    /**
     * The three SharedPreferences-backed repos use the same SharedPreferences type and the same
     * base readers, and differ only in their experiment gateway. The list order is the order
     * handed to CompositePreferenceRepo, which decides how the entries are combined.
     */
    override fun invoke(p1: DependencyHolder, p2: DefinitionParams): Any = CompositePreferenceRepo(
        listOf<OverriddenPreferenceGateway>(
            SPOverriddenPreferenceRepo(
                LocalExperimentGateway.get(LocalExperiments, p1),
                p1.get<SharedPreferences>(),
                SPPreferenceReader.baseReaders
            ),
            SPOverriddenPreferenceRepo(
                PricingExperimentGateway.get(
                    Experiments.pricing, p1
                ),
                p1.get<SharedPreferences>(),
                SPPreferenceReader.baseReaders
            ),
            SPOverriddenPreferenceRepo(
                RemoteExperimentGateway.get(
                    Experiments.keys, RemoteExperimentValueMapper.baseMappers, p1
                ),
                p1.get<SharedPreferences>(),
                SPPreferenceReader.baseReaders
            ),
            p1.get<OverriddenPreferenceStore>()
        )
    )

    companion object {
        val instance = PreferenceRepoDefinition()
    }
}
