package constraint.tracking

import L3.v_2

/**
 * Holder for the shared log tag; never instantiated.
 */
abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val TAG: String = v_2.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
