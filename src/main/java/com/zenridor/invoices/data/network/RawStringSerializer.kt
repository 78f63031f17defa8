package com.zenridor.invoices.data.network

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Reads any JSON value (object, array, string, number) as its raw JSON text, so it can be decoded
 * later by type; a string comes back with its quotes.
 */
object RawStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {

    override fun transformDeserialize(element: JsonElement): JsonElement = JsonPrimitive(element.toString())
}
