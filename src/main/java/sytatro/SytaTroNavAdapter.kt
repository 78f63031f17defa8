/*
 * Turns invoice-sharing requests into Android intents and supplies the paywall route used for
 * invoice sharing. InvoiceStore provides the context, the FileProvider authority, the share and
 * SMS intent builders, and a launcher. The launcher's startSafely result is passed back to the
 * caller. Sending a link tries up to three routes in a fixed order and reports which one it used.
 */
package sytatro

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Telephony
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.sytatro.api.dependencies.SytaTroNavPort
import com.zenridor.feature.paywall.api.PaywallRegistry
import com.zenridor.feature.paywall.api.PaywallScreenParams
import app.intents.InvoiceStore

class SytaTroNavAdapter(
    private val intentNavigation: InvoiceStore,
) : SytaTroNavPort {

    /**
     * Builds the paywall for invoice sharing with the SendInvoice purchase source and the
     * invoice_sharing_paywall close reference.
     */
    override fun paywallRoute(): Route = PaywallRegistry.route(
        PaywallScreenParams(
            closeReference = "invoice_sharing_paywall",
            source = PurchaseSource.SendInvoice,
        )
    )

    /**
     * Returns false without launching anything when both arguments are null. A PDF path takes
     * priority: the file is sent as a PDF stream, with the phone number, if present, added as
     * extra text. With only a number, a plain text share intent is built instead.
     */
    override fun shareInvoiceIntent(pdfPath: Uri?, phoneNumber: String?): Boolean {
        if (pdfPath == null && phoneNumber == null) return false
        val intent = if (pdfPath != null) {
            // toFile accepts only a file-scheme Uri and throws for any other scheme. getUriForFile
            // then re-exposes the file as a content Uri under the store's authority so other apps
            // can open it.
            val pdf = pdfPath.toFile()
            val authority = intentNavigation.authority
            val pdfUri = FileProvider.getUriForFile(
                intentNavigation.context,
                authority,
                pdf,
            )
            Intent(Intent.ACTION_SEND).apply {
                // The Uri is also placed in ClipData, not only in EXTRA_STREAM, so that the read
                // and write grant flags cover it when the chooser passes it on.
                clipData = ClipData.newRawUri(null, pdfUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, pdfUri)
                if (phoneNumber != null) putExtra(Intent.EXTRA_TEXT, phoneNumber)
                type = "application/pdf"
            }.let { share ->
                Intent.createChooser(
                    share,
                    intentNavigation.context.getString(R.string.choose_application),
                )
            }
        } else {
            // The early return has ruled out both values being null, so the number is non-null
            // here.
            val text = phoneNumber!!
            intentNavigation.createShareIntent(text)
        }
        // The value startSafely reports is returned unchanged.
        return intentNavigation.launcher.startSafely(intent)
    }

    /**
     * The second value names the route that was used: sms_chooser, the default SMS package name,
     * or send_text_chooser. Each step falls through to the next only when its launch returns
     * false. For example, on a non-Samsung, non-Google device with a default SMS app that
     * launches, the result is true paired with that package name.
     */
    override fun shareInvoiceLinkIntent(
        senderPhoneNumber: String?,
        emailText: String,
    ): Pair<Boolean, String> {
        val context = intentNavigation.context
        val clientAgent = intentNavigation.launcher
        // способ 1: выбор среди SMS-приложений (только Samsung и Google)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.MANUFACTURER.lowercase() in setOf("samsung", "google")
        ) {
            // Finds activities that handle smsto: using MATCH_DEFAULT_ONLY. Below API 23, or on
            // other manufacturers, this step is skipped entirely.
            val nativeMessengers = context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                PackageManager.MATCH_DEFAULT_ONLY,
            )
            if (nativeMessengers.isNotEmpty()) {
                val appIntents: Array<Parcelable> = nativeMessengers.map { info ->
                    InvoiceStore.createSmsIntent(info.activityInfo.packageName, emailText)
                }.toTypedArray()
                // The chooser wraps an empty Intent. One prepared SMS intent per found package,
                // each carrying emailText, is passed as the alternate choices.
                val chooser = Intent.createChooser(Intent(), null)
                chooser.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, appIntents)
                val result = clientAgent.startSafely(chooser)
                if (result) return true to "sms_chooser"
            }
        }
        // способ 2: дефолтный смс-клиент
        val defaultMessenger = Telephony.Sms.getDefaultSmsPackage(context)
        // getDefaultSmsPackage can return null when no default SMS app is set. In that case this
        // step is skipped.
        if (defaultMessenger != null) {
            val result = clientAgent.startSafely(
                InvoiceStore.createSmsIntent(defaultMessenger, emailText)
            )
            if (result) return true to defaultMessenger
        }
        // способ 3: последний вариант — выбор приложения для отправки текста
        val result = clientAgent.startSafely(intentNavigation.createShareIntent(emailText))
        // This value is returned even when it is false. The label is therefore send_text_chooser
        // whenever the first two routes did not start.
        return result to "send_text_chooser"
    }
}
