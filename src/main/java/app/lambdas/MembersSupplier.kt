/*
 * Defers annotation loading for one callable. switchId 0 loads its callable annotations, and any
 * other value loads its extension-receiver annotations. Both go through the annotation loader of
 * the CloudAccountRestorer's context, keyed by the containing declaration's class id, and a
 * missing class id gives DefaultValues.EMPTY.
 */
package app.lambdas

import collections.CollectionsUtil
import collections.DefaultValues
import descriptors.DeclarationDescriptor
import kotlin.jvm.internal.Lambda
import protobuf.MessageLite

class MembersSupplier(
    @JvmField val context: CloudAccountRestorer,
    @JvmField val classId: MessageLite,
    @JvmField val filter: CallableKind,
    @JvmField val switchId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val context = this.context
            val z = context.getClassId(context.context.containingDeclaration as DeclarationDescriptor)
            val list = if (z != null) {
                // Only this branch copies the loader's result with CollectionsUtil.toList; the
                // receiver branch returns the loader's result unchanged.
                CollectionsUtil.toList(
                    (context.context.components as SettingsContent).annotationLoader
                        .loadCallableAnnotations(z, classId, filter)
                )
            } else {
                null
            }
            list ?: DefaultValues.EMPTY
        }
        else -> {
            val context = this.context
            val z = context.getClassId(context.context.containingDeclaration as DeclarationDescriptor)
            val list = if (z != null) {
                (context.context.components as SettingsContent).annotationLoader
                    .loadExtensionReceiverAnnotations(z, classId, filter)
            } else {
                null
            }
            list ?: DefaultValues.EMPTY
        }
    }
}
