/*
 * Bundles three deferred constructions behind one Function0, selected by switchId. Case 0 loads a
 * value parameter's annotations through the annotation loader of a CloudAccountRestorer's context.
 * Case 1 builds a DateRangeState from optional start and end times, a range, a display mode, a
 * date filter and a locale. Any other id builds a LayoutNode for a view factory and returns its
 * layoutNode. The five Any? slots change meaning by case, so the casts in invoke must match what
 * the chosen constructor put in each slot.
 */
package app.lambdas

import android.content.Context
import android.view.View
import collections.CollectionsUtil
import datepicker.DateFilter
import datepicker.DateRangeState
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange
import node.Owner
import proto.ProtoValueParameter
import protobuf.MessageLite
import runtime.CompositionContext
import runtime.CompositionParent
import saveable.SaveableStateRegistry
import viewinterop.LayoutNode

class DeferredValueSupplier : Lambda<Any?>, Function0<Any?> {
    @JvmField val switchId: Int
    @JvmField val firstParam: Any?
    @JvmField val secondParam: Any?
    @JvmField val thirdParam: Any?
    @JvmField val fourthParam: Any?
    @JvmField val context: Int
    @JvmField val fifthParam: Any?

    constructor(
        context: Int,
        switchId: Int,
        firstParam: Any?,
        secondParam: Any?,
        thirdParam: Any?,
        fourthParam: Any?,
        fifthParam: Any?
    ) : super(0) {
        // This constructor takes switchId as given, so the caller chooses the case; the typed
        // constructor below always sets 1.
        this.switchId = switchId
        this.firstParam = firstParam
        this.secondParam = secondParam
        this.thirdParam = thirdParam
        this.fourthParam = fourthParam
        this.context = context
        this.fifthParam = fifthParam
    }

    /**
     * The argument order differs from the field order, so the thirdParam slot gets the range and
     * the fourthParam slot the filter.
     */
    constructor(
        firstParam: Long?,
        secondParam: Long?,
        thirdParam: IntRange?,
        context: Int,
        fourthParam: DateFilter?,
        fifthParam: Locale?
    ) : super(0) {
        this.switchId = 1
        this.firstParam = firstParam
        this.secondParam = secondParam
        this.thirdParam = thirdParam
        this.context = context
        this.fourthParam = fourthParam
        this.fifthParam = fifthParam
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val loader = ((firstParam as CloudAccountRestorer).context.components as SettingsContent).annotationLoader
            val index = context
            val parameterProto = fifthParam as ProtoValueParameter
            CollectionsUtil.toList(
                loader.loadValueParameterAnnotations(
                    secondParam as Container,
                    thirdParam as MessageLite,
                    fourthParam as CallableKind,
                    index,
                    parameterProto
                )
            )
        }
        1 -> {
            val range = thirdParam as IntRange
            val locale = fifthParam as Locale
            // Start and end stay nullable and reach DateRangeState unchanged.
            val start = firstParam as Long?
            val end = secondParam as Long?
            val displayMode = context
            val filter = fourthParam as DateFilter
            DateRangeState(start, end, range, displayMode, filter, locale)
        }
        else -> {
            val view = fifthParam as View?
            val owner = view as Owner
            val parent = (thirdParam as CompositionParent) as CompositionContext
            val viewContext = firstParam as Context
            // On the JVM this cast checks only that the object is a Function1, so a factory with
            // other parameter types fails only when it is called.
            val factory = secondParam as Function1<Context, View>
            val registry = fourthParam as SaveableStateRegistry
            val key = context
            LayoutNode(viewContext, factory, parent, registry, key, owner).layoutNode
        }
    }
}
