/*
 * Analytics backends that an event can list as its destinations.
 */
package com.zenridor.common.analytics.api

enum class ReportTarget {
    Amplitude,
    Appsflyer,
    Firebase,
    Mixpanel;
}
