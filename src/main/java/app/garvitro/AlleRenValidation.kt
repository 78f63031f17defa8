package app.garvitro

import com.zenridor.common.utils.isValidEmail

// The checks a client must pass to be saved; the editor shows an error for each failed one.

/**
 * A client needs a name.
 */
fun AlleRenState.isNameValid(): Boolean = !client.name.isNullOrBlank()

/**
 * The e-mail may be left empty; a filled one must look like an address.
 */
fun AlleRenState.isEmailValid(): Boolean = client.email.let { it.isNullOrBlank() || it.isValidEmail() }
