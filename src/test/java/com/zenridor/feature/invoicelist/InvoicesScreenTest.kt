package com.zenridor.feature.invoicelist

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavHostController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.documents.InvoiceLocalStorageGatewayImpl
import app.flow2.InvoicesDependencies
import app.invoice.InvoiceLocalStorageAdapter
import app.invoicelist.InvoicesViewModel
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.preference.impl.InMemoryPreferenceRepo
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.DueFormatter
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.markedAsPaid
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import com.zenridor.feature.invoicelist.api.InvoicesScreen
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.feature.landing.noRefWatcher
import invoice.sync.InvoiceRepository
import invoices.InvoiceCardMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InvoicesScreenTest {
    @get:Rule(order = 0)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 1)
    val composeRule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, InvoiceDatabase::class.java).build()
    private val gateway = InvoiceLocalStorageGatewayImpl(
        db.invoiceDao(),
        InvoiceRepository(db, db.discountRepository(), db.invoiceDao(), db.invoiceMetadataDao()),
    )
    private val scheduled = mutableListOf<SyncedResource>()
    private val navigated = mutableListOf<Route>()
    private var chats = 0

    private val syncGateway = object : SyncGateway {
        override fun observeStatus(resource: SyncedResource) = flowOf(SyncProgressStatus.Idle)
        override fun scheduleSync(resources: List<SyncedResource>, strict: Boolean) {
            scheduled += resources
        }
    }
    private val navigationPort = object : InvoicesNavigationPort {
        override fun createOnboardingRoute() = Route("onboarding/")
        override fun invoiceDetailsRoute(invoiceId: String) = Route("details/$invoiceId")
        override fun createInvoiceRoute() = Route("prilaro/")
        override fun createSettingsRoute() = Route("settings/")
        override fun openSupportChat() {
            chats++
        }
    }
    private val navController = object : NavigationController {
        override val navHostController: NavHostController get() = error("not used")
        override fun navigate(route: Route) {
            navigated += route
        }
    }

    @After
    fun close() = db.close()

    @Test
    fun listsInvoicesByPaidStateWithTotals() {
        start()
        // Nothing stored yet: the unpaid tab shows its placeholder.
        waitForText("Invoices placeholder unpaid")

        save(invoice("a", "Acme", "100").copy(currency = Currency.getInstance("EUR")).withFilledAmounts())
        save(invoice("b", "Globex", "40"))
        save(invoice("c", "Initech", "25").markedAsPaid().withFilledAmounts())

        waitForText("Globex")
        composeRule.onNodeWithText("Acme").assertExists()
        composeRule.onNodeWithText("Invoices sum title unpaid").assertExists()
        composeRule.onNodeWithText("€100.00, $40.00").assertExists()
        composeRule.onAllNodesWithText("Initech").assertCountEquals(0)

        composeRule.onNodeWithText("Invoices title paid").performClick()
        waitForText("Initech")
        composeRule.onNodeWithText("Invoices sum title paid").assertExists()

        // Marked as paid, Globex moves to the paid tab.
        save(invoice("b", "Globex", "40").markedAsPaid().withFilledAmounts())
        waitForText("Globex")
        composeRule.onNodeWithText("Invoices title unpaid").performClick()
        waitForText("Acme")
        composeRule.onAllNodesWithText("Globex").assertCountEquals(0)

        composeRule.onNodeWithText("Acme").performTouchInput { swipeDown(startY = centerY, endY = centerY + 1500f) }
        composeRule.onNodeWithText("Acme").performClick()
        composeRule.onNodeWithTag("create_invoice").performClick()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNodeWithContentDescription("Chat").performClick()
        composeRule.waitForIdle()

        assertEquals(listOf<SyncedResource>(SyncedResource.Invoices), scheduled)
        assertEquals(listOf(Route("details/a"), Route("prilaro/"), Route("settings/")), navigated)
        assertEquals(1, chats)
    }

    private fun start() {
        GeneratedAnalytics.init(object : ReporterWrapper {
            override fun setProperty(key: String, value: String) = Unit
            override fun recordError(th: Throwable) = Unit
            override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) = Unit
        })
        startKoin {
            modules(module {
                single<RefWatcher> { noRefWatcher }
                viewModel { InvoicesViewModel(navigationPort, syncGateway) }
                scope<InvoicesViewModel> {
                    scoped {
                        InvoicesDependencies(
                            pagingPort = InvoiceLocalStorageAdapter(gateway),
                            invoiceStorageGateway = gateway,
                            syncGateway = syncGateway,
                            chatPort = object : InvoicesChatPort {
                                override fun hasUnreadMessages() = flowOf(false)
                            },
                            preferenceGateway = InMemoryPreferenceRepo(),
                        )
                    }
                    scoped { InvoiceCardMapper(context, DateFormatter(context), PriceFormatter(context), DueFormatter(context)) }
                }
            })
        }
        composeRule.setContent { InvoicesScreen(navController) }
    }

    private fun invoice(id: String, client: String, price: String) = Invoice(
        id = id,
        date = Date(),
        currency = Currency.getInstance("USD"),
        client = Client(name = client),
        items = listOf(Item(name = "Work", unitPrice = BigDecimal(price))),
    ).withFilledAmounts()

    private fun save(invoice: Invoice) = runBlocking(Dispatchers.IO) { gateway.saveInvoice(invoice) }

    private fun waitForText(text: String) =
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
