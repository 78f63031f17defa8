/*
 * Declares the suspending contract for claiming an email, answered with a Boolean.
 */
package com.zenridor.feature.emailsubscriptionvalidation.api.depedencies

interface EmailClaimGateway {
    suspend fun claimEmail(email: String): Boolean
}
