package preview

import kotlinx.serialization.json.JsonBuilder

/**
 * Getter builds a new lambda on each read; it sets a and f on the builder.
 */
internal inline val JsonSettings: (JsonBuilder) -> Unit
    get() = {
        it.a = true
        it.f = true
    }
