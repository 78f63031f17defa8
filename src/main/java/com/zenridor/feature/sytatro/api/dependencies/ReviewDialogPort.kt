/*
 * Two review calls: one schedules a review on open, one shows rating.
 */
package com.zenridor.feature.sytatro.api.dependencies

interface ReviewDialogPort {

    fun scheduleShowReviewOnOpen()

    fun showRating()
}
