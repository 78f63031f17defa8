package com.zenridor.feature.abtesting.api

/**
 * Empty on purpose: Koin's generated code adds the module extension that experimentModule uses.
 */
public class ExperimentModule {
}
