/*
 * Provides two-argument lambdas selected by an integer variant. Variant 0 turns a size and a
 * layout direction into an offset, and every other variant passes the int in p2 to a unit
 * conversion on the IntScope in p1. Any variant above 15 uses toDp. The companion holds one shared
 * instance for each variant from 0 to 16.
 */
package app.ui.render

import kotlin.jvm.internal.Lambda

/**
 * Two-argument lambdas whose body is chosen by [variant]; most pass an int to a method of the
 * first argument.
 */
class IntArgFunction2(arity: Int, val variant: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        // Variant 0 yields round(rawValue) for any direction other than Ltr and round(0) for Ltr,
        // because the factor is 1 + 1 or 1 - 1. For example, rawValue 7 in Rtl gives 2 × 3.5 =
        // 7.0.
        0 -> { val rawValue = (p1 as Number).toInt()
        app.render.Rounding.round((1 + if (p2 as app.render.LayoutDirection != app.render.LayoutDirection.Ltr) -1.0f * -1 else -1.0f) * (rawValue / 2.0f)) }
            1 -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
        2 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        3 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        4 -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
        5 -> (p1 as app.render.IntScope).toSp((p2 as Number).toInt())
        6 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        7 -> (p1 as app.render.IntScope).toEm((p2 as Number).toInt())
        8 -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
        9 -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
        10 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        11 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        12 -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
        13 -> (p1 as app.render.IntScope).toSp((p2 as Number).toInt())
        14 -> (p1 as app.render.IntScope).toPx((p2 as Number).toInt())
        15 -> (p1 as app.render.IntScope).toEm((p2 as Number).toInt())
        else -> (p1 as app.render.IntScope).toDp((p2 as Number).toInt())
    }

    /**
     * Every instance has arity 2; ARG_16 reaches the else branch and so converts with toDp.
     */
    companion object {
        val ARG_0 = IntArgFunction2(2, 0)
        val ARG_1 = IntArgFunction2(2, 1)
        val ARG_2 = IntArgFunction2(2, 2)
        val ARG_3 = IntArgFunction2(2, 3)
        val ARG_4 = IntArgFunction2(2, 4)
        val ARG_5 = IntArgFunction2(2, 5)
        val ARG_6 = IntArgFunction2(2, 6)
        val ARG_7 = IntArgFunction2(2, 7)
        val ARG_8 = IntArgFunction2(2, 8)
        val ARG_9 = IntArgFunction2(2, 9)
        val ARG_10 = IntArgFunction2(2, 10)
        val ARG_11 = IntArgFunction2(2, 11)
        val ARG_12 = IntArgFunction2(2, 12)
        val ARG_13 = IntArgFunction2(2, 13)
        val ARG_14 = IntArgFunction2(2, 14)
        val ARG_15 = IntArgFunction2(2, 15)
        val ARG_16 = IntArgFunction2(2, 16)
    }
}
