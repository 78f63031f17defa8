/*
 * Exposes a function returning a ViewParent's own parent, one level up per call.
 */
package view.support

import android.view.ViewParent

object ViewParentGetter {
    val PARENT_GETTER = {
        p: ViewParent -> p.parent
    }

}
