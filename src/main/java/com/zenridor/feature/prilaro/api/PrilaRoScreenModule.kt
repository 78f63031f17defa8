/*
 * Declares a Koin annotation module and exposes its generated definitions.
 */
package com.zenridor.feature.prilaro.api

import org.koin.core.module.Module
import org.koin.ksp.generated.module

@org.koin.core.annotation.Module
class PrilaRoScreenModule

val prilaRoScreenModule: Module = PrilaRoScreenModule().module
