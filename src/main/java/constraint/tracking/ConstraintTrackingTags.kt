/*
 * Holds the WorkManager-prefixed log tag for constraint-tracking worker code.
 */
package constraint.tracking

import androidx.work.Logger as v_2

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val TAG: String = v_2.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
