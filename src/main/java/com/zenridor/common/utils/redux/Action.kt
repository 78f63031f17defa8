package com.zenridor.common.utils.redux

/**
 * Marker for everything a store accepts; reducers and epics tell actions apart by their type.
 */
interface Action
