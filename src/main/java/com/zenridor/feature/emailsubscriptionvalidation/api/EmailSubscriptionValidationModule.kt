/*
 * Declares an empty public class whose instance supplies this feature's Koin module.
 */
package com.zenridor.feature.emailsubscriptionvalidation.api

public class EmailSubscriptionValidationModule
