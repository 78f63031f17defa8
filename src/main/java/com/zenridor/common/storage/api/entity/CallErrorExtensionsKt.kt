/*
 * Checks a CallError for specific API error codes; any other subtype gives false.
 */
@file:JvmName("CallErrorExtensionsKt")

package com.zenridor.common.storage.api.entity

val CallError.isNotFound: Boolean get() = this is ApiCallError && code == "not_found"

val CallError.isVersionMismatch: Boolean get() = this is ApiCallError && code == "version_mismatch"
