/*
 * Names how a tax relates to item prices; each type carries the tag stored in preferences.
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.Serializable

/**
 * INCLUSIVE tax is already part of the item prices; EXCLUSIVE tax is added on top of them.
 * [tag] is the text kept in preferences for the last used type.
 */
@Serializable
enum class TaxType(val tag: String) {
    /**
     * Saved preferences hold these tags, so a tag that is changed no longer matches the values
     * saved before.
     */
    INCLUSIVE("inclusive"),
    EXCLUSIVE("exclusive"),
}
