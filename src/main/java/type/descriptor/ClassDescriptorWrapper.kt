/*
 * Wraps an f_2 as a d_2 and forwards b() to its r(). Equality, hashing and text all depend only on
 * the wrapped descriptor.
 */
package type.descriptor

import Fb.z_2
import Pa.f_2
import type.descriptor.d_2

class ClassDescriptorWrapper(private val classDescriptor: f_2) : d_2 {
    fun getClassDescriptor(): f_2 {
        return classDescriptor
    }

    override fun b(): z_2 {
        return classDescriptor.r()
    }

    override fun equals(other: Any?): Boolean {
        // Any non-wrapper is compared as null, so it is never equal under the usual equals
        // contract.
        val otherDescriptor = if (other is ClassDescriptorWrapper) other.classDescriptor else null
        return classDescriptor == otherDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.r()}}"
    }
}
