package com.zenridor.invoices.data.network

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Passes String through unchanged; the JSON transform hooks are left at their defaults.
 */
object RawStringSerializer : JsonTransformingSerializer<String>(String.serializer())
