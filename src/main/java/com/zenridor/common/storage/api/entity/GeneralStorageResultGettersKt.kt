/*
 * Plain function forms of the GeneralStorageResultKt extension properties; each one only reads the
 * matching property, and payloadOrNull() and getPayloadOrNull() give the same value.
 */
@file:JvmName("GeneralStorageResultGettersKt")

package com.zenridor.common.storage.api.entity

/*
 * Function forms of the properties in GeneralStorageResultKt, for callers that use the getter
 * names. They live in their own file because their JVM signatures equal those of the getters.
 */

fun GeneralStorageResult<*>.isSuccess(): Boolean = isSuccess

fun <P> GeneralStorageResult<P>.payloadOrNull(): P? = payloadOrNull

fun <P> GeneralStorageResult<P>.getPayloadOrNull(): P? = payloadOrNull

fun <P> GeneralStorageResult<P>.getPayloadOrThrow(): P = payloadOrThrow
