/*
 * Three shared one-argument functions in one class, picked by kind. Kinds 0 and 1 cast the
 * argument to f1.g_2 and pass its fields, always with 0f and 6, to ea.b_2.i0 and ed.a_2.L. Any
 * other kind maps an item index to an InvoiceListItemType. InvoiceRowLambda passes DIVIDER and
 * DEBUG_INFO with its divider and debug refs.
 */
package app.invoices.ui

class HeaderCardSelector(arity: Int, @JvmField val kind: Int) : kotlin.jvm.internal.r_2(arity), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // CONTENT_TYPE has kind 2, and it takes the else branch like any kind above 1: index 0
        // gives Header, 1 or -3 gives Card, and a non-Number argument fails the cast.
        when (kind) {
            0 -> {
                val scope = arg as f1.g_2
                ea.b_2.i0(scope.g, scope.c.e, 0.0f, 6)
                return Unit
            }
            1 -> {
                val scope = arg as f1.g_2
                val top = scope.e
                val parent = scope.c
                ea.b_2.i0(top, parent.c, 0.0f, 6)
                val parentStart = parent.b
                ed.a_2.L(scope.d, parentStart, 0.0f, 6)
                return Unit
            }
            else -> return if ((arg as Number).toInt() == 0) InvoiceListItemType.Header else InvoiceListItemType.Card
        }
    }

    companion object {
        @JvmField
        val DIVIDER = HeaderCardSelector(1, 0)

        @JvmField
        val DEBUG_INFO = HeaderCardSelector(1, 1)

        // Content type by item index: the first item is the header
        @JvmField
        val CONTENT_TYPE = HeaderCardSelector(1, 2)
    }
}
