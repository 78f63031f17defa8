package preview

import kotlinx.serialization.json.JsonBuilder

/**
 * Getter builds a new lambda on each read: defaults are written, as the template reads every
 * field, and unknown keys are skipped.
 */
internal inline val JsonSettings: (JsonBuilder) -> Unit
    get() = {
        it.encodeDefaults = true
        it.ignoreUnknownKeys = true
    }
