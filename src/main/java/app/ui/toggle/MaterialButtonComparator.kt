/*
 * Orders values by one of two rules chosen by kind. Kind 0 orders buttons of a toggle group with
 * unchecked before checked, then unpressed before pressed, then by child index in the group. Every
 * other kind compares values of type z_2 by the string form of what the context function returns
 * for each.
 */
package app.ui.toggle

import Fb.z_2
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Comparator
import kotlin.jvm.functions.Function1

class MaterialButtonComparator(@JvmField val context: Any, @JvmField val kind: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            0 -> {
                val buttonA = a as MaterialButton
                val buttonB = b as MaterialButton
                // Boolean compareTo puts false before true. For two unchecked, unpressed buttons
                // at child indexes 2 and 0, the result is positive, so the index-0 button sorts
                // first.
                val selectedCompare: Int = buttonA.isChecked.compareTo(buttonB.isChecked)
                if (selectedCompare == 0) {
                    val pressedCompare: Int = buttonA.isPressed.compareTo(buttonB.isPressed)
                    if (pressedCompare == 0) {
                        val testImg: ViewGroup = this.context as MaterialButtonToggleGroup
                        testImg.indexOfChild(buttonA).compareTo(testImg.indexOfChild(buttonB))
                    } else {
                        pressedCompare
                    }
                } else {
                    selectedCompare
                }
            }
            else -> {
                val kTypeA = a as z_2
                // Here context must be a one-argument function; it is called once for each side on
                // every comparison, and equal strings compare as 0.
                val kTypeStringFunction = context as Function1<in z_2, *>
                val textA = kTypeStringFunction.invoke(kTypeA).toString()
                val kTypeB = b as z_2
                compareValues(textA, kTypeStringFunction.invoke(kTypeB).toString())
            }
        }
    }
}
