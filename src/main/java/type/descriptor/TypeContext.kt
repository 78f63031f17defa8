/*
 * Pairs a receiver type, passed to D4.a_2, with a scope and either a Pa.b_2 or a Pa.f_2
 * descriptor. The kind field records which constructor ran, so toString casts the stored
 * descriptor back to the right type.
 */
package type.descriptor

import Fb.z_2
import ob.f_2
import type.descriptor.d_2

class TypeContext : D4.a_2, d_2 {
    // 0: built from a class descriptor, 1: built from a declaration descriptor
    private val kind: Int
    /**
     * Typed Any because it holds either descriptor type; kind tells them apart.
     */
    private val declarationDescriptor: Any
    private val scope: f_2

    constructor(declarationDescriptor: Pa.b_2, receiverType: z_2, scope: f_2) : super(receiverType) {
        this.kind = 1
        this.declarationDescriptor = declarationDescriptor
        this.scope = scope
    }


    constructor(classDescriptor: Pa.f_2, receiverType: z_2, scope: f_2) : super(receiverType) {
        this.kind = 0
        this.declarationDescriptor = classDescriptor
        this.scope = scope
    }

    fun getScope(): f_2 {
        return scope
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "Cxt { ${declarationDescriptor as Pa.b_2} }"
            else -> "${b()}: Ctx { ${declarationDescriptor as Pa.f_2} }"
        }
    }
}
