/*
 * Defines the actions shared across screens; reducers and epics match each one by its type.
 */
package com.zenridor.common.utils.redux

// Actions shared by several screens. None carries data, so each is a single object.

object NavigateBackAction : Action

object ShowDeleteDialogAction : Action

object HideDeleteDialogAction : Action

/**
 * Paired with HidePreviewLoading, just as the two delete dialog actions pair up.
 */
object ShowPreviewLoading : Action

object HidePreviewLoading : Action
