package utils

/**
 * Block Store key of the account at the given index of the saved account list.
 */
fun accountKey(index: Int): String = "com.zenridor.app.keyAccount$index"
