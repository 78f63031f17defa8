/*
 * Supplies either a constant of a property or a lazy holder for it, depending on switchId. Ids 0
 * and 2 load a property constant or an annotation default value, read through the annotation
 * loader against the property's return type. Id 1 and any other value wrap a new TypeSupplier with
 * id 0 or 2 in a nullable lazy value from the storage manager. The load itself then runs inside
 * that lazy value rather than here.
 */
package app.lambdas

import constants.ConstantValue
import deserialized.DeserializedProperty
import descriptors.DeclarationDescriptor
import kotlin.jvm.internal.Lambda
import proto.ProtoProperty
import storage.LockingStorageManager

class TypeSupplier(
    @JvmField val context: CloudAccountRestorer,
    @JvmField val typeProto: ProtoProperty,
    @JvmField val function: DeserializedProperty,
    @JvmField val switchId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val context = this.context
            // The !! makes a missing class id throw here, unlike the annotation suppliers that
            // fall back to an empty list.
            val z = context.getClassId(context.context.containingDeclaration as DeclarationDescriptor)!!
            val loader = (context.context.components as SettingsContent).annotationLoader
            val returnType = function.returnType
            loader.loadPropertyConstant(z, typeProto, returnType) as ConstantValue?
        }
        1 -> {
            val context = this.context
            val storageManager = (context.context.components as SettingsContent).storageManager
            // The inner supplier reuses the same context, proto and property, changing only the id
            // to 0.
            val supplier = TypeSupplier(context, typeProto, function, 0)
            (storageManager as LockingStorageManager).createNullableLazyValue(supplier)
        }
        2 -> {
            val context = this.context
            val z = context.getClassId(context.context.containingDeclaration as DeclarationDescriptor)!!
            val loader = (context.context.components as SettingsContent).annotationLoader
            val returnType = function.returnType
            loader.loadAnnotationDefaultValue(z, typeProto, returnType) as ConstantValue?
        }
        else -> {
            val context = this.context
            val storageManager = (context.context.components as SettingsContent).storageManager
            // Same as id 1, but the inner supplier uses id 2, so the lazy value yields the
            // annotation default value.
            val supplier = TypeSupplier(context, typeProto, function, 2)
            (storageManager as LockingStorageManager).createNullableLazyValue(supplier)
        }
    }
}
