/*
 * Holds the Ktor logging and response-observer settings that HttpClientConfigurator installs, a
 * Koin Json definition and two small formatters.
 */
package com.zenridor.invoices.data.network

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.plugins.observer.ResponseObserverConfig

import kotlinx.serialization.json.Json

import org.koin.dsl.module

import io.ktor.client.plugins.logging.Logger as KtorLogger

object NetworkInstallers {

    /**
     * Logs request lines and response statuses, without headers or bodies.
     */
    val logging: LoggingConfig.() -> Unit = {
        logger = KtorLogger.SIMPLE
        level = LogLevel.INFO
    }

    /**
     * Logs the numeric status of each response; for example, a 404 is logged as the text 404.
     */
    val responseObserver: ResponseObserverConfig.() -> Unit = {
        onResponse { response ->
            Logger.d("HTTP status:", response.status.value.toString())
        }
    }

    val koinModule = module {
        // get() resolves the SerializersModule from Koin, so one must be defined there or building
        // this Json fails.
        single<Json> { Json { serializersModule = get() } }
    }

    val quoteFormatter: (String) -> String = { value -> "\"$value\"" }

    /**
     * Keeps only the low byte as two hex digits: 10 gives 0a, and 300 gives 2c.
     */
    val hexFormatter: (Number) -> String = { value -> "%02x".format(value.toByte()) }

}
