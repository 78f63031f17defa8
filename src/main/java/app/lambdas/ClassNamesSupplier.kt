/*
 * Packs two unrelated no-argument callbacks into one lambda class, picked by the switchId that
 * each constructor fixes. Form 0 loads the delegate-field or backing-field annotations of a
 * property. It does this through the annotation loader reached from a CloudAccountRestorer's
 * context, and falls back to DefaultValues.EMPTY. Form 1 launches a CloseDrawerTask on a coroutine
 * scope, but only when isNested is true and the drawer's swipe state confirms the change to
 * Closed.
 */
package app.lambdas

import collections.CollectionsUtil
import collections.DefaultValues
import coroutines.Builders
import coroutines.CoroutineScope
import descriptors.DeclarationDescriptor
import drawer.CloseDrawerTask
import drawer.DrawerState
import drawer.DrawerValue
import kotlin.jvm.internal.Lambda
import proto.ProtoProperty
import scopes.ContextScope

class ClassNamesSupplier : Lambda<Any?>, Function0<Any?> {
    /**
     * 0 selects the annotation form and 1 the drawer form; invoke treats any value other than 0 as
     * the drawer form.
     */
    @JvmField val switchId: Int
    @JvmField val source: Any?
    @JvmField val isNested: Boolean
    /**
     * Holds the ProtoProperty in form 0 and the coroutine scope in form 1, so its cast in invoke
     * depends on switchId.
     */
    @JvmField val value: Any?

    constructor(resolver: CloudAccountRestorer, isNested: Boolean, proto: ProtoProperty) : super(0) {
        this.switchId = 0
        this.source = resolver
        this.isNested = isNested
        this.value = proto
    }

    constructor(isNested: Boolean, state: DrawerState, scope: ContextScope) : super(0) {
        this.switchId = 1
        this.isNested = isNested
        this.source = state
        this.value = scope
    }

    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val resolver = source as CloudAccountRestorer
            val z = resolver.getClassId(resolver.context.containingDeclaration as DeclarationDescriptor)
            val list = if (z != null) {
                val context = resolver.context
                val isNested = this.isNested
                val proto = value as ProtoProperty
                // True loads delegate-field annotations and false loads backing-field annotations
                // for the same class id and proto.
                if (isNested) {
                    CollectionsUtil.toList(
                        (context.components as SettingsContent).annotationLoader.loadDelegateFieldAnnotations(z, proto)
                    )
                } else {
                    CollectionsUtil.toList(
                        (context.components as SettingsContent).annotationLoader.loadBackingFieldAnnotations(z, proto)
                    )
                }
            } else {
                // Without a class id no lookup is possible, so the result falls through to the
                // empty default below.
                null
            }
            list ?: DefaultValues.EMPTY
        }
        else -> {
            // Here isNested decides whether closing is attempted at all; when false, invoke only
            // returns Unit.
            if (isNested) {
                val state = source as DrawerState
                // Only close when the state accepts the closed value.
                if (state.swipeState.confirmValueChange.invoke(DrawerValue.Closed) as Boolean) {
                    val task = CloseDrawerTask(state, null)
                    Builders.launch(value as CoroutineScope, null, null, task, 3)
                }
            }
            Unit
        }
    }
}
