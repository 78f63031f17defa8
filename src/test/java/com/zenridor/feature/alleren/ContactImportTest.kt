/*
 * Checks contact import in the client editor screen, composed under NavigationOf with
 * AlleRenRegistry. Clicking import must start an ACTION_PICK on phone numbers. The test answers
 * with a data URI, and the screen then queries ContactsProvider through the ContentResolver for
 * the picked row, the phone, the e-mail and the postal address, and shows them. Rule order
 * matters: BackendRule starts the app graph before ScreenTestRule and the compose rule use it.
 */
package com.zenridor.feature.alleren

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.stylekit.theme.AppTheme
import com.zenridor.common.utils.navigation.NavigationOf
import com.zenridor.feature.alleren.api.AlleRenRegistry
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.catalog.awaitText
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.invoices.BackendRule
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Import contact in the client editor: the device's picker of phone numbers opens, and the picked
 * contact, read through the ContentResolver, fills the client's fields.
 */
@RunWith(AndroidJUnit4::class)
class ContactImportTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screens = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aPickedContactFillsTheClientsFields() {
        // Registering under the contacts authority sends the screen's contact queries to the
        // provider below.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        composeRule.setContent {
            AppTheme {
                NavigationOf(AlleRenRegistry.route(AlleRenScreenParams(null, AlleRenScreenParams.Source.Catalog)), persistentListOf(AlleRenRegistry))
            }
        }

        composeRule.awaitText("Client editor import contact").performClick()
        // The click starts the picker asynchronously, so the test polls for the started activity,
        // with a long timeout to cover a slow first composition.
        composeRule.waitUntil(60_000) { shadowOf(composeRule.activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(composeRule.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(Phone.CONTENT_URI, picker.data)

        // RESULT_OK with the picked row's URI is what the screen's result handler reads.
        shadowOf(composeRule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(PICKED_PHONE))
        composeRule.awaitText("Jane Roe")
        composeRule.awaitText("+44 20 7946 0000")
        composeRule.awaitText("jane@example.com")
        composeRule.awaitText("1 Main Street")
    }

    /**
     * The device's contacts with one contact: phone row 5 of contact 7, its e-mail and address.
     */
    class ContactsProvider : ContentProvider() {
        /**
         * Each URI maps to a single row of column values; a URI missing from this map makes
         * getValue throw, so an unexpected query fails the test.
         */
        private val rows = mapOf(
            PICKED_PHONE to mapOf(ContactsContract.Data._ID to "5", ContactsContract.Data.CONTACT_ID to "7", ContactsContract.Data.MIMETYPE to Phone.CONTENT_ITEM_TYPE),
            Phone.CONTENT_URI to mapOf(Phone._ID to "5", Phone.CONTACT_ID to "7", Phone.NUMBER to "+44 20 7946 0000", Phone.DISPLAY_NAME to "Jane Roe"),
            Email.CONTENT_URI to mapOf(Email.CONTACT_ID to "7", Email.ADDRESS to "jane@example.com"),
            StructuredPostal.CONTENT_URI to mapOf(StructuredPostal.CONTACT_ID to "7", StructuredPostal.FORMATTED_ADDRESS to "1 Main Street"),
        )

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val row = rows.getValue(uri)
            val cursor = MatrixCursor(projection)
            // A selection "column = ?" must match the row's value.
            val column = selection?.substringBefore(" =")?.trim()
            if (column == null || row[column] == selectionArgs?.single()) {
                // Columns the row lacks come back as null, and a null projection throws here.
                cursor.addRow(projection!!.map { row[it] })
            }
            return cursor
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private companion object {
        /**
         * The picked URI is Data row 5, which the provider links to contact 7.
         */
        val PICKED_PHONE: Uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "5")
    }
}
