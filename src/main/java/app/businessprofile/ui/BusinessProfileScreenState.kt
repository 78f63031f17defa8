package app.businessprofile.ui

import app.validation.ErrorKind

/**
 * What the business profile screen shows: the form's values with what is wrong with each, the
 * logo (a URI string, null without one), the logo sheet and loader, and whether there are unsaved
 * changes.
 */
data class BusinessProfileScreenState(
    val businessName: String? = null,
    val businessNameError: ErrorKind? = null,
    val name: String? = null,
    val nameError: ErrorKind? = null,
    val phone: String? = null,
    val phoneError: ErrorKind? = null,
    val email: String? = null,
    val emailError: ErrorKind? = null,
    val address: String? = null,
    val addressError: ErrorKind? = null,
    val logoUri: String? = null,
    val isLogoSheetVisible: Boolean = false,
    val isLogoLoaderVisible: Boolean = false,
    val hasChanges: Boolean = false,
)
