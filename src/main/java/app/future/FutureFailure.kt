/*
 * Defines a Throwable carrying an integer kind that steers its fillInStackTrace override. The
 * one-string constructor sets kind 3, and the no-argument constructor sets kind 0 with a fixed
 * message.
 */
package app.future

internal class FutureFailure(
    message: String?,
    @JvmField val kind: Int
) :
    Throwable(message) {
    constructor(message: String) : this(message, 3)

    /**
     * These synchronized helpers only lock on this object and return it.
     */
    @Synchronized
    private fun selfForKindZero(): Throwable = this

    @Synchronized
    private fun selfForKindOne(): Throwable = this

    @Synchronized
    private fun selfForKindTwo(): Throwable = this

    // Kinds 0 to 2 skip capturing the stack trace.
    override fun fillInStackTrace(): Throwable {
        when (this.kind) {
            0 -> {
                selfForKindZero()
                return this
            }

            1 -> {
                selfForKindOne()
                return this
            }

            2 -> {
                selfForKindTwo()
                return this
            }

            else -> {
                // Kinds other than 0 to 2 fall through to Throwable's own implementation.
                return super.fillInStackTrace()
            }
        }
    }

    constructor() : this("Failure occurred while trying to finish a future.", 0)
}
