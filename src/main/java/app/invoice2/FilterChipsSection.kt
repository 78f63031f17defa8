/*
 * Renders the invoice date filter row. FilterChips emits a row layout node, places
 * ExpandableContainer first with DueDateChip as its label content, then two Chips for dueLabel and
 * newsLabel whose clicks go out through dispatch. ExpandableContainer remembers an expanded flag
 * in a MutableState plus a setter for it, and hands both to the dropdown call together with a
 * MenuLambda of kind 0 that reads and updates the same state. Both functions turn changed into
 * dirty bits, skip their body when every parameter is marked unchanged, and register a restart
 * block at the end.
 */
package app.invoice2

import app.invoice.details.ComposableLambda
import app.invoice2.state.InvoiceDateChipsState
import app.lambdas.ComposeUpdateHelper
import app.landing.ZeroArgActionDispatcher
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Chips
import com.zenridor.common.utils.redux.ActionDispatcher
import composables.ComposableLambdaImpl
import composables.ComposableLambdaKt
import app.ui.render.AlignedLayoutFactory
import app.ui.render.ArrangementConstants
import inspect.ConstraintAnchorLinker
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import layout.LayoutHelper
import modifiers.AlignmentConstants
import modifiers.Modifier
import modifiers.ModifierCompanion
import node.ComposeNodeCompanion
import platform.InspectableValues
import resources.PainterResourcesKt
import runtime.Applier
import runtime.ComposableLambdaHolder
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.ComposerUtils
import runtime.EmptyMarker
import runtime.MutableState
import scroll.ScrollConfig
import statelambdas.StateSetter
import ui.ExpandableContainerUpdate
import v3.CursorUtil

object FilterChipsSection {

  /**
   * Puts content in a dropdown whose open flag lives in a remembered MutableState. Changed holds
   * one 3-bit field per parameter, in the order state, dispatch, modifier, content.
   */
  fun ExpandableContainer(
    state: InvoiceDateChipsState,
    dispatch: ActionDispatcher,
    modifier: Modifier,
    content: ComposableLambdaImpl,
    composer: Composer?,
    changed: Int,
  ) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1454412803)
    // A field the caller left at 0 is filled by asking the composer: 4 means changed, 2 means
    // same. For example, a state that differs from the last call adds 4 to dirty.
    var dirty =
      if ((changed and 0xE) == 0) (if (composerImpl.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) dirty = dirty or if (composerImpl.changed(dispatch)) 32 else 16
    if ((changed and 0x380) == 0) dirty = dirty or if (composerImpl.changed(modifier)) 256 else 128
    if ((changed and 0x1C00) == 0) dirty = dirty or if (composerImpl.changedInstance(content)) 2048 else 1024
    // 2|16|128|1024 is 1170, so the body is skipped only when all four fields read as same under
    // the 0x16DB mask and the composer allows skipping.
    if ((dirty and 0x16DB) != 1170 || !composerImpl.skipping()) {
      composerImpl.startReplaceableGroup(-1821694044)
      // The flag is created as false only when the slot is empty, on first composition; later
      // calls read back the same MutableState.
      var expandedSlot = composerImpl.rememberedValue()
      val empty = ComposerEmpty.EMPTY
      if (expandedSlot === empty) {
        expandedSlot = ComposerUtils.mutableStateOf(false, EmptyMarker.structuralEqualityPolicy)
        composerImpl.updateRememberedValue(expandedSlot)
      }
      val expandedState = expandedSlot as MutableState
      composerImpl.end(false)
      val expanded = expandedState.value as Boolean
      composerImpl.startReplaceableGroup(-1821690023)
      // No key is checked here because expandedState is created once and never replaced, so a
      // setter bound to it stays valid.
      var onExpandedSlot = composerImpl.rememberedValue()
      if (onExpandedSlot === empty) {
        onExpandedSlot = StateSetter(expandedState, 2)
        composerImpl.updateRememberedValue(onExpandedSlot)
      }
      val onExpandedChange = onExpandedSlot as Function1<Boolean, Unit>
      composerImpl.end(false)
      // Receives the current flag, its setter, the modifier and a lambda wrapping MenuLambda kind
      // 0 with the label content, expandedState, state and dispatch. Only the modifier's change
      // field is forwarded; the rest of the mask is fixed.
      com.bumptech.glide.c_2.a(
        expanded,
        onExpandedChange,
        modifier,
        ComposableLambdaKt.composableLambda(
          composerImpl,
          1688363431,
          MenuLambda(content, expandedState, state, dispatch, 0),
        ),
        composerImpl,
        (dirty and 0x380) or 0xC30,
      )
    } else {
      // Every parameter is unchanged and skipping is allowed, so the previous output is kept as
      // is.
      composerImpl.skipToGroupEnd()
    }
    // Registers how to recompose this function
    val scopeUpdateScope = composerImpl.endRestartGroup()
    if (scopeUpdateScope != null) {
      // The restart block re-invokes ExpandableContainer with the same arguments and the original
      // changed bits, not the computed dirty.
      scopeUpdateScope.block = ExpandableContainerUpdate(state, dispatch, modifier, content, changed)
    }
  }

  /**
   * Lays out the dropdown and two chips in one scrollable row. Changed carries fields for state
   * and then dispatch.
   */
  fun FilterChips(state: InvoiceDateChipsState, dispatch: ActionDispatcher, composer: Composer?, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(812890490)
    var dirty =
      if ((changed and 0xE) == 0) (if (composerImpl.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) dirty = dirty or if (composerImpl.changed(dispatch)) 32 else 16
    // 0x5B tests only the state and dispatch fields; 18 is 2|16, meaning both are marked same.
    if ((dirty and 0x5B) != 18 || !composerImpl.skipping()) {
      val companion = ModifierCompanion.INSTANCE
      val smallPadding = 8f
      val paddedModifier = androidx.compose.foundation.layout.d_2.g(companion, 0.0f, smallPadding, 1)
      // Scroll position starts at 0 and is remembered, so it survives recomposition.
      val scrollState = CursorUtil.rememberScrollState(0, composerImpl, 1)
      val rowModifier =
        ConstraintAnchorLinker.composed(
          paddedModifier,
          InspectableValues.NoInspectorInfo,
          ScrollConfig(false, false, scrollState, true, null),
        )
      // Row layout node holding the chips
      composerImpl.startReplaceableGroup(693286680)
      // Children are arranged from the start of the row and aligned to its top.
      val measurePolicy = AlignedLayoutFactory.rowMeasurePolicy(ArrangementConstants.start, AlignmentConstants.top, composerImpl)
      composerImpl.startReplaceableGroup(-1323940314)
      val keyHash = composerImpl.compoundKeyHash
      val compositionLocalMap = composerImpl.currentCompositionLocalMap()
      val nodeConstructor = ComposeNodeCompanion.nodeConstructor
      val materializer = LayoutHelper.modifierMaterializerOf(rowModifier)
      // A node can only be emitted through an Applier. It is created when inserting and reused
      // otherwise.
      if (composerImpl.applier is Applier) {
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeConstructor)
        } else {
          composerImpl.useNode()
        }
        ComposerUtils.setNodeValue(composerImpl, measurePolicy, ComposeNodeCompanion.setMeasurePolicy)
        ComposerUtils.setNodeValue(composerImpl, compositionLocalMap, ComposeNodeCompanion.setCompositionLocalMap)
        val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
        // The key hash is written on first insert, or whenever the remembered value differs from
        // the current compoundKeyHash.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
          ComposeUpdateHelper.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        ComposeUpdateHelper.invokeMaterializer(0, materializer, ComposableLambdaHolder(composerImpl), composerImpl, 2058660585)
        val largePadding = 16f
        val dropdownModifier: Modifier =
          androidx.compose.foundation.layout.d_2.i(
            companion,
            largePadding,
            0.0f,
            0.0f,
            0.0f,
            14,
          )
        // This is the label content shown by the dropdown anchor. DueDateChip captures the state
        // passed to this call.
        val labelContent = ComposableLambdaKt.composableLambda(composerImpl, -1444622327, DueDateChip(state))
        val dispatchChanged = dirty and 0x70
        // The state and dispatch fields are passed through unchanged. The fixed 0xD80 sets the
        // modifier and content fields to nonzero values. ExpandableContainer therefore skips its
        // own checks for those two and treats them as same under its skip mask.
        ExpandableContainer(state, dispatch, dropdownModifier, labelContent, composerImpl, (dirty and 0xE) or 0xD80 or dispatchChanged)
        val dueModifier: Modifier =
          androidx.compose.foundation.layout.d_2.i(
            companion,
            smallPadding,
            0.0f,
            0.0f,
            0.0f,
            14,
          )
        val dueLabel = state.dueLabel
        val duePainter = PainterResourcesKt.painterResource(composerImpl, R.drawable.ic_due_20dp)
        composerImpl.startReplaceableGroup(-220062984)
        // dispatchChanged equals 32 only when dispatch was reported changed. In that case the
        // click callback is rebuilt so it captures the new dispatcher. With 16 (same), the
        // remembered callback is reused.
        val dueInvalid = dispatchChanged == 32
        var dueClickSlot = composerImpl.rememberedValue()
        val empty = ComposerEmpty.EMPTY
        if (dueInvalid || dueClickSlot === empty) {
          dueClickSlot = ZeroArgActionDispatcher(dispatch, 29)
          composerImpl.updateRememberedValue(dueClickSlot)
        }
        val onDueClick = dueClickSlot as Function0<Unit>
        composerImpl.end(false)
        Chips(dueLabel, dueModifier, duePainter, false, onDueClick, composerImpl, 560, 8)
        val newsModifier: Modifier =
          androidx.compose.foundation.layout.d_2.i(
            companion,
            smallPadding,
            0.0f,
            largePadding,
            0.0f,
            10,
          )
        val newsPainter = PainterResourcesKt.painterResource(composerImpl, R.drawable.ic_news_20dp)
        composerImpl.startReplaceableGroup(-220054950)
        // Follows the same rule as the due chip: a new ActionLambda is created on first
        // composition or when dispatch changed.
        val newsInvalid = dispatchChanged == 32
        var newsClickSlot = composerImpl.rememberedValue()
        if (newsInvalid || newsClickSlot === empty) {
          newsClickSlot = ActionLambda(dispatch, 0)
          composerImpl.updateRememberedValue(newsClickSlot)
        }
        val onNewsClick = newsClickSlot as Function0<Unit>
        composerImpl.end(false)
        Chips(state.newsLabel, newsModifier, newsPainter, false, onNewsClick, composerImpl, 560, 8)
        // Closes, in one call, the node and groups opened for the row above.
        ComposeUpdateHelper.endGroups(composerImpl, false, true, false, false)
      } else {
        // Without an Applier, invalidApplier is called and a NullPointerException is thrown, so no
        // part of the row is emitted.
        ComposerUtils.invalidApplier()
        throw NullPointerException()
      }
    } else {
      composerImpl.skipToGroupEnd()
    }
    // Registers how to recompose this function
    val scopeUpdateScope = composerImpl.endRestartGroup()
    if (scopeUpdateScope != null) {
      // The restart block re-invokes FilterChips with the same state, dispatch and original
      // changed bits.
      scopeUpdateScope.block = ComposableLambda(state, dispatch, changed, 6)
    }
  }
}
