/*
 * Drives the discount and tax sheet view models built from Koin by dispatching editor actions. It
 * reads two layers of state: screenState for what the sheet shows and store.state for the stored
 * value. Each test collects the events flow into a list before dispatching, and
 * ClearDiscountAction or ClearTaxAction puts the current value there, so each clear adds one entry
 * in order. The tax test also reads the app's preferences DataStore to confirm the chosen kind was
 * persisted and that a second sheet starts from it.
 */
package com.zenridor.feature.discounteditor

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.invoice.adjustments.DiscountViewModel
import app.invoice.adjustments.TaxViewModel
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.BackendRule
import invoice.editor.ChangeDiscountValueAction
import invoice.editor.ChangeTaxesValueAction
import invoice.editor.ClearDiscountAction
import invoice.editor.ClearTaxAction
import invoice.editor.InitDiscountAction
import invoice.editor.InitTaxesAction
import invoice.editor.ToggleDiscountTypeAction
import invoice.editor.ToggleTaxesTypeAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal

/**
 * The discount and taxes sheets' view models as Koin builds them for the app.
 */
@RunWith(AndroidJUnit4::class)
class DiscountAndTaxSheetTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun switchingTheDiscountKindKeepsTheShownFigureAndDoneHandsOnTheDiscount() {
        // A fresh SavedStateHandle gives a sheet with no restored state.
        val sheet = GlobalContext.get().get<DiscountViewModel> { parametersOf(SavedStateHandle()) }
        val saved = mutableListOf<Discount?>()
        sheet.viewModelScope.launch { sheet.discountEvents.collect { saved += it } }

        // The sheet starts as an absolute discount of 10 with the euro sign as its absolute title.
        // Waiting on that title confirms the init reached the screen.
        sheet.dispatch(InitDiscountAction(Discount(BigDecimal("10"), DiscountType.ABSOLUTE), "€"))
        awaitUntil { sheet.screenState.value.absolutTitle == "€" }
        sheet.dispatch(ToggleDiscountTypeAction(DiscountType.PERCENT))
        awaitUntil { !sheet.screenState.value.isAbsolute }
        // 10 stays 10 on screen; as a percent it is stored as the fraction 0.1.
        assertEquals(0, BigDecimal("10").compareTo(sheet.screenState.value.value))
        // compareTo is used instead of equals because BigDecimal equality also compares scale, so
        // 0.1 and 0.10 would differ.
        assertEquals(0, BigDecimal("0.1").compareTo(sheet.store.state.value.discount.value))

        sheet.dispatch(ChangeDiscountValueAction(BigDecimal("15")))
        // A value of 15 entered as a percent is stored as 0.15.
        awaitUntil { sheet.store.state.value.discount.value.compareTo(BigDecimal("0.15")) == 0 }
        sheet.dispatch(ClearDiscountAction)
        awaitUntil { saved.isNotEmpty() }
        // The clear hands on the current discount, so the first event is the percent one.
        assertEquals(DiscountType.PERCENT, saved.single()!!.type)

        sheet.dispatch(ToggleDiscountTypeAction(DiscountType.ABSOLUTE))
        awaitUntil { sheet.screenState.value.isAbsolute }
        // Switching back to absolute shows 15, not 0.15, because the shown figure is kept.
        assertEquals(0, BigDecimal("15").compareTo(sheet.screenState.value.value))

        // A discount that is not positive is handed on as none.
        sheet.dispatch(ChangeDiscountValueAction(BigDecimal.ZERO))
        awaitUntil { sheet.store.state.value.discount.value.signum() == 0 }
        sheet.dispatch(ClearDiscountAction)
        awaitUntil { saved.size == 2 }
        // Zero was entered, so the second event is null rather than a zero discount.
        assertEquals(null, saved[1])
    }

    @Test
    fun theTaxOfDoneIsKeptAsTheDefaultOfTheNextSheet() {
        val first = GlobalContext.get().get<TaxViewModel> { parametersOf(SavedStateHandle()) }
        val saved = mutableListOf<Tax?>()
        first.viewModelScope.launch { first.taxEvents.collect { saved += it } }
        // Passing null gives the sheet no tax of its own to start from.
        first.dispatch(InitTaxesAction(null))
        // The stored tax, titled with the locale's tax name, replaces the sheet's default.
        awaitUntil { first.store.state.value.taxes.title != null }
        // Nothing stored yet: no rate, exclusive.
        assertTrue(first.screenState.value.isExclusive)
        assertEquals(0, BigDecimal.ZERO.compareTo(first.screenState.value.value))

        // There is no wait between the value change and the kind change. The wait below is on the
        // kind, and the figure is checked after it.
        first.dispatch(ChangeTaxesValueAction(BigDecimal("20")))
        first.dispatch(ToggleTaxesTypeAction(TaxType.INCLUSIVE))
        awaitUntil { !first.screenState.value.isExclusive }
        // Both kinds hold a percent, so the figure is not converted.
        assertEquals(0, BigDecimal("20").compareTo(first.screenState.value.value))
        first.dispatch(ClearTaxAction)
        awaitUntil { saved.isNotEmpty() }
        assertEquals(TaxType.INCLUSIVE, saved.single()!!.type)
        val preferences = GlobalContext.get().get<DataStore<Preferences>>()
        // The kind is stored as the lowercase text inclusive under taxes_type. The write is
        // asynchronous, so the check polls.
        awaitUntil { runBlocking { preferences.data.first()[stringPreferencesKey("taxes_type")] } == "inclusive" }

        // A second sheet built after the write starts from 20 inclusive instead of zero exclusive.
        val next = GlobalContext.get().get<TaxViewModel> { parametersOf(SavedStateHandle()) }
        next.dispatch(InitTaxesAction(null))
        awaitUntil { next.screenState.value.value.compareTo(BigDecimal("20")) == 0 }
        assertFalse(next.screenState.value.isExclusive)
    }
}
