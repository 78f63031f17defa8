@file:JvmName("CallErrorExtensionsKt")

package com.zenridor.common.storage.api.entity

/**
 * Only ApiCallError carries a code; connection errors never match.
 */
fun CallError.isNotFound() = this is ApiCallError && code == "not_found"

fun CallError.isVersionMismatch() = this is ApiCallError && code == "version_mismatch"
