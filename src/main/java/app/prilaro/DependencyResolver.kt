/*
 * Resolves a Koin scope for a view model owner on demand. Invoking it picks a scope qualifier by
 * the constructor index and gets or creates that scope in the global Koin context, keyed by the
 * owner's toString(). It then registers a ProductConfigSerializer, built from the scope, the
 * watcher and the index, as a closeable on the owner.
 */
package app.prilaro

import androidx.lifecycle.ViewModel
import app.invoicelist.InvoicesViewModel
import com.zenridor.common.utils.RefWatcher
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import paywall.PaywallViewModel
import app.invoice.adjustments.DiscountViewModel
import app.invoice.adjustments.TaxViewModel
import sync.SyncViewModel

// Opens the Koin scope of the view model selected by index; the scope is closed together with the owner.
class DependencyResolver(
    private val owner: ViewModel,
    private val watcher: RefWatcher,
    private val index: Int,
) : () -> Scope {
    /**
     * Each branch differs only in the qualifier class and the index handed to the serializer; any
     * index outside 0 to 4, including negatives, lands in the else branch and passes 5.
     */
    override operator fun invoke(): Scope = when (index) {
        // Because the scope id is owner.toString(), repeated calls for the same owner and
        // qualifier return the existing scope, yet each call adds another closeable.
        0 -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(PrilaRoViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 0)
            )
        }
        1 -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(InvoicesViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 1)
            )
        }
        2 -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(SyncViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 2)
            )
        }
        3 -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(PaywallViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 3)
            )
        }
        4 -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(DiscountViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 4)
            )
        }
        else -> GlobalContext.get().getOrCreateScope(
            owner.toString(),
            TypeQualifier(TaxViewModel::class),
        ).also {
            owner.addCloseable(
                ProductConfigSerializer(it, watcher, 5)
            )
        }
    }
}
