/*
 * Part of the stand-in for the app's own backend (https://invoices.example), which cannot be had.
 * Stands in for the backend's storage: everything lives in memory, per account (an account is
 * known by the secret the app sends in XA-Account-Secret), and is lost when the process ends.
 */
package backend

import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A refusal the backend reports in its error envelope, with the HTTP status it goes with. The
 * app's sync reads the codes "not_found" and "version_mismatch".
 */
internal class BackendError(val status: Int, val code: String, override val message: String) : Exception(message)

internal fun notFound(message: String) = BackendError(404, "not_found", message)
internal fun versionMismatch(message: String) = BackendError(409, "version_mismatch", message)
internal fun badRequest(message: String) = BackendError(400, "bad_request", message)

/**
 * Versioned documents, the rule the app's versioned sync expects: a document is written only at
 * the version it has on the server (a new one at version 0) and comes back one version higher. A
 * missing document written at another version is "not_found" (the app then writes it at 0); a
 * stored one written at another version is "version_mismatch" (the app then downloads it).
 */
internal class VersionedDocuments<K> {

    private val documents = linkedMapOf<K, JsonObject>()

    val all: List<JsonObject> get() = documents.values.toList()

    operator fun get(key: K): JsonObject? = documents[key]

    fun put(key: K, document: JsonObject): JsonObject {
        val sentVersion = document.version()
        val stored = documents[key]
        when {
            stored == null && sentVersion != 0 -> throw notFound("$key does not exist; write it at version 0")
            stored != null && stored.version() != sentVersion ->
                throw versionMismatch("$key is at version ${stored.version()}, not $sentVersion")
        }
        val saved = document.withVersion(sentVersion + 1)
        documents[key] = saved
        return saved
    }

    fun delete(key: K, version: Int) {
        val stored = documents[key] ?: throw notFound("$key does not exist")
        if (stored.version() != version) throw versionMismatch("$key is at version ${stored.version()}, not $version")
        documents.remove(key)
    }

    /**
     * A change made by the server itself (e.g. the mail status after sending), which moves the
     * document to a new version like any write.
     */
    fun update(key: K, change: (JsonObject) -> JsonObject): JsonObject {
        val stored = documents[key] ?: throw notFound("$key does not exist")
        val saved = change(stored).withVersion(stored.version() + 1)
        documents[key] = saved
        return saved
    }
}

/**
 * A missing "version" is 0: the app's Json leaves out values equal to their defaults.
 */
internal fun JsonObject.version(): Int = (this["version"] as? JsonPrimitive)?.intOrNull ?: 0

internal fun JsonObject.withVersion(version: Int): JsonObject = JsonObject(this + ("version" to JsonPrimitive(version)))

internal fun JsonObject.with(key: String, value: JsonElement): JsonObject = JsonObject(this + (key to value))

/**
 * A stored file: the logo.
 */
internal class StoredFile(val bytes: ByteArray, val contentType: String)

/**
 * A store subscription the server verified for the account.
 */
internal class Subscription(
    val productId: String,
    val purchaseToken: String,
    val firstPurchaseMillis: Long,
    val expirationMillis: Long,
    val autoRenew: Boolean,
)

/**
 * An e-mail the server sent for the account.
 */
internal class SentMail(val recipient: String, val objectType: String, val objectId: String, val pdf: ByteArray)

/**
 * Everything the server keeps for one account.
 */
internal class AccountSpace(val secret: String) {
    val generatedUserId: String = UUID.randomUUID().toString()
    val account = VersionedDocuments<String>()
    val invoices = VersionedDocuments<String>()
    val catalogs = VersionedDocuments<String>()
    var identifiers: JsonObject? = null
    var regional: JsonObject? = null
    var templateParams: JsonElement? = null
    var logo: StoredFile? = null
    var logoToken: String? = null
    var subscription: Subscription? = null
    var claimedEmail: String? = null
    val outbox = mutableListOf<SentMail>()

    /**
     * The user id the app reported with set_identifiers, else one the server made up.
     */
    val userId: String
        get() = identifiers?.get("userId")?.jsonPrimitive?.content ?: generatedUserId

    val moneyStyle: MoneyStyle
        get() {
            val format = regional?.get("moneyFormat") as? JsonObject ?: return MoneyStyle()
            return MoneyStyle(
                decimalPlaces = format["decimalPlaces"]?.jsonPrimitive?.intOrNull ?: 2,
                separator = format["separator"]?.jsonPrimitive?.content ?: ".",
            )
        }
}

/**
 * All accounts, plus the public links (web links, logo and subscription pages) that are served
 * without authentication.
 */
internal class BackendStore {
    private val accounts = mutableMapOf<String, AccountSpace>()

    /** Web-link token to (account, invoice id). */
    val invoiceLinks = mutableMapOf<String, Pair<AccountSpace, String>>()

    /** Subscription-page token to account. */
    val managementLinks = mutableMapOf<String, Pair<AccountSpace, String>>()

    /** E-mail to its profile id and the account that claimed it last. */
    val emailProfiles = mutableMapOf<String, Pair<String, AccountSpace?>>()

    /** Purchase token to the account it was verified for. */
    val purchaseTokens = mutableMapOf<String, AccountSpace>()

    fun account(secret: String): AccountSpace = accounts.getOrPut(secret) { AccountSpace(secret) }

    fun accountWithLogo(token: String): AccountSpace? = accounts.values.firstOrNull { it.logoToken == token }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
}
