package app.render

import R1.S
import R1.T_2
import Z.A0_2
import Z.Z0_2
import Z.u0_2
import Zb.z0_2
import android.app.Application
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.os.Build
import androidx.appcompat.widget.t1_2
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.common.utils.network.BigDecimalSerializer
import com.zenridor.common.utils.network.CurrencySerializer
import com.zenridor.common.utils.network.DateTimeSerializer
import com.zenridor.invoices.TofuApplication
import `j$`.util.concurrent.ConcurrentHashMap
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import paging.i1_2

/**
 * Single-argument callback that runs one of several small actions, chosen by [kind],
 * against the captured [target].
 */
class ActionDispatcher2(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    private fun applyPendingChanges(p1: Any?): Any? {
        val holder = target as j0.w_2
        if (holder.h) return Unit
        synchronized(holder.f) {
            val state = holder.i!!
            val res = state.b!!
            val idx = state.d
            val group = state.c ?: u.r_2().also { state.c = it; state.f.j(res, it) }
            state.c(p1, idx, res, group)
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val it = p1 as Throwable?
            val settings = target as S
            if (it != null) settings.g.G(T_2(it))
            if (settings.i.a()) (settings.i.getValue() as T1.i_2).close(); Unit
        }
        1 -> { val p = p1 as ob.c_2; val g = target as Sa.F_2; g.z as Sa.J_2; val b = g.i; Sa.B_2(g, p, b) }
        2 -> { val fm = p1 as T0.o_2; val m = T0.o_2(null, fm.b, fm.c, fm.d, fm.e); val service = target as T0.e_2; service.a(m).d }
        3 -> {
            val startKoinIn = p1 as Rc.a_2
            val application = target as TofuApplication
            val k = startKoinIn.a
            if ((startKoinIn.a.v as B0.y_2).u(Wc.a_2.INFO)) (k.v as B0.y_2).v(Wc.a_2.INFO, "[init] declare Android Context")
            when (application) { is Application -> k.q(na.A_2.a(T9.v_2.G(Lc.a_2(application, 0))), true, false); else -> k.q(na.A_2.a(T9.v_2.G(B0.o_2(application, 18))), true, false) }
            val modules = a9.j_2.a
            if ((k.v as B0.y_2).u(Wc.a_2.INFO)) {
                val start = System.nanoTime()
                k.q(modules, startKoinIn.b, false)
                val tot = (System.nanoTime() - start) / 1E06
                B0.y_2.h(Wc.a_2.INFO, "Started ${((k.i as K9.y_2).i as ConcurrentHashMap<*, *>).size} definitions in $tot ms")
            } else k.q(modules, startKoinIn.b, false)
            Unit
        }
        4 -> { (target as X6.c_2).a.b(); Unit }
        5 -> {
            val q = p1 as ob.c_2
            val m = (target as U3.b_2).d as Map<ob.c_2, Any?>
            val r = m.filterTo(LinkedHashMap()) { it.key == q || (!q.d() && it.key == q.e()) }.ifEmpty { null }
            r?.minByOrNull { ea.b_2.v0(it.key, q).b().length }?.value
        }
        6 -> { val r = target as Wb.k<Unit>; r.resumeWith(Result.success(Unit)); Unit }
        7 -> {
            val t = p1 as Throwable?
            val e = Wb.K_2.a("Recomposer effect job completed", t)
            val c = target as A0_2
            synchronized(c.b) {
                val job = c.c
                if (job != null) {
                    c.r.l(null, u0_2.ShuttingDown)
                    job.f(e)
                    c.o = null
                    job.W(F.X_2(17, c, t))
                } else {
                    c.d = e
                    c.r.l(null, u0_2.ShutDown)
                }
            }
            Unit
        }
        8 -> { (target as Z.w_2).x(p1); Unit }
        9 -> { val r = target as u.t_2; if (p1 is j0.B_2) p1.d(4); r.a(p1); Unit }
        10 -> { val qName = p1 as Va.e_2; val bean = target as bb.c_2; Za.c_2.b(bean.d, qName, bean.i) }
        11 -> {
            val cfg = p1 as nc.i_2
            cfg.f = true; cfg.d = true; cfg.c = true; cfg.b = false
            val builder = D1.e_2(10)
            builder.k(Date::class, DateTimeSerializer)
            builder.k(BigDecimal::class, BigDecimalSerializer)
            val provider = (target as bd.a_2).a(DefaultCurrencyProvider::class, null, null) as DefaultCurrencyProvider
            builder.k(Currency::class, CurrencySerializer(provider))
            val appModule = D1.e_2(builder.c as HashMap<*, *>, builder.d as HashMap<*, *>, builder.e as HashMap<*, *>, builder.f as HashMap<*, *>, builder.b as HashMap<*, *>)
            // Combine the configured module with the app's serializers.
            val merged = D1.e_2(10)
            cfg.p.u(merged)
            appModule.u(merged)
            cfg.p = D1.e_2(merged.c as HashMap<*, *>, merged.d as HashMap<*, *>, merged.e as HashMap<*, *>, merged.f as HashMap<*, *>, merged.b as HashMap<*, *>)
            Unit
        }
        12 -> { (target as gc.h_2).c(); Unit }
        13 -> {
            val kc = p1 as Ua.b_2
            val ms = target as J0.c_2
            val msTmp = HashMap<Any?, Any?>()
            val msp = HashMap<Any?, Any?>()
            val gh = HashMap<Any?, Any?>()
            val v = X6.k(ms, msTmp, msp)
            val klass = kc.a
            for (method in klass.declaredMethods) {
                val b = v.h0(ob.f_2.e(method.name), zc.l_2.H(method))
                for (annotation in method.declaredAnnotations) T9.z_2.O(b, annotation)
                val parameterAnnotations = method.parameterAnnotations
                for (index in parameterAnnotations.indices) {
                    for (annotation in parameterAnnotations[index]) {
                        val annotationClass = v3.B_2.l(v3.B_2.j(annotation))
                        val argumentVisitor: t1_2? = b.w1(index, Va.d_2.a(annotationClass), Ua.a_2(annotation))
                        if (argumentVisitor != null) T9.z_2.P(argumentVisitor, annotation, annotationClass)
                    }
                }
                b.e()
            }
            for (constructor in klass.declaredConstructors) {
                val b = v.h0(ob.h_2.e, zc.l_2.k(constructor))
                for (annotation in constructor.declaredAnnotations) T9.z_2.O(b, annotation)
                val parameterAnnotations = constructor.parameterAnnotations
                if (parameterAnnotations.isNotEmpty()) {
                    // Annotations may cover only the trailing parameters (e.g. synthetic leading ones are skipped).
                    val ps = constructor.parameterTypes.size - parameterAnnotations.size
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = v3.B_2.l(v3.B_2.j(annotation))
                            val argumentVisitor: t1_2? = b.w1(index + ps, Va.d_2.a(annotationClass), Ua.a_2(annotation))
                            if (argumentVisitor != null) T9.z_2.P(argumentVisitor, annotation, annotationClass)
                        }
                    }
                }
                b.e()
            }
            for (field in klass.declaredFields) {
                val b = v.g0(ob.f_2.e(field.name), zc.l_2.w(field))
                for (annotation in field.declaredAnnotations) T9.z_2.O(b, annotation)
                b.e()
            }
            hb.d_2(msTmp, msp, gh)
        }
        14 -> { val value = p1; (target as i0.h_2).c?.b(value) ?: true }
        15 -> { val v = p1 as kc.a_2; v.b = (target as ic.a_2).b?.getDescriptor()?.getAnnotations() ?: na.M_2.d; Unit }
        16 -> (p1 as MutableList<Any?>).retainAll(target as Collection<Any?>)
        17 -> applyPendingChanges(p1)
        18 -> { val name = p1 as String; !(target as android.os.Bundle).containsKey(name) }
        19 -> {
            val n = p1 as String
            val navArgs = target as l3.x_2
            val custom = ArrayList<Any?>()
            for (argument in (navArgs.f.getValue() as Map<*, *>).values) custom.addAll((argument as l3.v_2).b())
            !(navArgs.b + custom + (navArgs.i.getValue() as List<*>)).contains(n)
        }
        20 -> { ((target as D1.e_2).d as z0_2).f(null); Unit }
        21 -> { (target as i1_2).b(null); Unit }
        22 -> target as ic.b_2
        23 -> {
            val dst = p1 as r0.V_2
            val src = target as r0.Z_2
            dst.k(src.H); dst.m(src.I); dst.a(src.J); dst.s(src.K); dst.t(src.L); dst.n(src.M); dst.g(src.N); dst.h(src.O); dst.i(src.P)
            val floatValue = src.Q
            if (dst.G != floatValue) {
                dst.d = dst.d or 0x800
                dst.G = floatValue
            }
            dst.r(src.R); dst.o(src.S)
            val flagValue = src.T
            if (dst.J != flagValue) {
                dst.d = dst.d or 0x4000
                dst.J = flagValue
            }
            dst.f(src.U); dst.c(src.V); dst.p(src.W)
            val modeValue = src.X
            if (!r0.S.r(dst.K, modeValue)) {
                dst.d = dst.d or 0x8000
                dst.K = modeValue
            }
            Unit
        }
        24 -> { (target as sc.g_2).E = true; Unit }
        25 -> { val event = p1 as v0.B_2; val reporter = target as v0.b_2; reporter.g(event); reporter.i?.invoke(event); Unit }
        26 -> { val register = p1 == target; register }
        27 -> { val state = (target as w.n_2).e.get(p1) as Z0_2?; a1.k(if (state != null) (state.getValue() as a1.k).a else 0L) }
        28 -> {
            val packed = (p1 as a1.k).a
            val currentSize = T9.v_2.U(packed)
            (target as y.h_2).run {
                val shouldInvalidateFrameRect = !q0.f_2.b(currentSize, p)
                p = T9.v_2.U(packed)
                if (shouldInvalidateFrameRect) {
                    val width = (packed shr 32).toInt()
                    val height = (packed and 0xffffffffL).toInt()
                    c.setSize(width, height)
                    d.setSize(width, height)
                    e.setSize(height, width)
                    f.setSize(height, width)
                    h.setSize(width, height)
                    i.setSize(width, height)
                    j.setSize(height, width)
                    k_2.setSize(height, width)
                }
                if (shouldInvalidateFrameRect) {
                    i()
                    e()
                }
            }
            Unit
        }
        else -> {
            val scope = p1 as o0.c_2
            val it = target as y.r_2
            when {
                scope.b() * it.K >= 0.0f && q0.f_2.d(scope.d.d()) > 0.0f -> {
                    val borderSize = if (a1.e_2.a(it.K, 0.0f)) 1.0f else Math.ceil((scope.b() * it.K).toDouble()).toFloat()
                    val strokeWidth = Math.min(borderSize, Math.ceil((q0.f_2.d(scope.d.d()) / 2f).toDouble()).toFloat())
                    val halfBorder = strokeWidth / 2f
                    val insetOffset = ed.a_2.b(halfBorder, halfBorder)
                    val insetSize = ed.a_2.c(q0.f_2.e(scope.d.d()) - strokeWidth, q0.f_2.c(scope.d.d()) - strokeWidth)
                    val doubledStroke = strokeWidth * 2f
                    // The stroke covers the whole area, so it is drawn as a fill.
                    val strokeFillsArea = doubledStroke > q0.f_2.d(scope.d.d())

                    val outline: r0.N_2 = it.M.createOutline_Pq9zytI(scope.d.d(), scope.d.getLayoutDirection(), scope)
                    when (outline) {
                        is r0.K_2 -> {
                            val cornerStyle = it.L
                            if (strokeFillsArea) {
                                scope.a(gb.b_2(10, outline, cornerStyle))
                            } else {
                                val colorFilter: r0.k?
                                val config: Int
                                if (cornerStyle is r0.a0_2) {
                                    val color = cornerStyle.a
                                    val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                                        r0.m_2.a.a(color, 5)
                                    } else {
                                        PorterDuffColorFilter(r0.S.E(color), r0.S.G(5))
                                    }
                                    colorFilter = r0.k(color, 5, filter)
                                    config = 1
                                } else {
                                    colorFilter = null
                                    config = 0
                                }
                                val outlinePath = outline.a as r0.h_2
                                if (outlinePath.b == null) outlinePath.b = RectF()
                                val bounds = outlinePath.b!!
                                outlinePath.a.computeBounds(bounds, true)
                                val left = bounds.left
                                val top = bounds.top
                                val right = bounds.right
                                val bottom = bounds.bottom
                                val pathBounds = q0.d_2(left, top, right, bottom)
                                if (it.J == null) it.J = y.n_2()
                                val hBorder = it.J!!
                                val borderPath = hBorder.g()
                                val h = borderPath as r0.h_2
                                h.g()
                                h.b(pathBounds)
                                h.f(h, outline.a, 0)
                                val imageRef = kotlin.jvm.internal.I_2(0)
                                val bitmapSize = T9.v_2.d(Math.ceil(pathBounds.c().toDouble()).toFloat().toInt(), Math.ceil(pathBounds.b().toDouble()).toFloat().toInt())
                                val bitmapCache = it.J!!
                                var image: r0.G_2? = y.n_2.c(bitmapCache)
                                var canvas: r0.r_2? = y.n_2.a(bitmapCache)
                                val currentConfig = if (image != null) r0.H_2((image as r0.e_2).a()) else null
                                val configReusable = if (currentConfig == null || !r0.H_2.a(currentConfig.a, 0)) {
                                    val checkedConfig = if (image != null) r0.H_2((image as r0.e_2).a()) else null
                                    checkedConfig != null && config == checkedConfig.a
                                } else {
                                    true
                                }
                                // Reuse the cached bitmap only if it is large enough and has a fitting config.
                                val reusable = if (image != null && canvas != null) {
                                    val cached = (image as r0.e_2).a
                                    !(q0.f_2.e(scope.d.d()) > cached.width) && !(q0.f_2.c(scope.d.d()) > cached.height) && configReusable
                                } else {
                                    false
                                }
                                if (!reusable) {
                                    val newImage = r0.S.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config, 24)
                                    image = newImage
                                    y.n_2.f(bitmapCache, newImage)
                                    val newCanvas = r0.S.a(newImage)
                                    canvas = newCanvas
                                    y.n_2.d(bitmapCache, newCanvas)
                                }
                                val bitmap = image!!
                                val drawCanvas = canvas!!
                                var drawScope: t0.b_2? = y.n_2.b(bitmapCache)
                                if (drawScope == null) {
                                    drawScope = t0.b_2()
                                    y.n_2.e(bitmapCache, drawScope)
                                }
                                val drawSize = T9.v_2.U(bitmapSize)
                                val layoutDirection = scope.d.getLayoutDirection()
                                val params = drawScope.d
                                val prevDensity = params.a
                                val prevDirection = params.b
                                val prevCanvas = params.c
                                val prevSize = params.d
                                params.a = scope
                                params.b = layoutDirection
                                params.c = drawCanvas
                                params.d = drawSize
                                drawCanvas.i()
                                t0.e_2.k(drawScope, r0.t_2.b, 0L, drawSize, 0.0f, null, 58)
                                val translateX = -left
                                val translateY = -top
                                val transform = drawScope.e
                                (transform.e as h6.e_2).P(translateX, translateY)
                                val stroke = t0.j_2(doubledStroke, 0.0f, 0, 0, 30)
                                t0.e_2.h(drawScope, outline.a, cornerStyle, 0.0f, stroke, 52)
                                val width = q0.f_2.e(drawScope.d())
                                val scaleX = (width + 1f) / q0.f_2.e(drawScope.d())
                                val scaleY = (q0.f_2.c(drawScope.d()) + 1f) / q0.f_2.c(drawScope.d())
                                val center = drawScope.g0()
                                val savedSize = transform.h()
                                transform.f().i()
                                (transform.e as h6.e_2).H(scaleX, scaleY, center)
                                t0.e_2.h(drawScope, borderPath, cornerStyle, 0.0f, null, 28)
                                transform.f().r()
                                transform.n(savedSize)
                                (transform.e as h6.e_2).P(-translateX, -translateY)
                                drawCanvas.r()
                                params.a = prevDensity
                                params.b = prevDirection
                                params.c = prevCanvas
                                params.d = prevSize
                                (bitmap as r0.e_2).a.prepareToDraw()
                                imageRef.d = bitmap
                                scope.a(O0.i_2(pathBounds, imageRef, bitmapSize, colorFilter))
                            }
                        }
                        is r0.M_2 -> {
                            val cornerStyle = it.L;val rect = outline.a
                            if (ea.b_2.h0(rect)) {
                                if (strokeFillsArea) scope.a(y.q_2(true, cornerStyle, rect.e, halfBorder, strokeWidth, insetOffset, insetSize, t0.j_2(strokeWidth, 0.0f, 0, 0, 30)))
                                else scope.a(y.q_2(false, cornerStyle, rect.e, halfBorder, strokeWidth, insetOffset, insetSize, t0.j_2(strokeWidth, 0.0f, 0, 0, 30)))
                            } else {
                                if (it.J == null) it.J = y.n_2()
                                val hBorder = it.J!!
                                val h = hBorder.g() as r0.h_2
                                h.g()
                                h.c(rect)
                                if (!strokeFillsArea) {
                                    val h2 = r0.S.h()
                                    h2.c(q0.e_2(strokeWidth, strokeWidth, rect.b() - strokeWidth, rect.a() - strokeWidth, v3.B_2.s(strokeWidth, rect.e), v3.B_2.s(strokeWidth, rect.f), v3.B_2.s(strokeWidth, rect.g), v3.B_2.s(strokeWidth, rect.h)))
                                    h.f(h, h2, 0)
                                }
                                scope.a(gb.b_2(11, h, cornerStyle))
                            }
                        }
                        is r0.L_2 -> {
                            val cornerStyle = it.L
                            val drawOffset = if (strokeFillsArea) q0.c_2.b else insetOffset
                            val drawSize = if (strokeFillsArea) scope.d.d() else insetSize
                            val inset: t0.g_2 = if (strokeFillsArea) t0.i_2.a else t0.j_2(strokeWidth, 0.0f, 0, 0, 30)
                            scope.a(y.p_2(cornerStyle, drawOffset, drawSize, inset))
                        }
                        else -> throw ma.m_2()
                    }
                }
                else -> scope.a(y.o_2.e)
            }
        }
    }
}
