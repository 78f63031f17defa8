/*
 * Maps an integer index through the context's name resolver to a class id, then to an i_2,
 * choosing the lookup by resolveMode and by the id's c flag. Every branch casts nameResolver to
 * f_2 and settings to SettingsContent, so a context holding other types throws ClassCastException.
 */
package app.lambdas

import M3.x_2
import Pa.X_2
import Pa.i_2
import U3.e_2
import lb.f_2

class ClassIdResolver(
    val context: CurrentAccountRepository,
    val resolveMode: Int,
) : (Int) -> i_2? {
    // Mode 0 resolves local ids directly; any other mode skips local ids and keeps only X_2 results.
    override fun invoke(index: Int): i_2? =
        when (resolveMode) {
            0 -> {
                val classId = x_2.u(context.context.nameResolver as f_2, index)
                if (classId.c) {
                    (context.context.settings as SettingsContent).resolveClass(classId)
                } else {
                    e_2.w(
                        (context.context.settings as SettingsContent).module,
                        classId
                    )
                }
            }
            else -> {
                val classId = x_2.u(context.context.nameResolver as f_2, index)
                if (!classId.c) {
                    e_2.w(
                        (context.context.settings as SettingsContent).module,
                        classId
                    ) as? X_2
                } else {
                    // With a nonzero mode, any id whose c flag is set resolves to null.
                    null
                }
            }
        }
}
