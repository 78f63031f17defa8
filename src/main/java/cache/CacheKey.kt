/*
 * Parcelable cache key whose equality covers key and extras; the one-argument constructor uses
 * empty extras.
 */
package cache

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CacheKey(
    val key: String,
    val extras: Map<String, String>
): Parcelable {
    constructor(key: String) : this(key, emptyMap())

    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
