/*
 * Composable lambda with two roles chosen by kind. Kind 0 is the dropdown body given to
 * ExpandableContainer: it draws the anchor content, then an ExposedDropdownMenu bound to the
 * shared expanded MutableState and filled with StatusAwareContent. Any other kind wraps content in
 * a Box. That Box's scale and opacity animate when its key starts or stops matching the current
 * SentryConfig, and an IndexedLambda is passed as the opacity animation's finish callback. The
 * constructor fields are untyped and cast differently per kind, so callers must pass values that
 * fit the kind they choose.
 */
package app.invoice2

import animation.AnimatableFactory
import animation.Animatable
import animation.Easings
import animation.RememberHelper
import animation.TweenSpec
import app.invoice2.state.InvoiceDateChipsState
import app.lambdas.ComposeUpdateHelper
import app.lambdas.IndexedLambda
import com.zenridor.common.utils.redux.ActionDispatcher
import composables.ComposableLambdaKt
import app.ui.render.BoxPolicies
import functions.ComposableFunction3
import graphics.RectangleShapeKt
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import layout.LayoutHelper
import material.AnimateEffect
import material.AnimateEffectAlt
import material.ContentHandler
import material.SentryConfig
import material.ToggleAction
import material3.ColorScheme
import material3.ColorSchemeLocal
import material3.ExposedScope
import material3.MenuAnchorConfig
import modifiers.AlignmentConstants
import modifiers.ModifierCompanion
import node.ComposeNodeCompanion
import runtime.Applier
import runtime.ComposableLambdaHolder
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.ComposerUtils
import runtime.MutableState
import semantics.SemanticsModifiers
import statelambdas.StateCallback

/**
 * Fields by kind. For kind 0: slot is the anchor content, state is the expanded MutableState, data
 * is the InvoiceDateChipsState and dispatcher is the ActionDispatcher. Otherwise: slot is this
 * item's SentryConfig key, state is the current SentryConfig, data is an ArrayList of keys and
 * dispatcher is a ContentHandler.
 */
class MenuLambda(
  val slot: Any?,
  val state: Any?,
  val data: Any?,
  val dispatcher: Any?,
  val kind: Int,
) : Lambda<Any?>(3), ComposableFunction3 {

  /**
   * The first argument is the dropdown scope for kind 0 and the content for other kinds. It is
   * followed by the Composer and the change bits as a Number.
   */
  override fun invoke(scopeOrContent: Any?, composerArg: Any?, changedArg: Any?): Any? {
    when (kind) {
      0 -> {
        val scope = scopeOrContent as ExposedScope
        val composer = composerArg as Composer
        var dirty = (changedArg as Number).toInt()
        // Only the first field is checked: 4 if the scope changed, 2 if it is the same.
        if ((dirty and 0xE) == 0) dirty = dirty or if ((composer as ComposerImpl).changed(scope)) 4 else 2
        if ((dirty and 0x5B) != 18 || !(composer as ComposerImpl).skipping()) {
          (slot as ComposableFunction3).invoke(scope, composer, dirty and 0xE)
          // Both the anchor content and the menu below read the MutableState that
          // ExpandableContainer remembered, so an update from either side shows in both.
          val expandedState = state as MutableState
          val expanded = expandedState.value as Boolean
          val composerImpl = composer as ComposerImpl
          composerImpl.startReplaceableGroup(-1717056293)
          var onDismissSlot = composerImpl.rememberedValue()
          // The dismiss callback is remembered once, bound to that same expandedState.
          if (onDismissSlot === ComposerEmpty.EMPTY) {
            onDismissSlot = StateCallback(expandedState, 1)
            composerImpl.updateRememberedValue(onDismissSlot)
          }
          val onDismissRequest = onDismissSlot as Function0<Unit>
          composerImpl.end(false)
          // The menu modifier is built from a MenuAnchorConfig holding the scope's anchor width
          // and max menu height, then the theme's surface color with RectangleShape. The scope's
          // change bits move 15 places left into the 0x70000 field, so 4 becomes 0x20000; 0x6030
          // is fixed.
          scope.ExposedDropdownMenu(
            expanded,
            onDismissRequest,
            androidx.compose.foundation.a_2.b(
              androidx.compose.ui.layout.a_2.b(
                ModifierCompanion.INSTANCE,
                MenuAnchorConfig(false, scope.anchorWidth, scope.menuMaxHeight),
              ),
              (composerImpl.consume(ColorSchemeLocal.LocalColorScheme) as ColorScheme).surfaceColor,
              RectangleShapeKt.RectangleShape,
            ),
            null,
            ComposableLambdaKt.composableLambda(
              composerImpl,
              1634623094,
              StatusAwareContent(
                data as InvoiceDateChipsState,
                dispatcher as ActionDispatcher,
                expandedState,
                0,
              ),
            ),
            composerImpl,
            dirty shl 15 and 0x70000 or 0x6030,
          )
        } else {
          (composer as ComposerImpl).skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        val content = scopeOrContent as Function2<Any?, Any?, Any?>
        val composer = composerArg as Composer
        var dirty = (changedArg as Number).toInt()
        // The content is compared by instance rather than by equality.
        if ((dirty and 0xE) == 0) dirty = dirty or if ((composer as ComposerImpl).changedInstance(content)) 4 else 2
        if ((dirty and 0x5B) != 18 || !(composer as ComposerImpl).skipping()) {
          val current = state as SentryConfig
          val key = slot as SentryConfig
          // An item is visible when its key equals the current SentryConfig.
          val visible = key == current
          // The duration is 150 when visible and 75 when hidden.
          val duration = if (visible) 150 else 75
          val delay =
            if (visible) {
              // Only a visible item can be delayed: null entries are dropped, and the delay is 0
              // only when exactly one key remains. For example, [a, null, b] leaves two keys,
              // giving 75.
              val keys = data as ArrayList<*>
              val nonNullKeys = ArrayList<Any>(keys.size)
              val items = keys.iterator()
              while (items.hasNext()) {
                val item = items.next()
                if (item != null) nonNullKeys.add(item)
              }
              if (nonNullKeys.size != 1) {
                75
              } else {
                0
              }
            } else {
              0
            }
          val opacitySpec = TweenSpec(duration, delay, Easings.linear)
          // The finish callback is built from this item's key and the ContentHandler and is given
          // only to the opacity effect.
          val onFinished = IndexedLambda(17, key, dispatcher as ContentHandler)
          val composerImpl = composer as ComposerImpl
          // Opacity animation, started again whenever visibility changes
          var opacitySlot = RememberHelper.startAndRemember(composerImpl, 1016418159, -492369756)
          val empty = ComposerEmpty.EMPTY
          if (opacitySlot === empty) {
            // A visible item starts at 0 opacity and a hidden one at 1. This value applies only
            // when the slot is first filled; later visibility flips reuse the same Animatable.
            opacitySlot = AnimatableFactory.create(if (!visible) 1.0f else 0.0f)
            composerImpl.updateRememberedValue(opacitySlot)
          }
          composerImpl.end(false)
          val opacityAnimatable = opacitySlot as Animatable
          // The opacity effect receives the target flag, the linear spec and onFinished.
          ComposerUtils.launchedEffect(
            composerImpl,
            visible,
            AnimateEffect(opacityAnimatable, visible, opacitySpec, onFinished, null),
          )
          val opacityState = opacityAnimatable.internalState
          composerImpl.end(false)
          // Scale animation
          val scaleSpec = TweenSpec(duration, delay, Easings.fastOutSlowIn)
          composerImpl.startReplaceableGroup(2003504988)
          composerImpl.startReplaceableGroup(-492369756)
          var scaleSlot = composerImpl.rememberedValue()
          if (scaleSlot === empty) {
            // Scale starts at 0.8 when visible and 1.0 when hidden, again only on first
            // composition.
            scaleSlot = AnimatableFactory.create(if (visible) 0.8f else 1.0f)
            composerImpl.updateRememberedValue(scaleSlot)
          }
          composerImpl.end(false)
          val scaleAnimatable = scaleSlot as Animatable
          // The scale effect uses the fastOutSlowIn spec and receives no finish callback.
          ComposerUtils.launchedEffect(
            composerImpl,
            visible,
            AnimateEffectAlt(scaleAnimatable, visible, scaleSpec, null),
          )
          val scaleState = scaleAnimatable.internalState
          composerImpl.end(false)
          // Scale x, scale y and alpha are read from the animatables' current value states during
          // composition. The semantics block adds a ToggleAction bound to this key.
          val itemModifier =
            SemanticsModifiers.semantics(
              androidx.compose.ui.graphics.a_2.b(
                ModifierCompanion.INSTANCE,
                (scaleState.valueState.value as Number).toFloat(),
                (scaleState.valueState.value as Number).toFloat(),
                (opacityState.valueState.value as Number).toFloat(),
                0.0f,
                0.0f,
                null,
                false,
                131064,
              ),
              false,
              ToggleAction(key, 0),
            )
          // Box layout node holding the content
          composerImpl.startReplaceableGroup(733328855)
          // Content is placed at the Box's top start.
          val measurePolicy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentConstants.topStart, false, composerImpl)
          composerImpl.startReplaceableGroup(-1323940314)
          val keyHash = composerImpl.compoundKeyHash
          val compositionLocalMap = composerImpl.currentCompositionLocalMap()
          val nodeConstructor = ComposeNodeCompanion.nodeConstructor
          val materializer = LayoutHelper.modifierMaterializerOf(itemModifier)
          // As in the row, a node can only be emitted through an Applier: it is created when
          // inserting and reused otherwise.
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
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
              ComposeUpdateHelper.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            ComposeUpdateHelper.invokeMaterializer(0, materializer, ComposableLambdaHolder(composerImpl), composerImpl, 2058660585)
            // The content receives only its own change field from dirty.
            content.invoke(composerImpl, dirty and 0xE)
            // These four ends close what was opened for this Box, innermost first. Dropping or
            // reordering one leaves the group stack unbalanced.
            composerImpl.end(false)
            composerImpl.end(true)
            composerImpl.end(false)
            composerImpl.end(false)
          } else {
            // Without an Applier, invalidApplier is called and a NullPointerException is thrown
            // before any content is emitted.
            ComposerUtils.invalidApplier()
            throw NullPointerException()
          }
        } else {
          (composer as ComposerImpl).skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
