/*
 * Registers the serializers that @Contextual fields of type Date, BigDecimal and Currency resolve
 * to. Without a matching registration, kotlinx.serialization throws a SerializationException when
 * such a field is encoded or decoded.
 */
package com.zenridor.invoices.data.network

import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.common.utils.network.BigDecimalSerializer
import com.zenridor.common.utils.network.CurrencySerializer
import com.zenridor.common.utils.network.DateTimeSerializer
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual

/**
 * The contextual serializers of the backend's JSON: dates as yyyy-MM-dd'T'HH:mm:ss, amounts as
 * exact numbers, currencies by ISO code (an unknown code reads as the default currency).
 */
fun networkSerializersModule(defaultCurrencyProvider: DefaultCurrencyProvider): SerializersModule =
    SerializersModule {
        contextual(Date::class, DateTimeSerializer)
        contextual(BigDecimal::class, BigDecimalSerializer)
        // This serializer is built with the injected provider, which is why the module is a
        // function and not a constant.
        contextual(Currency::class, CurrencySerializer(defaultCurrencyProvider))
    }
