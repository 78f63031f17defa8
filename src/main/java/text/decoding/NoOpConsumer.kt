/*
 * A function object that accepts a DecodeSource and ignores it.
 */
package text.decoding

import converter.DecodeSource

internal object NoOpConsumer : (DecodeSource) -> Unit {
    override fun invoke(value: DecodeSource) {
        // do nothing
    }
}
