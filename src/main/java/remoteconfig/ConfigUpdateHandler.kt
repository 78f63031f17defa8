/*
 * Reacts to realtime config updates by activating the fetched values and reporting through
 * FetchCompleteListener in its update mode, while errors are ignored.
 */
package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

internal class ConfigUpdateHandler(private val owner: RemoteConfigImpl) : ConfigUpdateListener {
    override fun onError(error: FirebaseRemoteConfigException) = Unit

    override fun onUpdate(configUpdate: ConfigUpdate) {
        owner.remoteConfig.activate().addOnCompleteListener(FetchCompleteListener(owner, 1))
    }
}
