/*
 * Registers the serializers module in Koin and pulls in the installers' definitions.
 */
package com.zenridor.invoices.data.network

import kotlinx.serialization.modules.SerializersModule
import org.koin.dsl.module

/**
 * Koin definitions of the network layer: the serializers module and the Json built on it.
 */
object NetworkModule {

    val module = module {
        // get() resolves the DefaultCurrencyProvider from Koin.
        single<SerializersModule> { networkSerializersModule(get()) }
        includes(NetworkInstallers.koinModule)
    }
}
