/*
 * Three shared one-argument functions in one class, picked by kind. Each casts the argument to
 * f1.g_2 and passes its fields, paired with fields of its c field, to ea.b_2.i0 and ed.a_2.L.
 * InvoicesScreenLambda attaches CHAT_BUTTON and SETTINGS_BUTTON to its two AppbarButton calls and
 * FAB to its FabButton.
 */
package app.invoices.ui

class InvoiceConstraints(arity: Int, @JvmField val kind: Int) : kotlin.jvm.internal.r_2(arity), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val scope = arg as f1.g_2
                val top = scope.e
                val parent = scope.c
                val parentTop = parent.c
                val margin = 8f
                ea.b_2.i0(top, parentTop, margin, 4)
                val parentStart = parent.b
                ed.a_2.L(scope.d, parentStart, margin, 4)
                return Unit
            }
            // Differs from kind 0 only in the L call, which pairs scope.f with parent.d instead of
            // scope.d with parent.b.
            1 -> {
                val scope = arg as f1.g_2
                val top = scope.e
                val parent = scope.c
                val parentTop = parent.c
                val margin = 8f
                ea.b_2.i0(top, parentTop, margin, 4)
                val parentEnd = parent.d
                ed.a_2.L(scope.f, parentEnd, margin, 4)
                return Unit
            }
            else -> {
                // FAB's kind 2 and any higher kind land here. In every call shown, a non-zero
                // margin such as 8f or 36f goes with 4, and 0f goes with 6.
                val scope = arg as f1.g_2
                val bottom = scope.g
                val parent = scope.c
                ea.b_2.i0(bottom, parent.e, 36f, 4)
                val parentStart = parent.b
                ed.a_2.L(scope.d, parentStart, 0.0f, 6)
                val parentEnd = parent.d
                ed.a_2.L(scope.f, parentEnd, 0.0f, 6)
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val CHAT_BUTTON = InvoiceConstraints(1, 0)

        @JvmField
        val SETTINGS_BUTTON = InvoiceConstraints(1, 1)

        @JvmField
        val FAB = InvoiceConstraints(1, 2)
    }
}
