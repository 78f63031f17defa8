/*
 * Account and onboarding event builders: each extension fixes an event name, passes an empty
 * target list and turns its arguments into string parameters through the vararg report overload.
 * Every parameter key is sent even when its value is absent, because nullable arguments become
 * empty strings.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

/**
 * A null context or restored becomes "", so signUp(name = "a") sends context "" and restored "",
 * while restored = true sends "true".
 */
fun ReporterWrapper.signUp(
    context: String? = null,
    name: String,
    restored: Boolean? = null,
) = report(
    event = "Sign up",
    targets = emptyList(),
    "context" to (context ?: ""),
    "name" to name,
    "restored" to restored?.toString().orEmpty()
)

fun ReporterWrapper.businessNameRequested() = report(
    event = "Business name requested",
    targets = emptyList(),
)

/**
 * hasLogo false sends "false", but null sends "".
 */
fun ReporterWrapper.logoChanged(hasLogo: Boolean? = null) = report(
    event = "Logo changed",
    targets = emptyList(),
    "has_logo" to (hasLogo?.toString().orEmpty())
)

fun ReporterWrapper.cultureChanged(newCulture: String) = report(
    event = "Culture changed",
    targets = emptyList(),
    "newCulture" to newCulture
)

/**
 * Each flag is sent as the string "true" or "false", next to the unchanged business name.
 */
fun ReporterWrapper.editBusinessProfile(
    businessName: String,
    hasAdress: Boolean,
    hasEmail: Boolean,
    hasName: Boolean,
    hasPhone: Boolean,
) = report(
    event = "Edit business profile",
    targets = emptyList(),
    "business_name" to businessName,
    "has_adress" to hasAdress.toString(),
    "has_email" to hasEmail.toString(),
    "has_name" to hasName.toString(),
    "has_phone" to hasPhone.toString(),
)

fun ReporterWrapper.adidAccessDialogShown() = report(
    event = "adid access dialog shown",
    targets = emptyList(),
)

fun ReporterWrapper.adidAccessAnswered(granted: Boolean) = report(
    event = "adid access answered",
    targets = emptyList(),
    "granted" to granted.toString()
)
