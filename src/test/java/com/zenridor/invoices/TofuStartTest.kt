/*
 * Checks that the application class is TofuApplication, then waits for the first screen's
 * semantics tree to contain text. It prints the tree, tries to save a PNG of the window, and
 * asserts that the tree mentions Onboarding. NATIVE graphics mode lets view.draw render real
 * pixels into the bitmap.
 */
package com.zenridor.invoices

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start: TofuApplication from the manifest, then TofuActivity, with the app pointed
 * at the backend stand-in. Prints the text of the first screen and saves a picture of it as
 * target/start-screen.png (README's start command runs this class alone).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TofuStartTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @Test
    fun newUserStartsAtOnboarding() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is TofuApplication)
        // "Text =" appears in the printed tree once any text node has been composed. The looper is
        // idled on each poll so start-up coroutines can move on.
        composeRule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            composeRule.onRoot().printToString().contains("Text =")
        }
        val screen = composeRule.onRoot().printToString()
        println(screen)
        // A failed screenshot, such as one with no target directory or a view of zero size, is
        // only printed and never fails the test.
        runCatching {
            val png = File("target/start-screen.png")
            png.outputStream().use {
                val view = composeRule.activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("Screenshot: ${png.absolutePath}")
        }.onFailure { println("No screenshot: $it") }
        // The whole screen text doubles as the failure message.
        assertTrue(screen, screen.contains("Onboarding"))
    }
}
