/*
 * Snake-case key strings for user properties, fitting the key argument of
 * ReporterWrapper.setProperty; each value is its constant's name in lower case.
 */
package com.zenridor.common.analytics.api

const val RESTORED = "restored"
const val TRIAL_ACTIVE = "trial_active"
const val INVOICES_TOTAL = "invoices_total"
const val INVOICES_PAID = "invoices_paid"
const val INVOICES_NOTPAID = "invoices_notpaid"
const val SUBSCRIPTION_PRODUCT = "subscription_product"
const val RENEW_PRODUCT = "renew_product"
const val CATALOG_CLIENTS = "catalog_clients"
const val CATALOG_ITEMS = "catalog_items"
const val USER_EMAIL = "user_email"
const val CAMPAIGN_ID = "campaign_id"
const val LOCAL_EXP_PERCENTILE = "local_exp_percentile"
const val IS_PUSH_ENABLED = "is_push_enabled"
