package tax

import T9.v_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.locale.TaxName
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.TaxType
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class TaxEpic(private val datastore: DataStore<Preferences>) : Epic {

    private val valueKey = v_2.Q("taxes_value")

    private val typeKey = v_2.Q("taxes_type")

    /**
     * Builds the stored tax, falling back to a zero rate when no value or an unparsable value was
     * saved.
     */
    private suspend fun loadTax(): Tax {
        val value = datastore.get(valueKey, "")

        val percent = value.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // An unknown or missing tag falls back to EXCLUSIVE, so stored data never fails to load.
        val type = datastore.get(typeKey, TaxType.EXCLUSIVE.tag)
            .let { tag -> TaxType.values().firstOrNull { it.tag == tag } } ?: TaxType.EXCLUSIVE

        return Tax(percent, type, TaxName.taxName)
    }

    /**
     * LoadTax answers with TaxLoaded; SaveTax emits nothing and only writes to the datastore.
     */
    override fun act(states: Flow<State>, actions: Flow<Action>): Flow<Action> {
        val load = actions
            .filterIsType<LoadTax>()
            .map { TaxLoaded(loadTax()) }

        val save = actions
            .filterIsType<SaveTax>()
            .flatMapLatest { states.filterIsType<Tax>() }
            .onEach {
                // Only a positive rate is stored, together with its type
                if (it.percentValue.isPositive()) {
                    // toPlainString avoids exponent notation, e.g. 1E+1 is stored as "10", which
                    // toBigDecimalOrNull reads back.
                    datastore.save(valueKey, it.percentValue.toPlainString())
                }
                // A zero or negative rate leaves both the stored value and the type untouched.
                if (it.percentValue.isPositive()) {
                    datastore.save(typeKey, it.type.tag)
                }
            }
            .skipAll()

        return merge(load, save)
    }
}
