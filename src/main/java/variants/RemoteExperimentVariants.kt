package variants

import remote.RemoteExperimentVariant

/**
 * Marks a forced variant: remote config sends "<value>!" to put every user on that value, even a
 * user who already started the experiment with another one. The pricing experiment marks its
 * forced configs the same way.
 */
private const val FORCED_MARKER = "!"

/**
 * True for a forced variant: a value followed by the marker. A plain value only starts the
 * experiment for users who have not started it yet.
 */
val RemoteExperimentVariant.isValid: Boolean
    get() = rawValue.length > FORCED_MARKER.length && rawValue.endsWith(FORCED_MARKER)

/**
 * The variant's value as the app uses it, without the forced marker.
 */
fun rawValueOf(variant: RemoteExperimentVariant): String = variant.rawValue.removeSuffix(FORCED_MARKER)
