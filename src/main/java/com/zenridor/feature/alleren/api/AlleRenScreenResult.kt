package com.zenridor.feature.alleren.api

import com.zenridor.domain.invoices.entity.catalog.Client

/**
 * The saved client, or null when the client was removed from the invoice.
 */
data class AlleRenScreenResult(val client: Client?)
