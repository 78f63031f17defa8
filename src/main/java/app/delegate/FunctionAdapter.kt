/*
 * Runs one single-argument callback whose behaviour is set by the integer given at construction:
 * twenty-nine numbered cases plus a default branch for every other value. Each branch casts the
 * captured value and the argument to the types it needs, and a wrong type throws
 * ClassCastException. Three branches handle drag deltas for list, grid and staggered scrollers.
 * They add the delta to the pending scroll, try to shift the last measured result in place, fall
 * back to the remeasure handle when they cannot, and return the part of the delta they used. The
 * other branches cover traversal stops, cancellation, definition registration, formatting,
 * constraint linking and type-parameter resolution.
 */
package app.delegate

import android.content.Context
import android.view.Choreographer

import builtins.BuiltInTypes

import components.ComponentHolder

import constraints.ConstrainBlock
import constraints.DimensionSpec
import constraints.LayoutRef
import constraints.SizeRule

import anchoring.AnchorLinks

import linking.EdgeLinks

import coroutines.Cancellation
import coroutines.ResumeHandle
import coroutines.TaskHandle

import definition.Definition
import definition.DefinitionKind

import descriptors.CallableMember
import descriptors.ClassDecl
import descriptors.Declaration
import descriptors.MemberKind
import descriptors.ModuleDecl

import descriptorutil.DescriptorNames

import di.DefinitionModule

import gesture.PressHandler

import geometry.Point

import helpers.ByteText
import helpers.ContextHelpers
import helpers.Packing

import ids.IdGenerator

import instance.SingleFactory

import javacomponents.JavaComponents

import javamodel.ClassWrapper
import javamodel.TypeParam

import jvmdesc.SignatureSource

import layout.Coordinates
import layout.LineKey
import layout.SlotHandle
import layout.SlotManager

import lazygrid.GridItem
import lazygrid.GridItemAnimation
import lazygrid.GridMeasureResult
import lazygrid.GridScroller
import lazygrid.TypeParamResolver

import lazylist.ListMeasureResult
import lazylist.ListScroller

import lazyresolve.ResolveContext

import lazyvalues.LazyRef

import mapping.BuiltInsCustomizer
import mapping.ClassMapping

import model.Member

import node.AlignmentTracker
import node.Coordinator
import node.LinesOwner
import node.TraversalAction

import pixels.PixelOffset

import pricechart.PriceAxisFormatter

import pricing.PriceAmount

import refine.TypeRefiner

import registry.ScopeRegistry

import resolve.Resolution
import resolve.ResolvedTypeParam

import richtext.StyledText

import runtime.FloatValue
import runtime.FrameScheduler
import runtime.ValueHolder

import semantics.PropertyKeys
import semantics.PropertyReceiver
import semantics.SemanticsProps

import special.SpecialMembers

import staggered.StaggeredItem
import staggered.StaggeredItemAnimation
import staggered.StaggeredMeasureResult
import staggered.StaggeredScroller

import storage.Storage

import swipe.SwipeController

import tasks.TaskHolder

import types.RefinableType
import types.TypeVariance

import util.Rounding

import work.FutureJob

import java.lang.reflect.Method
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is picked by [type]; [captured] is the value it closes over.
 */
class FunctionAdapter(
    val captured: Any?,
    val type: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The value of the when expression is the callback's result: side-effect branches give Unit,
     * predicate branches give a Boolean, and the scroll branches give a Float.
     */
    override fun invoke(arg: Any?): Any? {
        val c = captured
        val p = arg
        return when (type) {
            0 -> {
                val node = p as DelegateNode
                // Stops the traversal at the first attached node and writes false into the
                // captured flag, so the flag changes only when an attached node was visited.
                if (node.isAttached) {
                    (c as Ref.BooleanRef).element = false
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }

            // Storage comes from the holder's context, and the cast throws if that context holds
            // another kind of object.
            1 -> Resolution.create(p as Member, (c as ComponentHolder).context.storage as Storage)
            // Returns the captured object unchanged whatever the number is, but an argument that
            // is not a Number still throws ClassCastException.
            2 -> {
                (p as Number).toInt()
                c
            }

            // Drag delta: scroll in place when possible, otherwise request a remeasure.
            3 -> {
                // The incoming delta is negated here and the result is negated back at the end, so
                // an argument of 10 becomes -10, a request to scroll back.
                val delta = -(p as Number).toFloat()
                val d = c as ListScroller
                // A delta toward an edge that cannot scroll further is refused whole, and 0 is
                // returned as consumed; a zero delta goes on to the next step.
                if ((delta < 0f && !d.canScrollBack()) || (delta > 0f && !d.canScrollAhead())) {
                    0f
                } else {
                    // On entry any leftover must be at most half a pixel, because every earlier
                    // call either applied it or reset it to zero; a larger leftover fails with
                    // IllegalStateException.
                    check(Math.abs(d.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: ${d.pendingScroll}" }
                    d.pendingScroll += delta
                    // Small deltas only pile up: a pending 0.3 plus 0.1 gives 0.4, which stays
                    // pending with no layout work until the total passes half a pixel.
                    if (Math.abs(d.pendingScroll) > 0.5f) {
                        val x = d.resultState.value as ListMeasureResult
                        val dPx = d.pendingScroll
                        // Whole pixels to shift, so a pending 2.6 becomes 3.
                        val consumedPx = Rounding.roundToInt(dPx)
                        val lockedContainer = d.lookaheadResult
                        // The second argument is true when lookahead is not active. The shifted
                        // result is applied only when this returns true; a false return leads to
                        // the remeasure branch.
                        val weAreLocked = x.scrollBy(consumedPx, !d.lookaheadActive)
                        if (weAreLocked) {
                            // A lookahead result, when there is one, must accept the same shift.
                            // When there is none, this step counts as accepted.
                            val dhostLocked = lockedContainer?.scrollBy(consumedPx, true) ?: true
                            if (dhostLocked) {
                                d.applyResult(x, d.lookaheadActive, true)
                                d.placementInvalidator.value = Unit
                                // Prefetch is told the delta actually used, which is the pending
                                // value before applying minus whatever is still pending
                                // afterwards.
                                d.notifyPrefetch(dPx - d.pendingScroll, x)
                            } else {
                                // The in-place shift failed, so the remeasure handle is called
                                // when present and prefetch is given the current result instead.
                                d.remeasureHandle?.j()
                                d.notifyPrefetch(dPx - d.pendingScroll, d.currentResult())
                            }
                        } else {
                            d.remeasureHandle?.j()
                            d.notifyPrefetch(dPx - d.pendingScroll, d.currentResult())
                        }
                    }
                    // Returns the whole delta when at most half a pixel is left over. Otherwise it
                    // subtracts the leftover and zeroes the pending scroll so the next entry check
                    // passes: delta -10 with leftover -4 returns -6, and after negation 6.
                    if (Math.abs(d.pendingScroll) <= 0.5f) delta else {
                        val r = delta - d.pendingScroll
                        d.pendingScroll = 0f
                        r
                    }
                }.let { -it }
            }

            // Uses the same drag protocol as the list branch, but this branch shifts the grid
            // result itself, item by item, instead of asking the result to do it.
            4 -> {
                val delta = -(p as Number).toFloat()
                val d = c as GridScroller
                if ((delta < 0f && !d.canScrollBack()) || (delta > 0f && !d.canScrollAhead())) {
                    0f
                } else {
                    check(Math.abs(d.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: ${d.pendingScroll}" }
                    d.pendingScroll += delta
                    if (Math.abs(d.pendingScroll) > 0.5f) {
                        val b = d.resultState
                        val x = b.value as GridMeasureResult
                        val dPx = d.pendingScroll
                        val consumedDelta = Rounding.roundToInt(dPx)
                        var dhost = false
                        // Shifting in place needs a result that has not asked for remeasure, at
                        // least one visible item and a known first line; any missing condition
                        // leaves dhost false.
                        if (!x.remeasureNeeded) {
                            val list = x.visibleItems
                            if (list.isNotEmpty()) {
                                val measured = x.firstLine
                                if (measured != null) {
                                    val first = x.firstLineOffset - consumedDelta
                                    // After the shift, the first line offset must stay within that
                                    // line's size with spacing. With offset 10, size 100 and
                                    // consumed 30, the new offset is -20, which is refused.
                                    if (first >= 0 && first < measured.sizeWithSpacing) {
                                        val current = list.first() as GridItem
                                        val last = list.last() as GridItem
                                        // A non-scrollable item at either end also sends the call
                                        // to the remeasure path.
                                        if (!current.nonScrollable && !last.nonScrollable) {
                                            val topLimitPx = x.viewportEnd
                                            val bottomLimitPx = x.viewportStart
                                            val align = x.orientation
                                            val effectiveDeltaPx = consumedDelta
                                            // Both items must have strictly more room than the
                                            // shift. A negative shift compares the smaller of each
                                            // item's value from B plus its size with spacing minus
                                            // its limit against the shift's size. A positive shift
                                            // compares the smaller limit minus value from B
                                            // against the shift, and equality is refused.
                                            val allowed = when {
                                                effectiveDeltaPx < 0 -> {
                                                    val topTrail = android.support.v4.media.session.b_2.B(current, align)
                                                    val bottomTrail = android.support.v4.media.session.b_2.B(last, align)
                                                    val spaceFromBottom = kotlin.math.min(
                                                        topTrail + current.sizeWithSpacing - bottomLimitPx,
                                                        bottomTrail + last.sizeWithSpacing - topLimitPx,
                                                    )
                                                    spaceFromBottom > -effectiveDeltaPx
                                                }

                                                else -> {
                                                    val topTrail = android.support.v4.media.session.b_2.B(current, align)
                                                    val bottomTrail = android.support.v4.media.session.b_2.B(last, align)
                                                    val spaceFromTop = kotlin.math.min(
                                                        bottomLimitPx - topTrail,
                                                        topLimitPx - bottomTrail,
                                                    )
                                                    spaceFromTop > effectiveDeltaPx
                                                }
                                            }
                                            if (allowed) {
                                                // The first line offset moves by the same pixels the
                                                // items move, so the result stays consistent without
                                                // measuring.
                                                x.firstLineOffset -= consumedDelta
                                                val size = list.size
                                                for (i in 0 until size) {
                                                    val item = list[i] as GridItem
                                                    if (!item.nonScrollable) {
                                                        val before = item.offset
                                                        val vertical = item.vertical
                                                        val axisDelta = if (vertical) consumedDelta else 0
                                                        val crossAxisDelta = if (vertical) 0 else consumedDelta
                                                        PixelOffset.zero
                                                        // The offset is two 32-bit ints packed in a Long,
                                                        // cross axis in the high half and main axis in the
                                                        // low half. Only the half for the item's orientation
                                                        // changes, so a vertical item at (5, 40) shifted by
                                                        // 12 becomes (5, 52).
                                                        item.offset = Packing.packInts(
                                                            (before shr 32).toInt() + crossAxisDelta,
                                                            (before and 0xffffffffL).toInt() + axisDelta,
                                                        )
                                                        val keyedCount = item.placeables.size
                                                        for (k in 0 until keyedCount) {
                                                            val provider = item.animator.animations
                                                            if (provider.count != 0) {
                                                                provider.lookup(item.key) as GridItemAnimation?
                                                            }
                                                        }
                                                    }
                                                }
                                                x.consumedScroll = consumedDelta
                                                // After a forward shift, forward scrolling is marked
                                                // as possible even if the result said otherwise.
                                                if (!x.canScrollForward && consumedDelta > 0) {
                                                    x.canScrollForward = true
                                                }
                                                d.applyResult(x, true)
                                                d.placementInvalidator.value = Unit
                                                d.notifyPrefetch(dPx - d.pendingScroll, x)
                                                dhost = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every failed condition above ends here: the remeasure handle is called
                        // when present, and prefetch is told against the stored result.
                        if (!dhost) {
                            d.remeasureHandle?.j()
                            d.notifyPrefetch(dPx - d.pendingScroll, b.value as GridMeasureResult)
                        }
                    }
                    if (Math.abs(d.pendingScroll) <= 0.5f) delta else {
                        val r = delta - d.pendingScroll
                        d.pendingScroll = 0f
                        r
                    }
                }.let { -it }
            }

            // Works as a removal predicate over slot entries. A handle whose key is absent from
            // the key index, or sits at or past the active count, is disposed and gives true; with
            // 3 active slots, indices -1 and 3 are removed.
            5 -> {
                val entry = p as Map.Entry<*, *>
                val livingHandle = entry.value as SlotHandle
                val deploy = c as SlotManager
                val id = entry.key
                val slotIndex = deploy.keyIndex.indexOf(id)
                val outOfRange = slotIndex < 0 || slotIndex >= deploy.activeCount
                if (outOfRange) {
                    livingHandle.dispose()
                    true
                } else {
                    false
                }
            }

            6 -> {
                // Cancels the holder's scope only when the completion carried a throwable; a null
                // argument does nothing.
                if ((p as Throwable?) != null) Cancellation.cancel((c as TaskHolder).scope, null)
                Unit
            }

            7 -> {
                val it = p as TypeRefiner
                (c as RefinableType).refine(it).unwrap()
            }

            // Uses the same drag protocol for the staggered layout, but checks every visible item
            // instead of only the first and last.
            8 -> {
                val delta = -(p as Number).toFloat()
                val d = c as StaggeredScroller
                if ((delta < 0f && !d.canScrollBack()) || (delta > 0f && !d.canScrollAhead())) {
                    0f
                } else {
                    check(Math.abs(d.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: ${d.pendingScroll}" }
                    d.pendingScroll += delta
                    if (Math.abs(d.pendingScroll) > 0.5f) {
                        val b = d.resultState
                        val u = b.value as StaggeredMeasureResult
                        val dPx = d.pendingScroll
                        val consumed = Rounding.roundToInt(dPx)
                        var dhost = false
                        if (!u.remeasureNeeded) {
                            val keys = u.visibleItems
                            // Also needs first indices and lane offsets, because every lane offset
                            // is shifted below.
                            if (keys.isNotEmpty() && u.firstIndices.size != 0) {
                                val cap = u.lineOffsets
                                if (cap.isNotEmpty()) {
                                    // Scrolling in place is only allowed while no visible item crosses a viewport edge.
                                    var fits = true
                                    for (idx in 0 until keys.size) {
                                        val item = keys[idx] as StaggeredItem
                                        // An item fails when the shift moves its main offset
                                        // across zero. An item at 5 shifted by -10 lands at -5, so
                                        // (offset <= 0) no longer matches and the in-place path
                                        // stops.
                                        if (item.nonScrollable || (item.mainOffset() <= 0) != (item.mainOffset() + consumed <= 0)) {
                                            fits = false
                                            break
                                        }
                                        val start = item.mainOffset()
                                        val viewportStart = u.viewportStart
                                        val size = item.sizeWithSpacing
                                        // An item at or before the viewport start fails when the
                                        // shift's size reaches its distance from that edge in the
                                        // shift's direction; the next check applies the same rule
                                        // at the viewport end.
                                        if (start <= viewportStart &&
                                            (if (consumed < 0) item.mainOffset() + size - viewportStart <= -consumed
                                            else viewportStart - item.mainOffset() <= consumed)
                                        ) {
                                            fits = false
                                            break
                                        }
                                        val end = item.mainOffset() + size
                                        val viewportEnd = u.viewportEnd
                                        if (end >= viewportEnd &&
                                            (if (consumed < 0) item.mainOffset() + size - viewportEnd <= -consumed
                                            else viewportEnd - item.mainOffset() <= consumed)
                                        ) {
                                            fits = false
                                            break
                                        }
                                    }
                                    if (fits) {
                                        // Lane offsets drop by consumed while item offsets grow by
                                        // it, the same pairing the grid branch uses for its first
                                        // line.
                                        for (idx in cap.indices) cap[idx] -= consumed
                                        for (idx in 0 until keys.size) {
                                            val item = keys[idx] as StaggeredItem
                                            if (!item.nonScrollable) {
                                                val before = item.offset
                                                val vertical = item.vertical
                                                val mainDelta = if (vertical) consumed else 0
                                                val crossDelta = if (vertical) 0 else consumed
                                                PixelOffset.zero
                                                item.offset = Packing.packInts(
                                                    (before shr 32).toInt() + crossDelta,
                                                    (before and 0xffffffffL).toInt() + mainDelta,
                                                )
                                                val childCount = item.placeables.size
                                                for (child in 0 until childCount) {
                                                    val nodes = item.animator.animations
                                                    if (nodes.count != 0) {
                                                        nodes.lookup(item.key) as StaggeredItemAnimation?
                                                    }
                                                }
                                            }
                                        }
                                        u.consumedScroll = consumed
                                        if (!u.canScrollForward && consumed > 0) {
                                            u.canScrollForward = true
                                        }
                                        d.applyResult(u, true)
                                        d.placementInvalidator.value = Unit
                                        d.notifyPrefetch(dPx - d.pendingScroll, u)
                                        dhost = true
                                    }
                                }
                            }
                        }
                        if (!dhost) {
                            d.remeasureHandle?.j()
                            d.notifyPrefetch(dPx - d.pendingScroll, b.value as StaggeredMeasureResult)
                        }
                    }
                    if (Math.abs(d.pendingScroll) <= 0.5f) delta else {
                        val r = delta - d.pendingScroll
                        d.pendingScroll = 0f
                        r
                    }
                }.let { -it }
            }

            // Collects alignment lines for a placed child: it lays the child out first when the
            // child's lines are dirty, then adds each line value at the child's inner coordinator.
            9 -> {
                val node = p as LinesOwner
                if (node.isPlaced()) {
                    if (node.lines().dirty) node.layoutChildren()
                    val changes = node.lines().lineValues
                    val scope = c as AlignmentTracker
                    for (entry in changes.entries) {
                        val key = entry.key as LineKey
                        AlignmentTracker.addLine(scope, key, (entry.value as Number).toInt(), node.innerCoordinator())
                    }
                    // Walks parent coordinators up to the tracker owner's inner coordinator and
                    // adds every line found on the way. A null parent before reaching the owner
                    // throws NullPointerException from the !! operator.
                    var node2: Coordinator = node.innerCoordinator().parentCoordinator!!
                    while (node2 != scope.owner.innerCoordinator()) {
                        val map = scope.linesOf(node2)
                        for (key in map.keys) {
                            val line = key as LineKey
                            AlignmentTracker.addLine(scope, line, scope.positionOf(node2, line), node2)
                        }
                        node2 = node2.parentCoordinator!!
                    }
                }
                Unit
            }

            10 -> {
                val v = (p as Number).toFloat()
                (c as SwipeController).state.offset.update(v)
                Unit
            }

            11 -> {
                val writer = p as PropertyReceiver
                val properties = SemanticsProps.delegatedProperties
                val key = PropertyKeys.styledTextKey
                properties[20]
                // Stores the captured styled text under the styled-text key of the receiver.
                key.set(writer, c as StyledText)
                Unit
            }

            12 -> {
                // Cancels the captured task on any completion, with or without a throwable.
                p as Throwable?
                (c as TaskHandle).cancel()
                Unit
            }

            13 -> {
                // Completes the resume handle with null on any completion.
                p as Throwable?
                (c as ResumeHandle).complete(null)
                Unit
            }

            14 -> {
                (p as Point).packed
                (c as PressHandler).onPress()
                Unit
            }

            15 -> {
                // The packed value is wrapped again in a Point and passed to the function the
                // holder stores, which is read at call time.
                val v = (p as Point).packed
                ((c as ValueHolder).value as Function1<Any?, Any?>).invoke(Point(v))
                Unit
            }

            16 -> {
                val throwable = p as Throwable?
                val holder = c as FutureJob
                // A null argument requires the future to be done already, otherwise
                // IllegalArgumentException is thrown. A CancellationException cancels the future
                // with true. Any other throwable fails it with its cause, or with the throwable
                // itself when there is no cause.
                if (throwable == null) {
                    if (!holder.future.isDone) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                } else if (throwable is CancellationException) {
                    holder.future.cancel(true)
                } else {
                    holder.future.setFailure(throwable.cause ?: throwable)
                }
                Unit
            }

            17 -> {
                val source = p as Coordinates
                // Position relative to the parent at the origin, or the origin itself when there
                // is no parent; only the y component is stored.
                val wrapped = source.parent()?.localPositionOf(source, Point.ORIGIN) ?: Point.ORIGIN
                (c as FloatValue).setFloat(Point.y(wrapped))
                Unit
            }

            18 -> {
                val b = p as DefinitionModule
                // Registers the captured Context as a root-qualified singleton definition with no
                // secondary types, and marks it eager when the module asks for eager start.
                val d = ContextProvider(c as Context, 2)
                val ctx = ScopeRegistry.rootQualifier
                val kind = DefinitionKind.Singleton
                val scope: List<Nothing> = emptyList()
                val factory = SingleFactory(Definition(ctx, Context::class, null, d, kind, scope))
                b.register(factory)
                if (b.eagerStart) b.markEager(factory)
                Unit
            }

            // Returns the counter value from before the increment, so successive calls give
            // consecutive ids; the string is only cast.
            19 -> {
                (p as String)
                ((c as IdGenerator).counter as AtomicInteger).getAndIncrement()
            }

            20 -> {
                val symbol = p as CallableMember
                // True only for declared members whose owning class has a qualified name that is a
                // key of the mutable-to-read-only map. Other member kinds give false, and a
                // container that is not a class throws on the cast.
                if (symbol.kind() == MemberKind.DECLARATION) {
                    c as BuiltInsCustomizer
                    val owner = symbol.container() as ClassDecl
                    ClassMapping.prefix
                    ClassMapping.mutableToReadOnly.containsKey(DescriptorNames.qualifiedNameOf(owner))
                } else {
                    false
                }
            }

            21 -> {
                val classifier = p as ModuleDecl
                val builtIns = classifier.builtIns()
                TypeVariance.INVARIANT
                // Builds an array type of the captured built-ins' Any type from the module's own
                // built-ins.
                builtIns.arrayTypeOf((c as BuiltInTypes).anyType())
            }

            22 -> {
                val entry = p as PriceAmount
                val price = entry.amount
                val formatter = (c as PriceAxisFormatter).formatter
                // Formats the amount in compact short form with its currency's code, passing 1 as
                // the last argument.
                formatter.formatCompactShort(price, entry.currency.currencyCode, 1)
            }

            23 -> {
                // The number is narrowed to a byte before formatting, so 300 becomes 44.
                val s1 = ByteText.format((p as Number).toByte())
                (c as StringBuilder).append(s1)
                Unit
            }

            24 -> {
                val pipeline = p as ConstrainBlock
                val parent = pipeline.parent
                // Pins the vertical anchor to the parent's top at 16, the leading anchor to the
                // parent's start at 0 and the trailing anchor to the captured reference at 8, then
                // stretches the size.
                AnchorLinks.linkVertical(pipeline.verticalAnchor, parent.topEdge, 16f, 4)
                EdgeLinks.linkHorizontal(pipeline.leadingAnchor, parent.startEdge, 0.0f, 6)
                EdgeLinks.linkHorizontal(pipeline.trailingAnchor, c as LayoutRef, 8f, 4)
                pipeline.applySize(SizeRule(DimensionSpec.stretch))
                Unit
            }

            25 -> {
                val method = p as Method
                // A method qualifies unless it is synthetic or, in an enum class, is the
                // no-argument values or the valueOf that takes one String; a values(int) in an
                // enum still qualifies.
                val isCacheable =
                    !method.isSynthetic &&
                        (!(c as ClassWrapper).jClass.isEnum ||
                            ((method.name != "values" || method.parameterTypes.isNotEmpty()) &&
                                (method.name != "valueOf" ||
                                    !Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java)))))
                isCacheable
            }

            26 -> {
                val pair = c as Pair<*, *>
                // Applies the pair's first element as text to the receiver.
                SemanticsProps.applyText(p as PropertyReceiver, pair.first as String)
                Unit
            }

            27 -> {
                p as CallableMember
                // Checks whether the key that e gives for the captured source is present in the
                // special-members table; the member argument is only cast.
                SpecialMembers.bySignature.containsKey(com.bumptech.glide.j_2.e(c as SignatureSource))
            }

            28 -> {
                p as Throwable?
                FrameScheduler.choreographer.removeFrameCallback(c as Choreographer.FrameCallback)
                Unit
            }

            else -> {
                val listener = p as TypeParam
                val resolver = c as TypeParamResolver
                // A type parameter that is not in the resolver's index map gives null. Otherwise
                // the result's index is the resolver's offset plus the mapped position, so offset
                // 2 and position 1 give 3.
                val spanCount = (resolver.typeParameterIndices as LinkedHashMap<*, *>)[listener] as Int?
                if (spanCount == null) {
                    null
                } else {
                    val info = resolver.context as ResolveContext
                    val l1 = info.components as JavaComponents
                    val otherScope = info.lazyTypes as LazyRef
                    val ctx = ResolveContext(l1, resolver, otherScope)
                    val owner = resolver.ownerDeclaration as Declaration
                    val typeParams = owner.annotations
                    // The new context combines the outer components and lazy types with this
                    // resolver, and is extended with the owner's annotations.
                    val params = ContextHelpers.withAnnotations(ctx, typeParams)
                    val index = resolver.indexOffset + spanCount
                    ResolvedTypeParam(params, listener, index, owner)
                }
            }
        }
    }
}
