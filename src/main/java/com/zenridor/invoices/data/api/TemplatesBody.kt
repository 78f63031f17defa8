/*
 * Defines the serializable request body for the templates call, nesting a colour scheme and a
 * template name.
 */
package com.zenridor.invoices.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class TemplatesBody(
    val templateParams: TemplateParams,
) {

    @Serializable
    internal data class TemplateParams(
        val colorScheme: String,
        val templateName: String,
    )
}
