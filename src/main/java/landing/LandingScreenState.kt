/*
 * Immutable holder for landing texts and an optional image id. Every field defaults to an empty
 * string or null.
 */
package landing

data class LandingScreenState(

    val alreadyHaveText: String = "",
    val getStartedText: String = "",
    val invoiceImage: Int? = null,
    val invoiceLikeAProText: String = "",
    val invoiceMakerText: String = "",

    val byDownloadsText: String = "",
)
