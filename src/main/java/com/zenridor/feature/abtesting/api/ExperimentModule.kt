/*
 * Empty class marked as a Koin module for annotation processing.
 */
package com.zenridor.feature.abtesting.api

import org.koin.core.annotation.Module

@Module
public class ExperimentModule {
}
