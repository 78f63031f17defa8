/*
 * Acts as a no-argument callback whose kind picks the action. Kind 0 resolves the SyncHolder view
 * model from the activity's view-model store and creation extras using a scope from the running
 * Koin application. Any other kind calls reportFullyDrawn and returns Unit.
 */
package app.launch

import M3.x_2
import androidx.activity.ComponentActivity

class ViewModelLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val owner = activity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras =
                    owner.defaultViewModelCreationExtras
                // Throws IllegalStateException when Sc.a_2.b is null, so kind 0 is only usable
                // after Koin has started.
                val koin =
                    Sc.a_2.b
                        ?: throw IllegalStateException("KoinApplication has not been started".toString())
                val scope = (koin.e as ad.a_2).d
                val modelClass = SyncHolder::class
                return x_2.K(
                    modelClass,
                    viewModelStore, null, defaultViewModelCreationExtras, null,
                    scope, null,
                )
            }

            else -> {
                activity.reportFullyDrawn()
            }
        }
        return Unit
    }
}
