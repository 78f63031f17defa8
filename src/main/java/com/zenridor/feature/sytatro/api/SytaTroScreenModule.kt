/*
 * Koin annotation module for this package, declaring no definitions itself.
 */
package com.zenridor.feature.sytatro.api

import org.koin.core.annotation.Module

@Module
public class SytaTroScreenModule
