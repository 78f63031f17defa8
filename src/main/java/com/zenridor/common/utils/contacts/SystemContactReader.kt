/*
 * Turns a contacts-provider Uri into a SystemContact by querying the ContentResolver off the main
 * thread. readContact reads the row's data id, contact id and MIME type, then looks up a phone
 * either by phone row id or by contact id. It then adds an email and a postal address looked up by
 * contact id. Each query helper returns null when the provider gives no cursor, and every column
 * read goes through get.
 */
package com.zenridor.common.utils.contacts

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.zenridor.common.utils.checkNotMainThread

class SystemContactReader(private val context: Context) {
  /**
   * Throws IllegalStateException on the main thread. For example, a Uri pointing at a phone data
   * row with _ID 7 takes the phone branch and queries Phone rows where _ID = 7. Any other MIME
   * type falls back to the first phone row returned for the row's contact.
   */
  fun readContact(contactUri: Uri): SystemContact? {
    checkNotMainThread()

    context.contentResolver.query(
      contactUri,
      arrayOf(ContactsContract.Data._ID, ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE),
      null,
      null,
      null
    )?.use {
      it.moveToFirst()

      var result = if (get(it, ContactsContract.Data.MIMETYPE) == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
        get(it, ContactsContract.Data._ID)?.let(::readPhoneByPhoneId)
      } else {
        get(it, ContactsContract.Data.CONTACT_ID)?.let(::readPhoneByContactId)
      }

      // Email and address are optional; lookup failures leave them empty
      get(it, ContactsContract.Data.CONTACT_ID)?.let { contactId ->
        result = result?.copy(
          email = runCatching { readEmailByContactId(contactId) }.getOrNull(),
          address = runCatching { readAddressByContactId(contactId) }.getOrNull()
        ) ?: result
      }

      // This is null when the phone lookup found nothing. The email and address step cannot turn
      // null into a contact, because copy runs only on a non-null result.
      return result
    }

    return null
  }

  /**
   * Matches Phone rows by CONTACT_ID and builds the contact from the first row returned. It
   * returns null when the contact has no phone rows.
   */
  private fun readPhoneByContactId(contactId: String): SystemContact? {
    context.contentResolver.query(
      ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      arrayOf(
        ContactsContract.CommonDataKinds.Phone._ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
      ),
      ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
      arrayOf(contactId),
      null
    )?.use {
      if (!it.moveToFirst()) return null

      return SystemContact(
        id = SystemContactId(
          contactId = contactId,
          phoneId = get(it, ContactsContract.CommonDataKinds.Phone._ID)
        ),
        displayName = get(it, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
        phone = get(it, ContactsContract.CommonDataKinds.Phone.NUMBER),
        photoUri = get(it, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)
      )
    }


    return null
  }

  /**
   * Looks up one Phone row by its _ID, keeping the phoneId passed in and reading the owning
   * CONTACT_ID from the row.
   */
  private fun readPhoneByPhoneId(phoneId: String): SystemContact? {
    context.contentResolver.query(
      ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
      ),
      ContactsContract.CommonDataKinds.Phone._ID + " = ? ",
      arrayOf(phoneId),
      null
    )?.use {
      it.moveToFirst()

      return SystemContact(
        id = SystemContactId(
          contactId = get(it, ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
          phoneId = phoneId
        ),
        displayName = get(it, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
        phone = get(it, ContactsContract.CommonDataKinds.Phone.NUMBER),
        photoUri = get(it, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)
      )
    }

    return null
  }

  /**
   * Returns the first email address found for the contact. readContact wraps this call in
   * runCatching, so a failure gives null instead of ending the read.
   */
  private fun readEmailByContactId(contactId: String): String? {
    context.contentResolver.query(
      ContactsContract.CommonDataKinds.Email.CONTENT_URI,
      arrayOf(
        ContactsContract.CommonDataKinds.Email.ADDRESS
      ),
      ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? ",
      arrayOf(contactId),
      null
    )?.use {
      it.moveToFirst()

      return get(it, ContactsContract.CommonDataKinds.Email.ADDRESS)
    }

    return null
  }

  /**
   * Returns the formatted postal address from the first StructuredPostal row of the contact.
   */
  private fun readAddressByContactId(contactId: String): String? {
    context.contentResolver.query(
      ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
      arrayOf(
        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
      ),
      ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? ",
      arrayOf(contactId),
      null
    )?.use {
      it.moveToFirst()

      return get(it, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
    }

    return null
  }

  /**
   * Reads a column by name as a String and gives null when the cell holds SQL NULL, so callers can
   * chain with ?.let.
   */
  private fun get(cursor: Cursor, column: String) = cursor.getColumnIndex(column).let { idx ->
    if (cursor.isNull(idx)) {
      null
    } else {
      cursor.getString(idx)
    }
  }
}
