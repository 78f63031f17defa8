/*
 * Stand-in for the app's own backend (https://invoices.example and its staging twin), which cannot
 * be had. A small in-memory HTTP server (NanoHTTPD) with only the endpoints the app calls, answering
 * in the backend's envelope {"result": …, "error": {code, message}} (ResultWithError) that the
 * app's ResponseParsingPlugin reads. It serves loopback only. Point the app at it with the
 * setting InvoiceService.SERVER_URL_PROPERTY (-Dinvoices.server.url=http://127.0.0.1:PORT).
 *
 * Every /api request must carry api-version 3, an XA-Api-Secret (any value: the real secret stays
 * hidden in the app and is not decoded) and an XA-Account-Secret, which names the account whose
 * data the request reads and writes.
 *
 * Endpoints (paths are matched without regard to case or a trailing slash):
 * - GET /api/Invoices → {invoices}; GET /api/Invoices/{id} → the invoice; PUT /api/Invoices (an
 *   invoice) → the invoice one version higher; DELETE /api/Invoices/{id}:{version};
 *   GET /api/Invoices/{id}/pdf → PDF of the stored invoice; POST /api/Invoices/pdf (an invoice) →
 *   its PDF, nothing stored; POST /api/Invoices/{id}/web-link → {qrCode: null, url} of a page
 *   served here (GET /links/{token}, the invoice's current PDF).
 * - POST /api/logo (multipart, part "image" or the first file part) → {url} served here
 *   (GET /logos/{token}); GET /api/logo → {url} or {url: null}; DELETE /api/logo (404 when none).
 * - GET /api/account → the account (404 until first written); PUT /api/account → versioned.
 * - POST /api/account/set_identifiers; PUT /api/account-configurations/regional (its money format
 *   shapes the amounts in PDFs, its culture the currency names); GET /api/account/currencies →
 *   {currencies: [{code, name, symbol}]} from the JVM's currency list.
 * - POST /api/Account/claim-email {email} → {vendorProfileId, externalUserId}; a subscription held
 *   by the account that claimed the e-mail before moves to the claiming account.
 * - POST /api/email/send {recipientEmail, objectType "1" (invoice), objectId} → kept in the
 *   account's outbox with the invoice's PDF; the invoice's mailStatus becomes SENT (new version).
 * - POST /api/templates {templateParams} → kept for the account.
 * - GET /api/users/authenticated/subscription-management-link?returnUrl=… → {url} of a page served
 *   here (GET /manage/{token}) that shows the subscription and links back to returnUrl.
 * - Catalogs (the app gives no paths; taken from CatalogApi's method names): GET and PUT
 *   /api/catalog/items and /api/catalog/clients, {version, data: {items}}, versioned; an entry
 *   without a catalogId gets one.
 * - Subscription check (the app gives no paths; taken from SubsApi's method names):
 *   GET /api/subscription → SubscriptionResponse; POST /api/subscription/verify-store
 *   {purchaseToken, skuId, purchaseSource}: a token that the store stand-in
 *   (StandInBillingClient) issued for that product in this JVM grants the period its product id
 *   names (week, year, else a month); any other token leaves the account as it is (run on its
 *   own, apart from the store, the stand-in accepts none).
 *
 * - Shared preview bundle (the app's path, InvoiceServerSource): GET
 *   /api/shared-bundles/wasm_shared_html_preview → {"result": {"live", "archive", "latestVersion"}}
 *   (no error member):
 *   the template archive the build packed (tar.gz, see PreviewBundle), served at GET /bundles/{name}
 *   with its SHA-1 as the version, and its page served live at GET /bundles/index.html.
 */
package backend

import com.android.billingclient.api.StandInBillingClient
import com.zenridor.invoices.data.network.InvoiceService
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BackendServer(port: Int = 0) : NanoHTTPD(LOOPBACK, port) {

    private val store = BackendStore()

    /**
     * The address to give the app; valid once started.
     */
    val baseUrl: String
        get() = "http://$LOOPBACK:$listeningPort"

    /**
     * Starts serving on daemon threads (port 0 picks a free port) and returns this server.
     */
    fun startServer(): BackendServer {
        start(IDLE_TIMEOUT, true)
        return this
    }

    override fun serve(session: IHTTPSession): Response {
        val request = try {
            Request(session, session.readBody())
        } catch (e: Exception) {
            return error(BackendError(400, "bad_request", "Unreadable body: ${e.message}"))
        }
        return try {
            synchronized(store) { route(request) }
        } catch (e: BackendError) {
            error(e)
        } catch (e: Exception) {
            error(BackendError(500, "internal_error", e.toString()))
        }
    }

    private class Request(session: IHTTPSession, val body: ByteArray) {
        val method: Method = session.method
        val segments: List<String> = session.uri.split('/').filter { it.isNotEmpty() }
        val headers: Map<String, String> = session.headers
        val query: Map<String, List<String>> = session.parameters
        val baseUrl = "http://${headers["host"] ?: LOOPBACK}"

        fun path(vararg parts: String): Boolean =
            segments.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it].equals(segments[it], ignoreCase = true) }

        fun json(): JsonObject = try {
            Json.parseToJsonElement(String(body, Charsets.UTF_8)) as? JsonObject
        } catch (e: IllegalArgumentException) {
            null
        } ?: throw badRequest("The body must be a JSON object")
    }

    private fun route(r: Request): Response {
        if (r.segments.firstOrNull()?.equals("api", ignoreCase = true) != true) return publicPage(r)

        if (r.headers["api-version"] != API_VERSION) {
            throw BackendError(400, "unsupported_api_version", "api-version $API_VERSION is required")
        }
        if (r.headers[API_SECRET_HEADER].isNullOrBlank()) throw BackendError(401, "unauthorized", "API secret missing")
        val secret = r.headers[ACCOUNT_SECRET_HEADER]
        if (secret.isNullOrBlank()) throw BackendError(401, "unauthorized", "Account secret missing")
        val space = store.account(secret)

        return when {
            r.path("api", "Invoices") -> when (r.method) {
                Method.GET -> ok(buildJsonObject { put("invoices", JsonArray(space.invoices.all)) })
                Method.PUT -> {
                    val invoice = r.json()
                    val id = invoice.text("id") ?: throw badRequest("The invoice has no id")
                    ok(space.invoices.put(id, invoice))
                }
                else -> methodNotAllowed(r)
            }
            r.path("api", "Invoices", "pdf") && r.method == Method.POST ->
                pdf(writePdf(invoiceLines(r.json(), space.moneyStyle)))
            r.path("api", "Invoices", "*") -> when (r.method) {
                Method.GET -> ok(space.invoices[r.segments[2]] ?: throw notFound("Invoice ${r.segments[2]} does not exist"))
                Method.DELETE -> {
                    val key = r.segments[2]
                    val version = key.substringAfterLast(':', "").toIntOrNull()
                        ?: throw badRequest("Delete takes {id}:{version}")
                    space.invoices.delete(key.substringBeforeLast(':'), version)
                    ok(JsonNull)
                }
                else -> methodNotAllowed(r)
            }
            r.path("api", "Invoices", "*", "pdf") && r.method == Method.GET -> {
                val invoice = space.invoices[r.segments[2]] ?: throw notFound("Invoice ${r.segments[2]} does not exist")
                pdf(writePdf(invoiceLines(invoice, space.moneyStyle)))
            }
            r.path("api", "Invoices", "*", "web-link") && r.method == Method.POST -> {
                val id = r.segments[2]
                space.invoices[id] ?: throw notFound("Invoice $id does not exist")
                val token = store.invoiceLinks.entries.firstOrNull { it.value == (space to id) }?.key
                    ?: store.newToken().also { store.invoiceLinks[it] = space to id }
                ok(buildJsonObject {
                    put("qrCode", JsonNull)
                    put("url", "${r.baseUrl}/links/$token")
                })
            }

            r.path("api", "logo") -> when (r.method) {
                Method.POST -> {
                    val parts = parseMultipart(r.headers["content-type"], r.body)
                    val part = parts.firstOrNull { it.name == "image" }
                        ?: parts.firstOrNull { it.fileName != null }
                        ?: throw badRequest("The logo must be sent as a multipart file")
                    space.logo = StoredFile(part.bytes, part.contentType ?: imageType(part.fileName))
                    space.logoToken = store.newToken()
                    ok(logoReply(r, space))
                }
                Method.GET -> ok(logoReply(r, space))
                Method.DELETE -> {
                    space.logo ?: throw notFound("There is no logo")
                    space.logo = null
                    space.logoToken = null
                    ok(JsonNull)
                }
                else -> methodNotAllowed(r)
            }

            r.path("api", "account") -> when (r.method) {
                Method.GET -> ok(space.account[ACCOUNT_KEY] ?: throw notFound("The account has not been written yet"))
                Method.PUT -> ok(space.account.put(ACCOUNT_KEY, r.json()))
                else -> methodNotAllowed(r)
            }
            r.path("api", "account", "set_identifiers") && r.method == Method.POST -> {
                val ids = r.json()
                if (ids.text("userId") == null || ids.text("accountId") == null) {
                    throw badRequest("userId and accountId are required")
                }
                val kept = ids.filterValues { it !is JsonNull }
                space.identifiers = JsonObject(space.identifiers.orEmpty() + kept)
                ok(JsonNull)
            }
            r.path("api", "account", "currencies") && r.method == Method.GET -> ok(currencies(space))
            r.path("api", "account", "claim-email") && r.method == Method.POST -> ok(claimEmail(space, r.json()))
            r.path("api", "account-configurations", "regional") && r.method == Method.PUT -> {
                val regional = r.json()
                regional.text("culture") ?: throw badRequest("culture is required")
                space.regional = regional
                ok(JsonNull)
            }

            r.path("api", "email", "send") && r.method == Method.POST -> {
                sendEmail(space, r.json())
                ok(JsonNull)
            }
            r.path("api", "templates") && r.method == Method.POST -> {
                space.templateParams = r.json()["templateParams"] as? JsonObject
                    ?: throw badRequest("templateParams is required")
                ok(JsonNull)
            }
            r.path("api", "users", "authenticated", "subscription-management-link") && r.method == Method.GET -> {
                val returnUrl = r.query["returnUrl"]?.firstOrNull() ?: throw badRequest("returnUrl is required")
                val token = store.newToken()
                store.managementLinks[token] = space to returnUrl
                ok(buildJsonObject { put("url", "${r.baseUrl}/manage/$token") })
            }

            r.path("api", "catalog", "*") && r.segments[2].lowercase() in CATALOGS -> {
                val key = r.segments[2].lowercase()
                when (r.method) {
                    Method.GET -> ok(space.catalogs[key] ?: throw notFound("The $key catalog has not been written yet"))
                    Method.PUT -> ok(space.catalogs.put(key, withCatalogIds(r.json())))
                    else -> methodNotAllowed(r)
                }
            }

            // This reply has no error member: {"result": {...}} only.
            r.path("api", "shared-bundles", PreviewBundle.NAME) && r.method == Method.GET -> json(
                200,
                buildJsonObject {
                    put(
                        "result",
                        buildJsonObject {
                            put("live", "${r.baseUrl}/bundles/${PreviewBundle.PAGE}")
                            put("archive", "${r.baseUrl}/bundles/${PreviewBundle.ARCHIVE}")
                            put("latestVersion", PreviewBundle.version)
                        },
                    )
                },
            )

            r.path("api", "subscription") && r.method == Method.GET -> ok(subscriptionReply(space))
            r.path("api", "subscription", "verify-store") && r.method == Method.POST -> {
                verifyStorePurchase(space, r.json())
                ok(subscriptionReply(space))
            }

            else -> throw BackendError(404, "unknown_endpoint", "No endpoint ${r.method} /${r.segments.joinToString("/")}")
        }
    }

    // region public pages

    private fun publicPage(r: Request): Response {
        if (r.method != Method.GET || r.segments.size != 2) return page(404, "Not found")
        val token = r.segments[1]
        return when (r.segments[0]) {
            "links" -> {
                val (space, id) = store.invoiceLinks[token] ?: return page(404, "Unknown link")
                val invoice = space.invoices[id] ?: return page(404, "The invoice was deleted")
                pdf(writePdf(invoiceLines(invoice, space.moneyStyle)))
            }
            "logos" -> {
                val logo = store.accountWithLogo(token)?.logo ?: return page(404, "Unknown logo")
                newFixedLengthResponse(Response.Status.OK, logo.contentType, ByteArrayInputStream(logo.bytes), logo.bytes.size.toLong())
            }
            "bundles" -> when (token) {
                PreviewBundle.ARCHIVE -> newFixedLengthResponse(
                    Response.Status.OK, "application/gzip", ByteArrayInputStream(PreviewBundle.archive), PreviewBundle.archive.size.toLong(),
                )
                PreviewBundle.PAGE -> newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", PreviewBundle.page())
                else -> page(404, "Unknown bundle")
            }
            "manage" -> {
                val (space, returnUrl) = store.managementLinks[token] ?: return page(404, "Unknown link")
                val subscription = space.subscription
                val status = if (subscription == null) {
                    "No subscription."
                } else {
                    "${html(subscription.productId)}: until ${dateTime(subscription.expirationMillis)}, " +
                        "renews automatically: ${subscription.autoRenew}."
                }
                page(200, "$status <a href=\"${html(returnUrl)}\">Back to the app</a>")
            }
            else -> page(404, "Not found")
        }
    }

    private fun page(status: Int, body: String): Response =
        newFixedLengthResponse(httpStatus(status), "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>$body</p></body></html>")

    private fun html(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // endregion

    private fun logoReply(r: Request, space: AccountSpace): JsonObject = buildJsonObject {
        put("url", space.logoToken?.let { JsonPrimitive("${r.baseUrl}/logos/$it") } ?: JsonNull)
    }

    private fun imageType(fileName: String?): String = when (fileName?.substringAfterLast('.')?.lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    private fun currencies(space: AccountSpace): JsonObject {
        val locale = space.regional?.text("culture")?.let { Locale.forLanguageTag(it) } ?: Locale.US
        val list = Currency.getAvailableCurrencies().sortedBy { it.currencyCode }.map {
            buildJsonObject {
                put("code", it.currencyCode)
                put("name", it.getDisplayName(locale))
                put("symbol", it.getSymbol(locale))
            }
        }
        return buildJsonObject { put("currencies", JsonArray(list)) }
    }

    private fun claimEmail(space: AccountSpace, body: JsonObject): JsonObject {
        val email = body.text("email")?.trim()?.lowercase()?.takeIf { '@' in it }
            ?: throw badRequest("A valid email is required")
        val (profileId, previous) = store.emailProfiles[email] ?: (UUID.randomUUID().toString() to null)
        if (previous != null && previous !== space && space.subscription == null) {
            previous.subscription?.let { moved ->
                space.subscription = moved
                previous.subscription = null
                store.purchaseTokens[moved.purchaseToken] = space
            }
        }
        store.emailProfiles[email] = profileId to space
        space.claimedEmail = email
        return buildJsonObject {
            put("vendorProfileId", profileId)
            put("externalUserId", space.userId)
        }
    }

    private fun sendEmail(space: AccountSpace, body: JsonObject) {
        val recipient = body.text("recipientEmail")?.takeIf { '@' in it } ?: throw badRequest("A valid recipientEmail is required")
        val objectType = body.text("objectType") ?: throw badRequest("objectType is required")
        val objectId = body.text("objectId") ?: throw badRequest("objectId is required")
        if (objectType != EMAIL_OBJECT_INVOICE) throw badRequest("Only invoices (objectType 1) can be sent")
        val invoice = space.invoices.update(objectId) { it.with("mailStatus", JsonPrimitive(MAIL_STATUS_SENT)) }
        space.outbox += SentMail(recipient, objectType, objectId, writePdf(invoiceLines(invoice, space.moneyStyle)))
    }

    private fun withCatalogIds(catalog: JsonObject): JsonObject {
        val data = catalog["data"] as? JsonObject ?: throw badRequest("data is required")
        val items = data["items"] as? JsonArray ?: throw badRequest("data.items is required")
        val withIds = items.map { item ->
            val entry = item as? JsonObject ?: throw badRequest("Catalog entries must be objects")
            if (entry.text("catalogId") != null) entry else entry.with("catalogId", JsonPrimitive(UUID.randomUUID().toString()))
        }
        return catalog.with("data", data.with("items", JsonArray(withIds)))
    }

    private fun verifyStorePurchase(space: AccountSpace, body: JsonObject) {
        val token = body.text("purchaseToken") ?: throw badRequest("purchaseToken is required")
        val sku = body.text("skuId") ?: throw badRequest("skuId is required")
        val owner = store.purchaseTokens[token]
        if (owner != null && owner !== space) throw BackendError(409, "purchase_already_used", "The purchase belongs to another account")
        if (owner === space || StandInBillingClient.issuedTokens[token] != sku) return
        val now = System.currentTimeMillis()
        val days = when {
            "week" in sku.lowercase() -> 7L
            "year" in sku.lowercase() || "annual" in sku.lowercase() -> 365L
            else -> 30L
        }
        space.subscription = Subscription(
            productId = sku,
            purchaseToken = token,
            firstPurchaseMillis = space.subscription?.firstPurchaseMillis ?: now,
            expirationMillis = now + TimeUnit.DAYS.toMillis(days),
            autoRenew = true,
        )
        store.purchaseTokens[token] = space
    }

    /**
     * SubscriptionResponse's wire names; dates as the app's DateTimeSerializer reads them.
     */
    private fun subscriptionReply(space: AccountSpace): JsonObject {
        val now = System.currentTimeMillis()
        val subscription = space.subscription
        return buildJsonObject {
            put("isActive", subscription != null && subscription.expirationMillis > now)
            put("productId", subscription?.productId)
            put("currentTime", dateTime(now))
            put("expirationTime", subscription?.let { dateTime(it.expirationMillis) })
            put("cancellationTime", JsonNull)
            put("trialExpirationTime", JsonNull)
            put("firstPurchaseDate", subscription?.let { dateTime(it.firstPurchaseMillis) })
            put("isAutoRenewEnabled", subscription?.autoRenew)
        }
    }

    private fun dateTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(millis))

    // region envelope

    private fun ok(result: JsonElement): Response = json(200, JsonObject(mapOf("result" to result, "error" to JsonNull)))

    private fun error(e: BackendError): Response = json(
        e.status,
        JsonObject(
            mapOf(
                "result" to JsonNull,
                "error" to buildJsonObject {
                    put("code", e.code)
                    put("message", e.message)
                },
            )
        ),
    )

    private fun methodNotAllowed(r: Request): Nothing =
        throw BackendError(405, "method_not_allowed", "${r.method} is not allowed on /${r.segments.joinToString("/")}")

    private fun json(status: Int, body: JsonObject): Response =
        newFixedLengthResponse(httpStatus(status), "application/json; charset=utf-8", body.toString())

    private fun pdf(bytes: ByteArray): Response =
        newFixedLengthResponse(Response.Status.OK, "application/pdf", ByteArrayInputStream(bytes), bytes.size.toLong())

    private fun httpStatus(code: Int): Response.IStatus =
        Response.Status.values().firstOrNull { it.requestStatus == code } ?: Response.Status.INTERNAL_ERROR

    // endregion

    companion object {
        const val LOOPBACK = "127.0.0.1"

        /**
         * A kept-alive connection stays open while idle for longer than the app's client (OkHttp)
         * keeps it in its pool (5 minutes), so the client never sends on a connection that the
         * stand-in is closing: such a request failed with "unexpected end of stream", or went
         * out again with an empty body (the client's logging reads a body once), as the logo
         * upload did.
         */
        const val IDLE_TIMEOUT = 6 * 60 * 1000
        private const val API_VERSION = "3"
        private const val API_SECRET_HEADER = "xa-api-secret"
        private const val ACCOUNT_SECRET_HEADER = "xa-account-secret"
        private const val ACCOUNT_KEY = "account"
        private const val EMAIL_OBJECT_INVOICE = "1"
        private const val MAIL_STATUS_SENT = "SENT"
        private val CATALOGS = setOf("items", "clients")
    }
}

/**
 * Runs the stand-in until the process is stopped. The optional argument is the port (default: a
 * free one); the address to give the app is printed.
 */
fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 0)
    server.start(BackendServer.IDLE_TIMEOUT, false)
    println("Backend stand-in listening at ${server.baseUrl}")
    println("Point the app at it with -D${InvoiceService.SERVER_URL_PROPERTY}=${server.baseUrl}")
}
