/*
 * Identifier that carries both a public and a secret string form.
 */
package com.zenridor.domain.account.entity

interface Id {
    val public: String
    val secret: String
}
