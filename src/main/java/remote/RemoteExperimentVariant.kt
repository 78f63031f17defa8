/*
 * Wraps a raw experiment string; equality compares rawValue, which resolveVariant relies on.
 */
package remote

data class RemoteExperimentVariant(val rawValue: String)
