/*
 * Base for parcelable call errors, each of which exposes a non-null message.
 */
package com.zenridor.common.storage.api.entity

import android.os.Parcelable

sealed class CallError : Parcelable {
    abstract val message: String
}
