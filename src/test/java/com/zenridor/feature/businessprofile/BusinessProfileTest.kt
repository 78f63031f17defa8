/*
 * Drives the business profile through TofuActivity with the app's full Koin graph, the backend
 * from BackendRule and a tall screen so the whole form fits. Each test launches the activity,
 * waits for its deep-link route state to be set, and then replaces it with the profile route.
 * Saving writes to the account storage and to the backend. restart stops Koin and starts it again
 * over the same storage, so values seen after reopening must come from what was saved.
 */
package com.zenridor.feature.businessprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.LogoApi
import com.zenridor.feature.businessprofile.api.BusinessProfileRegistry
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.TofuApplication
import com.zenridor.invoices.onWorker
import com.zenridor.invoices.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The business profile at the start of TofuActivity's navigation, saving onto the account, the
 * backend stand-in and the app's storage; a restart is a new Koin start over the same storage.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BusinessProfileTest {
    private val backend = BackendRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun theBusinessNameComesBackAfterARestartAndReachesTheBackend() {
        // use closes the scenario, ending the activity before the restart.
        openProfile().use {
            input("Business profile input business name label").performTextInput("Acme Studio")
            compose.onNodeWithContentDescription("Save changes").performClick()
            // The save reaches the backend asynchronously, so the test polls the server's copy of
            // the account.
            awaitUntil { server().payloadOrNull?.businessName == "Acme Studio" }
        }
        restart()
        openProfile().use {
            // After the restart the field shows the saved name, and it is found by that text.
            waitFor { input("Acme Studio").fetchSemanticsNode() }
        }
        assertEquals("Acme Studio", onWorker { GlobalContext.get().get<AccountStorageGateway>().getAccount() }.businessName)
    }

    @Test
    fun aPickedLogoComesBackAfterARestartAndReachesTheBackend() {
        openProfile().use { profile ->
            compose.onNodeWithText("Business profile add logo").performClick()
            // Idling lets the click's picker launch be recorded.
            compose.waitForIdle()
            profile.onActivity { activity ->
                lateinit var picker: ShadowActivity.IntentForResult
                // The picker starts some time after the click, so it is captured once it appears.
                awaitUntil { shadowOf(activity).nextStartedActivityForResult?.also { picker = it } != null }
                assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                // Answering with the image's file URI makes the screen load the image and upload
                // it.
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pickedImage()))
            }
            // The changed label shows the logo was accepted.
            waitFor { compose.onNodeWithText("Business profile tap to change log").fetchSemanticsNode() }
            // The upload counts as done once the backend's logo download returns a URL.
            awaitUntil { onWorker { generalNetworkCall(Dispatchers()) { GlobalContext.get().get<LogoApi>().downloadLogo() } }.payloadOrNull?.url != null }
        }
        restart()
        openProfile().use {
            // After the restart the label shows the logo is still known.
            waitFor { compose.onNodeWithText("Business profile tap to change log").fetchSemanticsNode() }
        }
    }

    @Test
    fun aProfileWithoutABusinessNameIsNotSaved() {
        openProfile().use {
            input("Phone").performTextInput("555 0100")
            compose.onNodeWithContentDescription("Save changes").performClick()
            waitFor { compose.onNodeWithText("Business profile input business name empty error").fetchSemanticsNode() }
            // The refused save left the stored phone empty.
            assertEquals("", account().contacts.phone)

            input("Business profile input business name label").performTextInput("Acme Studio")
            compose.onNodeWithContentDescription("Save changes").performClick()
            // Once a name is given the save goes through, and it also stores the phone entered
            // earlier.
            awaitUntil { account().contacts.phone == "555 0100" }
            assertEquals("Acme Studio", account().businessName)
            compose.onNodeWithText("Business profile input business name empty error").assertDoesNotExist()
        }
    }

    private fun account() = onWorker { GlobalContext.get().get<AccountStorageGateway>().getAccount() }

    private fun server() = onWorker { generalNetworkCall(Dispatchers()) { GlobalContext.get().get<AccountApi>().getAccount() } }

    /**
     * Matches editable fields by their shown text, which is the label while a field is empty and
     * the value once it is filled.
     */
    private fun input(text: String) = compose.onNode(hasSetTextAction() and hasText(text))

    /**
     * TofuActivity with the business profile as the start of its navigation, once the app has
     * chosen its own start.
     */
    private fun openProfile(): ActivityScenario<TofuActivity> {
        // Launching lets the app choose its own start route first.
        val scenario = ActivityScenario.launch(TofuActivity::class.java)
        scenario.onActivity { activity ->
            val routes = activity.deepLinkHandler.routeState
            // The profile route is set only once the app's own route is non-null.
            awaitUntil { routes.value != null }
            routes.value = BusinessProfileRegistry.route()
        }
        // The name field's label marks the profile as shown.
        waitFor { input("Business profile input business name label").fetchSemanticsNode() }
        return scenario
    }

    private fun restart() {
        stopKoin()
        // Koin starts again on the same application, so state held only in the previous graph is
        // dropped while storage stays.
        ApplicationProvider.getApplicationContext<TofuApplication>().initKoin()
    }

    /**
     * Turns a throwing assertion into a polled condition: it waits until condition runs without
     * throwing.
     */
    private fun waitFor(condition: () -> Unit) = awaitUntil { runCatching(condition).isSuccess }

    private fun pickedImage(): Uri {
        val file = File(ApplicationProvider.getApplicationContext<TofuApplication>().cacheDir, "picked.png")
        file.outputStream().use {
            // A blank 300x200 bitmap is compressed to a valid PNG for the picker to return; PNG
            // compression ignores the quality argument.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // A file URI lets the app read the image without a content provider.
        return Uri.fromFile(file)
    }
}
