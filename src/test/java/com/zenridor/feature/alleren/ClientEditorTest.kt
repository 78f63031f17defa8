/*
 * Drives AlleRenViewModel, the client editor, built through viewModelOf under BackendRule's Koin
 * graph and opened for a new client in selection mode. Actions go in through dispatch and state is
 * read from viewState. collected gathers results and routes into lists before any action is sent,
 * so none are missed. awaitMain waits on the main thread for each asynchronous state change.
 */
package com.zenridor.feature.alleren

import alleren.AlleRenViewModel
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.garvitro.ChangeClientValueAction
import app.garvitro.ChangeEmailValueAction
import app.garvitro.ChangePhoneValueAction
import app.garvitro.SaveClientAction
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult
import com.zenridor.feature.catalog.awaitMain
import com.zenridor.feature.catalog.collected
import com.zenridor.feature.catalog.viewModelOf
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The client editor's view model as the app's Koin module builds it: the errors it shows are the
 * checks that block a save.
 */
@RunWith(AndroidJUnit4::class)
class ClientEditorTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSaveIsBlockedExactlyWhileTheShownErrorsStand() {
        val editor = viewModelOf<AlleRenViewModel>(AlleRenScreenParams(null, AlleRenScreenParams.Source.Selection("client_editor")))
        // Collection starts before the first dispatch so that an early result or route would be
        // caught.
        val results = editor.collected(editor.observeResult())
        val routes = editor.collected(editor.observeRoute())
        // Waiting for the title ensures the initial state has loaded before it is asserted.
        awaitMain { editor.viewState.value.title == "Client editor new client" }
        assertNull(editor.viewState.value.clientError)

        // No name: refused, and the name shows its error.
        editor.dispatch(ChangeEmailValueAction("not an address"))
        editor.dispatch(SaveClientAction)
        // Validation errors appear only after a save attempt, so the wait is on that save's
        // effect.
        awaitMain { editor.viewState.value.clientError != null }
        assertEquals("Client editor clients name error", editor.viewState.value.clientError)
        // Both errors show at once, so validation checks every field rather than stopping at the
        // first failure.
        assertEquals("Client editor clients email error", editor.viewState.value.emailError)

        // A name but a malformed e-mail: still refused, only the e-mail's error stands.
        editor.dispatch(ChangeClientValueAction("Acme"))
        editor.dispatch(SaveClientAction)
        awaitMain { editor.viewState.value.clientError == null }
        assertEquals("Client editor clients email error", editor.viewState.value.emailError)
        // Neither refused save emitted a result or a route.
        assertTrue(results.isEmpty() && routes.isEmpty())

        // Any phone is taken; with the e-mail fixed the client goes back to the invoice, not into
        // the catalog.
        editor.dispatch(ChangePhoneValueAction("12"))
        editor.dispatch(ChangeEmailValueAction("acme@example.com"))
        editor.dispatch(SaveClientAction)
        // Result and navigation are emitted separately, so the wait covers both.
        awaitMain { results.isNotEmpty() && routes.isNotEmpty() }
        assertNull(editor.viewState.value.emailError)
        assertEquals(listOf(AlleRenScreenResult(Client(name = "Acme", email = "acme@example.com", phone = "12"))), results)
        assertEquals(listOf(Route.back), routes)
        // In selection mode the client comes back as a result and the catalog stays empty;
        // onWorker runs the check off the main thread.
        assertTrue(onWorker { GlobalContext.get().get<CatalogClientLocalGateway>().isEmpty() })
    }
}
