/*
 * Rebuilds objects from a Parcel for many types, chosen by the integer type given at construction,
 * so one class serves as the Parcelable.Creator for all of them. createFromParcel switches on type
 * and reads values one by one in a fixed order, sometimes handing off to another type's CREATOR or
 * to a constructor that takes the Parcel. newArray returns an empty array for the same type
 * number. Parcel values carry no names, so each branch must read exactly what was written and in
 * the same order, since one mismatched read shifts every later one. Types 0 to 28 have their own
 * branches, and any other value falls to ParcelRecord.
 */
package preview.serializer

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.versionedparcelable.ParcelImpl

import app.account.epics.AccountData
import app.invoice.editor.PrilaRoState
import app.invoice.editor.InvoiceNumberState
import app.state.actions.SettingsState
import redux.InvoiceDetailsState

import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.feature.preview.data.entity.Account
import com.zenridor.feature.preview.data.entity.Client
import com.zenridor.feature.preview.data.entity.Contacts
import com.zenridor.feature.preview.data.entity.Discount
import com.zenridor.feature.preview.data.entity.Invoice
import com.zenridor.feature.preview.data.entity.InvoiceDataEntity
import com.zenridor.feature.preview.data.entity.InvoiceItem
import com.zenridor.feature.preview.data.entity.Tax
import com.zenridor.feature.preview.data.entity.TemplateParams
import com.zenridor.feature.settings.api.entity.RestorePurchasesResult

import G6.H_2
import G6.b0_2
import G6.d0_2
import G6.e0_2
import G6.f0_2
import geometry.Rect
import info.AppInfo
import marker.MAIN_ACTIVITY_HAS_BEEN_SHOWN
import notification.SaveState
import notification.SavedNotificationState
import parcels.ParcelRecord
import savedstate.ExtraSavedState
import shell.createLocalShellEnvironment

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * type is fixed for the life of the creator, so one instance only ever produces one kind of
 * object.
 */
class ParcelableCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            // Contacts is read in place through its CREATOR, so its values sit between the
            // business name and the culture string.
            0 -> {
                val businessName = parcel.readString()
                val contacts = Contacts.CREATOR.createFromParcel(parcel)
                val culture = parcel.readString()
                val currencyCode = parcel.readString()
                return Account(businessName, contacts, culture, currencyCode)
            }
            1 -> {
                val string1 = parcel.readString()
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                return Client(string1, string, string2, string3, string4)
            }
            2 -> {
                val string1 = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                return Contacts(string1, string2, string3, string4)
            }
            3 -> {
                // A null string fails the !! with NullPointerException, and a name that is not a
                // DiscountType constant makes valueOf throw IllegalArgumentException, while the
                // amount may be null.
                return Discount(
                    DiscountType.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as BigDecimal?
                )
            }
            // Invoice is read as 24 values in a fixed order, with Client, Discount and Tax read in
            // place through their CREATORs and two count-prefixed lists in between.
            4 -> {
                val client = Client.CREATOR.createFromParcel(parcel)
                val serializable = parcel.readSerializable() as Date?
                val string = parcel.readString()
                val serializable2 = parcel.readSerializable() as Date?
                val discount = Discount.CREATOR.createFromParcel(parcel)
                val bigDecimal = parcel.readSerializable() as BigDecimal?
                val string2 = parcel.readString()
                // A leading int acts as a presence flag: 0 gives null and nothing more is read,
                // while any other value is followed by the real int. For ints 1, 7 visible is 7,
                // and for a lone 0 it is null and the next int already belongs to z.
                val visible = if (parcel.readInt() == 0) null else parcel.readInt()
                val z = parcel.readInt() != 0
                // The list is count-prefixed: a count of 3 reads exactly three InvoiceItem
                // entries, and a negative count makes the ArrayList constructor throw
                // IllegalArgumentException before the loop starts.
                val readInt = parcel.readInt()
                val arrayList = ArrayList<InvoiceItem>(readInt)
                var readInt2 = 0
                while (readInt2 != readInt) {
                    arrayList.add(InvoiceItem.CREATOR.createFromParcel(parcel))
                    readInt2 = readInt2 + 1
                }
                var invoiceMailStatus: InvoiceMailStatus? = null
                // The same presence flag is followed by the enum's name, and a name that is not an
                // InvoiceMailStatus constant makes valueOf throw.
                if (parcel.readInt() != 0) {
                    invoiceMailStatus = InvoiceMailStatus.valueOf(parcel.readString()!!)
                }
                val string4 = parcel.readString()
                val serializable3 = parcel.readSerializable() as Date?
                val string5 = parcel.readString()
                val string3 = parcel.readString()
                val serializable4 = parcel.readSerializable() as Date?
                val readInt3 = parcel.readInt()
                // These entries are raw serializable values kept as Any? without any type check,
                // and each may be null.
                val arrayList2 = ArrayList<Any?>(readInt3)
                var readInt4 = 0
                while (readInt4 != readInt3) {
                    arrayList2.add(parcel.readSerializable())
                    readInt4 = readInt4 + 1
                }
                val invoiceStatus = InvoiceStatus.valueOf(parcel.readString()!!)
                val serializable5 = parcel.readSerializable() as BigDecimal?
                val tax = Tax.CREATOR.createFromParcel(parcel)
                val serializable6 = parcel.readSerializable() as BigDecimal?
                val serializable7 = parcel.readSerializable() as BigDecimal?
                val serializable8 = parcel.readSerializable() as BigDecimal?
                val readInt5 = parcel.readInt()
                val invoice = Invoice(client, serializable, string, serializable2, discount, bigDecimal, string2, visible, z, arrayList, invoiceMailStatus, string4, serializable3, string5, string3, serializable4, arrayList2, invoiceStatus, serializable5, tax, serializable6, serializable7, serializable8, readInt5)
                return invoice
            }
            // Account, Invoice and TemplateParams are each read in place through their CREATOR, so
            // their own fields lie contiguously between this type's string and flag reads.
            5 -> {
                val account = Account.CREATOR.createFromParcel(parcel)
                val string = parcel.readString()
                val invoice = Invoice.CREATOR.createFromParcel(parcel)
                val flag = parcel.readInt() != 0
                val string2 = parcel.readString()
                val params = TemplateParams.CREATOR.createFromParcel(parcel)
                return InvoiceDataEntity(account, string, invoice, flag, string2, params)
            }
            6 -> {
                val string1 = parcel.readString()
                val string = parcel.readString()
                val discount = Discount.CREATOR.createFromParcel(parcel)
                val flag = parcel.readInt() != 0
                val string3 = parcel.readString()
                val bigDecimal = parcel.readSerializable() as BigDecimal?
                val bigDecimal2 = parcel.readSerializable() as BigDecimal?
                val string2 = parcel.readString()
                return InvoiceItem(string1, string, discount, flag, string3, bigDecimal, bigDecimal2, string2)
            }
            7 -> {
                val string = parcel.readString()
                val bigDecimal = parcel.readSerializable() as BigDecimal?
                val taxType = TaxType.valueOf(parcel.readString()!!)
                return Tax(string, bigDecimal, taxType)
            }
            8 -> {
                return TemplateParams(parcel.readString(), parcel.readString())
            }
            9 -> {
                // The ExtraSavedState constructor consumes its own part of the parcel first, and
                // only then is the extra read, so it must have been written last. readValue may
                // give null, and a non-Int value fails the cast with ClassCastException.
                val savedState = ExtraSavedState(parcel)
                savedState.extra = parcel.readValue(ExtraSavedState::class.java.classLoader) as Int?
                return savedState
            }
            10 -> {
                return AccountData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }
            11 -> {
                return G6.o_2(parcel)
            }
            12 -> {
                // The JSON text is read as a string before parsing, so when parsing fails the
                // parcel is already past it and later reads stay aligned. The error is logged and
                // an empty JSONObject is kept. One string, three ints and another string follow,
                // assigned in that order.
                val button = G6.q_2()
                var jsonObject = JSONObject()
                try {
                    jsonObject = JSONObject(parcel.readString())
                } catch (e: JSONException) {
                    Log.e("MixpanelAPI.InAppButton", "Error reading JSON when creating InAppButton from Parcel")
                }
                button.d = jsonObject
                button.e = parcel.readString()
                button.i = parcel.readInt()
                button.v = parcel.readInt()
                button.w = parcel.readInt()
                button.z = parcel.readString()
                return button
            }
            13 -> {
                return H_2(parcel)
            }
            14 -> {
                return b0_2(parcel)
            }
            15 -> {
                // The bundle is created with this type's class loader so the values inside it can
                // be resolved when read, and the whole bundle then goes to the constructor.
                val bundle = Bundle(f0_2::class.java.classLoader)
                bundle.readFromParcel(parcel)
                return f0_2(bundle)
            }
            16 -> {
                val bundle2 = Bundle(e0_2::class.java.classLoader)
                bundle2.readFromParcel(parcel)
                // Only the state type "InAppNotificationState" is accepted, and its inner bundle,
                // which may be null, goes to d0_2. Any other value, including null from a missing
                // key, throws RuntimeException.
                val stateType = bundle2.getString("com.mixpanel.android.mpmetrics.UpdateDisplayState.DisplayState.STATE_TYPE_KEY")
                val bundle = bundle2.getBundle("com.mixpanel.android.mpmetrics.UpdateDisplayState.DisplayState.STATE_IMPL_KEY")
                if ("InAppNotificationState" == stateType) {
                    return d0_2(bundle)
                } else {
                    throw RuntimeException("Unrecognized display state type $stateType")
                }
            }
            17 -> {
                val bundle = Bundle(d0_2::class.java.classLoader)
                bundle.readFromParcel(parcel)
                return d0_2(bundle)
            }
            18 -> {
                // A boolean stored as an int, where nonzero means true, is followed by a nested
                // Parcelable that readParcelable may return as null.
                return InvoiceDetailsState(
                    parcel.readInt() != 0,
                    parcel.readParcelable<com.zenridor.domain.invoices.entity.invoice.Invoice>(InvoiceDetailsState::class.java.classLoader)
                )
            }
            19 -> {
                return ParcelImpl(parcel)
            }
            20 -> {
                return AppInfo(parcel.readString(), parcel.readInt())
            }
            21 -> {
                // Kotlin evaluates arguments left to right, so the reads happen in argument order,
                // and each nullable value is preceded by a presence int. For a nullable Boolean
                // the ints 1, 0 give false and a lone 0 gives null.
                val settingsState = SettingsState(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else AppInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else RestorePurchasesResult.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
                return settingsState
            }
            22 -> {
                // The string is read before the int even though the constructor takes the int
                // first, so the read order and the argument order differ here. A null string fails
                // the !!.
                val string = parcel.readString()!!
                val readInt = parcel.readInt()
                return MAIN_ACTIVITY_HAS_BEEN_SHOWN(readInt, string)
            }
            23 -> {
                return createLocalShellEnvironment(parcel)
            }
            24 -> {
                // Rect's constructor consumes its own fields first, and count is read after them
                // as the last int.
                val rect = Rect(parcel)
                rect.count = parcel.readInt()
                return rect
            }
            25 -> {
                return SaveState(parcel)
            }
            26 -> {
                return SavedNotificationState(parcel)
            }
            27 -> {
                // Reads happen in argument order: a string, a nested Invoice, four booleans, a
                // nested Discount, a boolean, an InvoiceNumberState read in place through its
                // CREATOR, and two more booleans.
                return PrilaRoState(
                    parcel.readString(),
                    parcel.readParcelable<com.zenridor.domain.invoices.entity.invoice.Invoice>(PrilaRoState::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<com.zenridor.domain.invoices.entity.invoice.Discount>(PrilaRoState::class.java.classLoader),
                    parcel.readInt() != 0,
                    InvoiceNumberState.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }
            28 -> {
                val string = parcel.readString()
                val flag = parcel.readInt() != 0
                return InvoiceNumberState(string, flag)
            }
            else -> {
                // Any type number without its own branch, negatives included, is built by
                // ParcelRecord from the parcel.
                return ParcelRecord(parcel)
            }
        }
    }

    /**
     * Returns an array of nulls of length size, typed by the same type number, and a negative size
     * throws NegativeArraySizeException. The cast to Array<Any> is unchecked, and the JVM array
     * keeps its element type, so storing an object of another class in it throws
     * ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any> {
        when (type) {
            0 -> {
                return arrayOfNulls<Account>(size) as Array<Any>
            }
            1 -> {
                return arrayOfNulls<Client>(size) as Array<Any>
            }
            2 -> {
                return arrayOfNulls<Contacts>(size) as Array<Any>
            }
            3 -> {
                return arrayOfNulls<Discount>(size) as Array<Any>
            }
            4 -> {
                return arrayOfNulls<Invoice>(size) as Array<Any>
            }
            5 -> {
                return arrayOfNulls<InvoiceDataEntity>(size) as Array<Any>
            }
            6 -> {
                return arrayOfNulls<InvoiceItem>(size) as Array<Any>
            }
            7 -> {
                return arrayOfNulls<Tax>(size) as Array<Any>
            }
            8 -> {
                return arrayOfNulls<TemplateParams>(size) as Array<Any>
            }
            9 -> {
                return arrayOfNulls<ExtraSavedState>(size) as Array<Any>
            }
            10 -> {
                return arrayOfNulls<AccountData>(size) as Array<Any>
            }
            11 -> {
                return arrayOfNulls<G6.o_2>(size) as Array<Any>
            }
            12 -> {
                return arrayOfNulls<G6.q_2>(size) as Array<Any>
            }
            13 -> {
                return arrayOfNulls<H_2>(size) as Array<Any>
            }
            14 -> {
                return arrayOfNulls<b0_2>(size) as Array<Any>
            }
            15 -> {
                return arrayOfNulls<f0_2>(size) as Array<Any>
            }
            16 -> {
                return arrayOfNulls<e0_2>(size) as Array<Any>
            }
            17 -> {
                return arrayOfNulls<d0_2>(size) as Array<Any>
            }
            18 -> {
                return arrayOfNulls<InvoiceDetailsState>(size) as Array<Any>
            }
            19 -> {
                return arrayOfNulls<ParcelImpl>(size) as Array<Any>
            }
            20 -> {
                return arrayOfNulls<AppInfo>(size) as Array<Any>
            }
            21 -> {
                return arrayOfNulls<SettingsState>(size) as Array<Any>
            }
            22 -> {
                return arrayOfNulls<MAIN_ACTIVITY_HAS_BEEN_SHOWN>(size) as Array<Any>
            }
            23 -> {
                return arrayOfNulls<createLocalShellEnvironment>(size) as Array<Any>
            }
            24 -> {
                return arrayOfNulls<Rect>(size) as Array<Any>
            }
            25 -> {
                return arrayOfNulls<SaveState>(size) as Array<Any>
            }
            26 -> {
                return arrayOfNulls<SavedNotificationState>(size) as Array<Any>
            }
            27 -> {
                return arrayOfNulls<PrilaRoState>(size) as Array<Any>
            }
            28 -> {
                return arrayOfNulls<InvoiceNumberState>(size) as Array<Any>
            }
            else -> {
                return arrayOfNulls<ParcelRecord>(size) as Array<Any>
            }
        }
    }
}
