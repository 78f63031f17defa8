/*
 * Exposes the Koin module generated from the annotated ExperimentModule class.
 */
package com.zenridor.feature.abtesting.api

import org.koin.core.module.Module
import org.koin.ksp.generated.module

public val experimentModule: Module = ExperimentModule().module
