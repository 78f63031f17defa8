/*
 * Persists the invoice tax rate and type in a preferences DataStore and feeds them back to the tax
 * editor. The store is read only for an editor initialised without taxes. On ClearTaxAction it is
 * written from the taxes state taken at that point. Both branches run concurrently in one merged
 * flow.
 */
package tax

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.locale.TaxName
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.TaxType
import invoice.editor.ClearTaxAction
import invoice.editor.HandleTaxesAction
import invoice.editor.InitTaxesAction
import invoice.editor.TaxesState
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class TaxEpic(private val datastore: DataStore<Preferences>) : Epic<TaxesState> {

    private val valueKey = stringPreferencesKey("taxes_value")

    private val typeKey = stringPreferencesKey("taxes_type")

    private suspend fun loadTax(): Tax {
        val value = datastore.get(valueKey, "")

        // A missing or non-numeric stored rate becomes zero, while "7.5" gives 7.5.
        val percent = value.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // An absent key reads as the EXCLUSIVE tag, and a tag matching no TaxType also falls back
        // to EXCLUSIVE.
        val type = datastore.get(typeKey, TaxType.EXCLUSIVE.tag)
            .let { tag -> TaxType.values().firstOrNull { it.tag == tag } } ?: TaxType.EXCLUSIVE

        return Tax(percent, type, TaxName.taxName)
    }

    /**
     * A sheet opened without a tax answers with the stored one as HandleTaxesAction; Done emits
     * nothing and only writes the sheet's tax to the datastore.
     */
    override fun act(states: Flow<TaxesState>, actions: Flow<Action>): Flow<Action> {
        // Taxes already supplied with InitTaxesAction are kept, so the store is not read for them.
        val load = actions
            .filterIsInstance<InitTaxesAction>()
            .filter { it.taxes == null }
            .map { HandleTaxesAction(loadTax()) }

        val save = actions
            .filterIsInstance<ClearTaxAction>()
            .flatMapLatest { states.map { it.taxes }.take(1) }
            .onEach {
                // Only a positive rate is stored, together with its type
                if (it.percentValue.isPositive) {
                    // Written without an exponent, so 1E+1 is stored as 10.
                    datastore.save(valueKey, it.percentValue.toPlainString())
                }
                // A zero or negative rate leaves both stored values as they were, so the previous
                // tax is still loaded next time.
                if (it.percentValue.isPositive) {
                    datastore.save(typeKey, it.type.tag)
                }
            }
            .skipAll()

        return merge(load, save)
    }
}
