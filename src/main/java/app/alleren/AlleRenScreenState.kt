/*
 * Holds the immutable view state of a form where each field pairs a nullable text with a nullable
 * error string. Every property defaults to null or false, so an empty instance is valid.
 */
package app.alleren

import com.zenridor.common.stylekit.controls.AlertDialogState

data class AlleRenScreenState(
    val title: String? = null,

    val client: String? = null,
    val clientError: String? = null,

    val phone: String? = null,
    val phoneError: String? = null,

    val email: String? = null,
    val emailError: String? = null,

    val address: String? = null,
    val addressError: String? = null,

    val hasDeleteButton: Boolean = false,
    val deleteButtonText: String? = null,
    val saveButtonText: String? = null,

    val deleteDialogState: AlertDialogState? = null,
)
