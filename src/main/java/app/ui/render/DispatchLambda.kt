/*
 * Packs many small callbacks into one single-argument lambda class. An integer kind picks which
 * body invoke runs, and three untyped slots carry the values that body captured. Each slot is cast
 * back to its expected type on every call. The bodies cover layout placement, scrolling, web-view
 * setup, semantics, popup windows, drag-and-drop traversal, lifecycle observers and event routing.
 * Secondary constructors fix the kind and map typed arguments into the slots, so a caller must
 * pair slot contents with the kind whose casts expect them; a mismatch shows up only as a
 * ClassCastException when invoke runs.
 */
package app.ui.render

import widgets.DisposeHandle
import widgets.LifecycleCallbackObserver
import widgets.SheetCompletionHandler
import widgets.SheetSettleTask
import widgets.SheetStateHolder
import android.content.Context
import android.util.Log
import android.view.ViewTreeObserver
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.webview.WebViewGlobal
import app.landing.ZeroArgActionDispatcher
import app.lambdas.ComposeUpdateHelper
import app.state.AccountStore
import ui.subscriptionplans.SubscriptionPlansScreenState
import ui.subscriptionplans.PlanListItemsLambda
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Single-argument lambda whose body is chosen by [kind]; [first], [second] and [third]
 * hold the values it captured.
 */
class DispatchLambda(

    val first: Any?,

    val third: Any?,

    val second: Any?,

    val kind: Int

) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The primary constructor takes its slots in the order first, third, second, so here j becomes
     * first, a becomes third and p becomes second, matching the casts of kind 1.
     */
    constructor(j: app.render.LayoutFunction?, p: app.render.Density?, a: app.render.LayoutMeasure?) : this(j, a, p, 1)

    /**
     * For kind 7 the first parameter a lands in third and is placed as the badge, while b lands in
     * first and is placed as the anchor at the origin.
     */
    constructor(a: app.render.LayoutMeasure?, p: app.render.Density?, b: app.render.LayoutMeasure?) : this(b, a, p, 7)

    /**
     * m is stored as first, function as third and l as second, which is how kind 9 reads them.
     */
    constructor(m: app.render.PopupHolder?, function: Function0<*>?, s: String?, l: app.render.LayoutDirection?) : this(m, function, l, 9)

    /**
     * Feeds kind 2: the list is placed in order, w is the item held back and placed last, and c is
     * the state read afterwards.
     */
    constructor(list: ArrayList<*>?, w: app.render.Item?, z1: Boolean, c: app.render.MutableState?) : this(list, w, c, 2)

    /**
     * Casts p1 and the slots per kind. The result is Unit for most kinds, but kinds 3, 9, 11, 12
     * and 18 return the object they create or obtain, 4 and 19 return true, 20 returns a traversal
     * decision and 21 returns a color.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Places the measured child at the config's x and y after rounding them to pixels with
            // the captured density; rtlAware picks placeRelative over place.
            0 -> {
                val scope = p1 as app.render.ZScope
                val config = first as app.render.LayoutConfig
                val rtlAware = config.rtlAware
                val measure = third as app.render.LayoutMeasure
                val density = second as app.render.Density
                if (rtlAware) {
                    app.render.ZScope.placeRelative(scope, measure, density.roundToPixels(config.x), density.roundToPixels(config.y))
                } else {
                    app.render.ZScope.place(scope, measure, density.roundToPixels(config.x), density.roundToPixels(config.y))
                }
                Unit
            }

            1 -> {
                val scope = p1 as app.render.ZScope
                val layoutFunction = first as app.render.LayoutFunction
                val offset = layoutFunction.offset
                val density = second as app.render.Density
                // The offset is packed into one Long with x in the high 32 bits and y in the low
                // 32 bits, so packed (5L shl 32) or 9 gives x 5 and y 9.
                val packed = (offset(density) as app.render.PackedSize).packedValue
                if (layoutFunction.rtlAware) {
                    app.render.ZScope.placeRelativeWithLayer(scope, third as app.render.LayoutMeasure, (packed shr 32).toInt(), (packed and 4294967295L).toInt())
                } else {
                    app.render.ZScope.placeWithLayer(scope, third as app.render.LayoutMeasure, (packed shr 32).toInt(), (packed and 4294967295L).toInt(), null, 12)
                }
                Unit
            }

            2 -> {
                val scope = p1 as app.render.ZScope
                val items = first as List<*>
                val size = items.size
                val pinned = third as app.render.Item?
                for (index in 0 until size) {
                    val item = items[index] as app.render.Item
                    if (item !== pinned) {
                        item.place(scope)
                    }
                }
                pinned?.place(scope)
                (second as app.render.MutableState).value
                Unit
            }

            3 -> {
                val context = p1 as Context
                val scope = first as app.state.AccountState
                val dispatcher = second as ActionDispatcher
                val mutableState = third as app.render.MutableState
                // All four loading and visibility hooks are set on WebViewGlobal before
                // actualInstance runs. Each hook is an adapter over the same dispatcher with its
                // own code.
                WebViewGlobal.setScope(scope)
                WebViewGlobal.setShowLoading(ZeroArgActionDispatcher(dispatcher, 3))
                WebViewGlobal.setHideLoading(ZeroArgActionDispatcher(dispatcher, 4))
                WebViewGlobal.setShowWebView(ZeroArgActionDispatcher(dispatcher, 5))
                WebViewGlobal.setHideWebView(ZeroArgActionDispatcher(dispatcher, 6))
                val actualInstance = WebViewGlobal.actualInstance(context)
                Log.d("PreviewScreenUI", "PreviewScreenUI:  start render ${actualInstance.tag}")
                // The instance is stored in the captured state and also returned.
                mutableState.value = actualInstance
                actualInstance
            }

            4 -> {
                val intValue = (p1 as Number).toInt()
                val measured = (first as Function0<*>).invoke() as app.render.Measured
                // The index must lie in [0, itemCount), so with 5 items index 5 or -1 throws
                // before any scroll task is built. The count is read fresh from the captured
                // function on every call.
                if (intValue < 0 || intValue >= measured.itemCount()) {
                    throw IllegalArgumentException("Can't scroll to index $intValue, it is out of bounds [0, ${measured.itemCount()})")
                }
                val sToI = app.render.ScrollToIndex(second as app.render.ScrollState, intValue, null)
                // The scroll task is handed to launch in the captured scope and true is returned
                // right after.
                app.state.CoroutineContexts.launch(third as app.state.AccountState, null, null, sToI, 3)
                true
            }

            5 -> {
                // The incoming update is stored unconditionally, but the callback in first fires
                // only when the text differs from the text stored last time. For example, previous
                // "ab" and new "ab" store both values yet skip the callback, while a null previous
                // and a non-null new text fire it.
                val viewUpdate = p1 as app.render.ViewUpdate
                (third as app.render.MutableState).value = viewUpdate
                val previous = (second as app.render.MutableState).value as String?
                val changed = previous != viewUpdate.content.text
                val msg = viewUpdate.content
                (second as app.render.MutableState).value = msg.text
                if (changed) {
                    (first as Function1<Any?, Any?>).invoke(msg.text)
                }
                Unit
            }

            6 -> {
                val lazyListScope = p1 as app.ui.LazyListScope
                val subscriptionPlansScreenState = first as SubscriptionPlansScreenState
                val size = subscriptionPlansScreenState.plans.size
                // The plan count sets how many rows are registered, and one PlanListItemsLambda
                // sharing the screen state, dispatcher and callback supplies their content.
                val composableLambda2 = PlanListItemsLambda(subscriptionPlansScreenState, third as ActionDispatcher, second as Function1<*, *>)
                app.render.LazyItemContent.items(lazyListScope, size, null, app.render.ComposableLambda(727691426, composableLambda2, true), 6)
                Unit
            }

            7 -> {
                val scope = p1 as app.render.ZScope
                val badge = third as app.render.LayoutMeasure
                val density = second as app.render.Density
                // The badge gap is wideOffset when the badge is more than twice the rounded
                // minimum size wide, else narrowOffset.
                val length = if (badge.width > density.roundToPixels(app.render.Dimens.minSize) * 2) app.render.Dimens.wideOffset else app.render.Dimens.narrowOffset
                val anchor = first as app.render.LayoutMeasure
                app.render.ZScope.placeRelative(scope, anchor, 0, 0)
                // The badge starts the gap's pixels past the anchor's right edge and is raised by
                // half its height. With anchor width 40, gap 4 and badge height 11, the badge goes
                // to (44, -5), because integer division drops the remainder.
                app.render.ZScope.placeRelative(scope, badge, density.roundToPixels(length) + anchor.width, -badge.height / 2)
                Unit
            }

            8 -> {
                val sem = p1 as app.render.SemanticsPropertyReceiver
                // The description is always set. The dismiss action is added only while the
                // drawer's current swipe value is Open, and it runs a ComposeUpdateHelper over the
                // drawer and the captured wrapper.
                app.render.SemanticsHelper.setDescription(sem, first as String?)
                val drawerState = third as app.render.Scope
                if (drawerState.swipeState.currentValue.value as app.render.ScopeState == app.render.ScopeState.Open) {
                    val action = ComposeUpdateHelper(14, drawerState, second as app.state.ScopeWrapper)
                    val key = app.render.SemanticsActionKeys.dismiss
                    val labeledAction = app.render.LabeledAction(null, action)
                    (sem as app.render.SemanticsConfig).set(key, labeledAction)
                }
                Unit
            }

            9 -> {
                val m = first as app.render.PopupHolder
                // The popup view is added to the window manager before update applies the content
                // callback and layout direction; the returned handle wraps the same popup.
                m.windowManager.addView(m, m.layoutParams)
                val layout = second as app.render.LayoutDirection
                m.update((third as Function0<*>) as Function0<Unit>, layout)
                app.render.ViewHolderHandle(m, 1)
            }

            10 -> {
                val f = (p1 as Number).toFloat()
                val h = third as SheetStateHolder
                // Settles the sheet toward the given float in a launched task, and attaches a
                // completion handler built from the sheet holder and the callback in second.
                app.state.CoroutineContexts.launch(first as app.state.AccountState, null, null, SheetSettleTask(h, f, null), 3).onComplete(SheetCompletionHandler(h, second as Function0<*>, 1))
                Unit
            }

            11 -> {
                // The observer wraps the callback in third and is registered on the lifecycle at
                // once; the returned handle holds the callback in second, the lifecycle and the
                // observer.
                val e3 = LifecycleCallbackObserver(third as Function1<*, *>)
                val lifecycle = first as androidx.lifecycle.u_2
                lifecycle.a(e3)
                DisposeHandle(second as Function0<*>, lifecycle, e3, 0)
            }

            12 -> {
                val p = first as app.render.PopupWindowHolder
                // Same order as kind 9: the view is added first, then updated, then wrapped in a
                // returned handle.
                p.windowManager.addView(p, p.layoutParams)
                p.update((third as Function0<*>) as Function0<Unit>, (second as app.render.LayoutDirection))
                app.render.ViewHolderHandle(p, 4)
            }

            13 -> {
                // The check is by identity, so only the exact sentinel object is skipped; any
                // other value is reported with the holder's handler and the store's context.
                if (first !== app.state.Errors.sentinel) {
                    app.state.ErrorReporter.report((third as app.state.ErrorHolder).handler, first, (second as AccountStore).context)
                }
                Unit
            }

            14 -> {
                // Routes each event type to its own nullable callback: EventA to first, EventB to
                // third and EventC to second. A missing callback or any other event type does
                // nothing.
                when (val event = p1 as app.flow3.Event) {
                    is app.flow3.EventA -> (first as Function1<Any?, Any?>?)?.invoke(event)
                    is app.flow3.EventB -> (third as Function1<Any?, Any?>?)?.invoke(event)
                    is app.flow3.EventC -> (second as Function1<Any?, Any?>?)?.invoke(event)
                    else -> event is app.flow3.EventD
                }
                Unit
            }

            15 -> {
                val context = second as CoroutineContext
                // Reports the value in third through the handler in first with the captured
                // coroutine context.
                app.state.ErrorReporter.report(first as Function1<*, *>, third, context)
                Unit
            }

            16 -> {
                val frame = (p1 as app.render.Owner).drawContext().canvas()
                val viewHost = first as app.ui.ViewHost
                // Drawing runs only when the view's visibility is not 8 (View.GONE), and isDrawing
                // is true only for the span of that pass.
                if (viewHost.getView().visibility != 8) {
                    viewHost.isDrawing = true
                    val owner = (third as androidx.compose.ui.node.a_2).C
                    val composeView = owner as? app.render.AndroidViewsHandler
                    // The captured view draws onto the frame's native canvas only when the owner
                    // in third is an AndroidViewsHandler; otherwise the flag is just set and
                    // cleared.
                    if (composeView != null) {
                        val canvas = app.render.CanvasHelper.nativeCanvas(frame)
                        composeView.`getAndroidViewsHandler$ui_release`()
                        (second as app.ui.ViewHost).draw(canvas)
                    }
                    viewHost.isDrawing = false
                }
                Unit
            }

            17 -> {
                val observer = third as ViewTreeObserver
                val listener = second as app.ui.layout.PreDrawListener
                // A ViewTreeObserver that is no longer alive throws on use, so in that case the
                // listener is removed from the view's current observer instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    (first as ui.layout.ViewPreDrawWaiter).view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
                Unit
            }

            18 -> {
                val mutableList2 = first as app.render.MutableList2
                val item2 = third as app.render.Item2
                // The item is added now, and the returned handle holds the host, the item and the
                // list.
                mutableList2.add(item2)
                DisposeHandle(second as app.render.EntryHost, item2, mutableList2, 1)
            }

            19 -> {
                val dragEvent = p1 as app.render.DragEvent
                val handled = first as Ref.BooleanRef
                // The shared flag accumulates by OR across nodes, so once any node accepts it
                // stays true; true is returned in every case.
                val wasHandled = handled.element
                val accepted = dragEvent.accepts(third as app.render.Point)
                // Accepting nodes are recorded in the drag manager's interested set, which kind 20
                // later checks.
                if (accepted) {
                    ((app.render.NodeHolder.requireOwner(second as app.render.DragEvent) as app.render.AndroidViewsHandler).getDragAndDropManager() as app.render.DragDropTracker).interestedNodes.add(dragEvent)
                }
                handled.element = wasHandled or accepted
                true
            }

            20 -> {
                val traversalItem = p1 as app.render.TraversalItem
                // Traversal stops at the first node that is a drag target, is in the interested
                // set and contains the captured point, and that node is stored in the shared ref.
                // Every other node continues the traversal.
                if (traversalItem is app.render.DragEvent) {
                    val h = traversalItem as app.render.DragEvent
                    val tracker = (app.render.NodeHolder.requireOwner(third as app.render.DragEvent) as app.render.AndroidViewsHandler).getDragAndDropManager() as app.render.DragDropTracker
                    if (tracker.interestedNodes.contains(h) && app.render.PaymentsConverter.isWithin(h, app.render.Geometry.positionOf(second as app.render.Point))) {
                        (first as Ref.ObjectRef<Any?>).element = traversalItem
                        app.render.TraversalResult.CancelTraversal
                    } else {
                        app.render.TraversalResult.ContinueTraversal
                    }
                } else {
                    app.render.TraversalResult.ContinueTraversal
                }
            }

            21 -> {
                val ordinal = (p1 as app.render.Kind).ordinal
                val layoutA = third as app.render.LayoutA
                val layoutB = second as app.render.LayoutB
                // Ordinal 1 yields the captured color, ordinals 0 and 2 read both layout values
                // and yield null, and any other ordinal throws.
                val color = if (ordinal == 0) {
                    (layoutA as app.render.LayoutAImpl).value
                    (layoutB as app.render.LayoutBImpl).value
                    null
                } else if (ordinal == 1) {
                    first as app.render.Color0?
                } else if (ordinal == 2) {
                    (layoutB as app.render.LayoutBImpl).value
                    (layoutA as app.render.LayoutAImpl).value
                    null
                } else {
                    throw app.render.UnhandledBranchException(0)
                }
                // A null color, including a null captured one, falls back to Color0.unspecified.
                app.render.Color0(color?.value ?: app.render.Color0.unspecified)
            }

            // The flag in first is cleared before the captured invoice is passed to the callback,
            // so the state is already false when the callback runs.
            22 -> {
                (first as app.render.MutableState).value = false
                (third as Function1<Any?, Any?>).invoke(second as com.zenridor.invoices.data.network.InvoiceDto)
                Unit
            }

            else -> {
                // Any kind not listed above lands here.
                val floatValue = (p1 as Number).toFloat()
                val f = if ((first as app.render.ScrollNode).positive) 1.0f else -1.0f
                // The direction sign f is applied to the request and again to the consumed amount,
                // so n is in the caller's direction.
                val n = (third as app.render.Scroller).scrollBy(f * floatValue) * f
                // Only a shortfall cancels: requesting 10 with 6 consumed cancels the job with a
                // message naming both numbers, while consuming all 10 does not.
                if (abs(n) < abs(floatValue)) {
                    val jobCancellationException = app.state.CoroutineContexts.cancellationException("Scroll animation cancelled because scroll was not consumed ($n < $floatValue)", null)
                    (second as app.state.Job0).cancel(jobCancellationException)
                }
                Unit
            }
        }
    }
}
