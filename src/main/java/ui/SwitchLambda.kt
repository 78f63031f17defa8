/*
 * Packs many different one-argument callbacks into one function object: `kind` picks the branch
 * `invoke` runs, and `first` and `second` hold the two captured values that branch casts to the
 * types it needs. Kinds 0 to 28 each have their own branch, and any other `kind` runs the final
 * size-transform branch; kinds 13, 16 and 17 hand off to private helpers. Depending on the branch,
 * the result is a `SwitchDisposableResult` built from the captured pair, `Unit` after a side
 * effect, a Boolean "handled" flag, or a computed value. If the captured values or the argument do
 * not match the casts of the chosen branch, `invoke` throws `ClassCastException`.
 */
package ui

import H0.r0_2
import H0.w1_2
import H0.x1_2

import L.L0_2
import L.d0_2

import Wb.s0_2

import Z.A0_2
import Z.Z0_2
import Z.c0_2
import Z.u0_2

import android.content.Context
import android.os.CancellationSignal
import android.view.Choreographer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import x.h0_2

/**
 * All three properties are immutable, so each instance always runs the same branch on the same
 * captured pair; only `argument` changes between calls.
 */
@Suppress("UNCHECKED_CAST")
public class SwitchLambda(
    @JvmField public val kind: Int,
    @JvmField public val first: Any?,
    @JvmField public val second: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * `factory` and `nullable` are ignored; this builds a kind 1 instance with `typeConstructor`
     * as `first` and `arguments` as `second`, so invoking it calls `k()` on the type constructor
     * and returns null.
     */
    public constructor(factory: Fb.L_2, typeConstructor: Fb.Q, arguments: List<*>, nullable: Boolean) :
        this(1, typeConstructor, arguments)

    /**
     * Kind 13. Under the lock held in `cache.d`, a result whose `b()` is true is passed with its
     * request to `cache.e.b`; otherwise only the request goes to `cache.e.c`.
     */
    private fun onFontResult(argument: Any?): Any? {
        val result = argument as T0.p_2
        val cache = first as U3.t_2
        val lock = cache.d as io.sentry.hints.j_2
        val request = second as T0.o_2
        synchronized(lock) {
            if (result.b()) {
                (cache.e as S0.b_2).b(request, result)
            } else {
                (cache.e as S0.b_2).c(request)
            }
        }
        return Unit
    }

    /**
     * Kind 16; ignores `argument` and reads the awaiter out of the shared `Ref` only when invoked,
     * so the `Ref` may be filled after this lambda is created.
     */
    private fun removeAwaiter(argument: Any?): Any? {
        val clock = first as Z.g_2
        val lock = clock.e
        val awaiterRef = second as Ref.ObjectRef<Any?>
        synchronized(lock) {
            val awaiters = clock.v
            // An unset `Ref` throws the same exception an uninitialised lateinit property would,
            // before anything is removed.
            val awaiter = awaiterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
            awaiters.remove(awaiter as Z.f_2)
        }
        return Unit
    }

    /**
     * Kind 17; `argument` is the job's completion throwable and `second` the captured cause, and
     * both lock and state live on the captured `A0_2`.
     */
    private fun onRunnerJobCompletion(argument: Any?): Any? {
        val throwable = argument as Throwable?
        val recomposer = first as A0_2
        val lock = recomposer.b
        val cause = second as Throwable?
        synchronized(lock) {
            var closeCause: Throwable? = null
            // Worked cases: cause X with completion CancellationException leaves X alone; cause X
            // with completion Y adds Y as suppressed to X; a null cause gives a null close cause
            // whatever the completion was.
            if (cause != null) {
                if (throwable != null) {
                    var suppressed: Throwable? = throwable
                    if (suppressed is CancellationException) {
                        suppressed = null
                    }
                    if (suppressed != null) {
                        cause.addSuppressed(suppressed)
                    }
                }
                closeCause = cause
            } else {
                closeCause = null
            }
            // The close cause is stored before the state moves to `ShutDown`, and both happen
            // inside the lock so they change together.
            recomposer.d = closeCause
            recomposer.r.l(null, u0_2.ShutDown)
        }
        return Unit
    }

    /**
     * Kinds 0, 1, 3, 4, 10, 11, 12, 14, 16, 22, 23, 24, 27 and 28 ignore `argument` and use only
     * the captured pair.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Adds the item to the owner's list and returns a tag-0 `SwitchDisposableResult`
            // holding the same owner and item.
            0 -> {
                val owner = first as ItemCollectionOwner
                val item = second
                owner.items.add(item)
                SwitchDisposableResult(0, owner, item)
            }
            1 -> {
                // the default refiner refines no descriptor
                (first as Fb.Q).k()
                null
            }
            // Places each item's placeables in list order; the scope comes in as `argument` and
            // the item list is `first`.
            2 -> {
                val scope = argument as E0.Z_2
                val items = first as List<*>
                val size = items.size
                for (index in 0 until size) {
                    val item = items[index] as H.j_2
                    // `Int.MIN_VALUE` in `n` marks an item that has not been positioned yet; such
                    // an item throws `IllegalArgumentException`.
                    require(item.n != Int.MIN_VALUE) { "position() should be called first" }
                    val placeables = item.c
                    val placeableCount = placeables.size
                    for (placeableIndex in 0 until placeableCount) {
                        val placeable = placeables[placeableIndex] as E0.a0_2
                        // Placeable p reads its offset from `l[2p]` and `l[2p + 1]`, which are
                        // packed into one Long with x in the high 32 bits and y in the low 32
                        // bits.
                        val offsetIndex = placeableIndex * 2
                        val offsets = item.l
                        var offset = T9.i_2.c(offsets[offsetIndex], offsets[offsetIndex + 1])
                        val reverseLayout = item.i
                        val vertical = item.j
                        // Reverse layout mirrors one axis against `n`: vertically y becomes n - y
                        // - placeable.e (n=100, y=10, e=20 gives 70) and x is kept; horizontally x
                        // becomes n - x - placeable.d and y is kept.
                        if (reverseLayout) {
                            val x = if (vertical) {
                                (offset shr 32).toInt()
                            } else {
                                item.n - (offset shr 32).toInt() - (if (vertical) placeable.e else placeable.d)
                            }
                            offset = T9.i_2.c(
                                x,
                                if (vertical) item.n - (offset and 0xffffffffL).toInt() - (if (vertical) placeable.e else placeable.d)
                                else (offset and 0xffffffffL).toInt()
                            )
                        }
                        // The item's visual offset is added per axis after mirroring, so it is
                        // never itself mirrored.
                        val visualOffset = item.d
                        val placedOffset = T9.i_2.c(
                            (offset shr 32).toInt() + (visualOffset shr 32).toInt(),
                            (offset and 0xffffffffL).toInt() + (visualOffset and 0xffffffffL).toInt()
                        )
                        // Vertical items go through `m` and horizontal ones through `i`, both with
                        // the same trailing arguments.
                        if (vertical) {
                            E0.Z_2.m(scope, placeable, placedOffset, null, 6)
                        } else {
                            E0.Z_2.i(scope, placeable, placedOffset, null, 6)
                        }
                    }
                }
                (second as c0_2).getValue()
                // The state in `second` is read after all placements and its value is discarded.
                Unit
            }
            3 -> {
                val context = first as Context
                // Callbacks are registered on the application context, not on the given context;
                // the tag-1 result still holds the given context.
                val applicationContext = context.applicationContext
                val callbacks = second as H0.W_2
                applicationContext.registerComponentCallbacks(callbacks)
                SwitchDisposableResult(1, context, callbacks)
            }
            4 -> {
                val dispatcher = first as H0.c0_2
                val callback = second as Choreographer.FrameCallback
                // The callback is removed from `dispatcher.A` while holding `dispatcher.w`.
                synchronized(dispatcher.w) {
                    dispatcher.A.remove(callback)
                }
                Unit
            }
            5 -> {
                val owners = argument as H0.n_2
                val composition = first as x1_2
                // Nothing happens once `composition.i` is true; otherwise the new content is
                // always stored in `w`.
                if (!composition.i) {
                    val lifecycle = owners.a.lifecycle
                    val content = second as Function2<Any?, Any?, Any?>
                    composition.w = content
                    // On the first call the lifecycle is recorded and the composition observes it;
                    // on later calls the content is handed to `e.b` only when the lifecycle is at
                    // least CREATED, and otherwise only `w` is updated.
                    if (composition.v == null) {
                        composition.v = lifecycle
                        lifecycle.addObserver(composition)
                    } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val block = w1_2(composition, content, 1)
                        val composable = h0.a_2(-2000640158, block, true)
                        composition.e.b(composable)
                    }
                }
                Unit
            }
            6 -> {
                val builder = argument as T9.r_2
                // Appends `first`, then the value `c()` returns from `second`, in that order.
                builder.e(first as T9.q_2)
                builder.e((second as U9.f_2).c())
                Unit
            }
            7 -> {
                val value = argument as U0.x_2
                // The callback fires only when the new value differs by `equals`: with `first`
                // equal to A, an argument of A does nothing and B calls it with B.
                if ((first as U0.x_2?) != value) {
                    (second as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            8 -> {
                val event = (argument as z0.b_2).b()
                var handled = false
                // Returns true and calls `g(null)` only when `a()` is `Selection` and the event
                // passes `v1.h_2.u`; otherwise the event is left unhandled.
                if ((first as L0_2).a() == L.V_2.Selection && v1.h_2.u(event)) {
                    (second as N.O_2).g(null)
                    handled = true
                }
                handled
            }
            9 -> {
                val event = (argument as z0.b_2).b()
                val device = event.device
                var handled = false
                // 513 is a D-pad source; key codes 19..22 move focus, 23 (center) shows the keyboard
                if (device != null
                    && (device.supportsSource(513) && (!device.isVirtual && b4.i_2.k(z0.c_2.y(event), 2)))) {
                    // Only the first matching key code is acted on, checked from 19 to 23; any
                    // other key, or a device that fails the check above, returns false.
                    val isUp = d0_2.k(19, event)
                    val focusManager = first as p0.e_2
                    if (isUp) {
                        handled = (focusManager as p0.g_2).b(5)
                    } else if (d0_2.k(20, event)) {
                        handled = (focusManager as p0.g_2).b(6)
                    } else if (d0_2.k(21, event)) {
                        handled = (focusManager as p0.g_2).b(3)
                    } else if (d0_2.k(22, event)) {
                        handled = (focusManager as p0.g_2).b(4)
                    } else if (d0_2.k(23, event)) {
                        // Key 23 counts as handled even when there is no keyboard controller.
                        val keyboardController = (second as L0_2).c
                        if (keyboardController != null) {
                            (keyboardController as r0_2).b()
                        }
                        handled = true
                    }
                }
                handled
            }
            10 -> {
                val state = first as c0_2
                val interaction = second as B.m_2
                // No side effect; only wraps the pair in a tag-3 result with tag value 2.
                SwitchDisposableResult(2, state, interaction)
            }
            11 -> {
                // The builder's whole text is passed to `c` first, and `a()` is called after it.
                val requestLog = (second as StringBuilder).toString()
                val logger = first as M9.d_2
                logger.c(requestLog)
                logger.a()
                Unit
            }
            12 -> {
                val resolver = first as T0.e_2
                val request = second as T0.o_2
                val adapter = resolver.e
                val fontFamily = request.a
                // A null family is treated the same as a `b_2` family, so both use the loader's
                // `b(weight, style)`.
                val isDefault = if (fontFamily == null) true else fontFamily is T0.b_2
                val loader = adapter.d as T0.m_2
                val style = request.c
                val weight = request.b
                val result = if (isDefault) {
                    T0.p_2(loader.b(weight, style), true)
                } else if (fontFamily is T0.l_2) {
                    T0.p_2(loader.d(fontFamily, weight, style), true)
                } else {
                    null
                }
                // A family of any other type yields null here and throws `IllegalStateException`.
                result ?: throw IllegalStateException("Could not load font")
            }
            13 -> onFontResult(argument)
            14 -> {
                (first as Xb.d_2).i.removeCallbacks(second as Runnable)
                Unit
            }
            15 -> {
                // A null completion cause does nothing; a non-null one is passed to `b` on both
                // `first` and `second`, in that order.
                val cause = argument as Throwable?
                if (cause != null) {
                    (first as io.ktor.utils.io.p_2).b(cause)
                    (second as io.ktor.utils.io.p_2).b(cause)
                }
                Unit
            }
            16 -> removeAwaiter(argument)
            17 -> onRunnerJobCompletion(argument)
            18 -> {
                (first as Z.w_2).y(argument)
                val readSet = second as b0.c_2?
                if (readSet != null) {
                    readSet.add(argument)
                }
                Unit
            }
            19 -> {
                val request = argument as cb.s_2
                val scope = first as cb.w_2
                // The class id is built from the module's `w` and the request's `a`, and is used
                // both for the binary-class lookup and for the Java fallback.
                val classId = ob.b_2(scope.o.w, request.a)
                val context = second as D1.e_2
                val ownerContext = scope.b
                var javaClass = request.b
                val kotlinResult: h6.e_2?
                if (javaClass != null) {
                    // When the request already carries a Java class, the binary class is found by
                    // loading its fq name through `finder.d` as a `ClassLoader`; a missing fq
                    // name, class or binary class gives null.
                    val finder = (context.c as bb.a_2).c
                    val jvmMetadataVersion = Pb.j_2.c((ownerContext.c as bb.a_2).d.c().c)
                    val fqName = (javaClass as Va.o_2).d()
                    kotlinResult = if (fqName != null) {
                        val klass = T9.i_2.b0(fqName.b(), finder.d as ClassLoader)
                        if (klass != null) {
                            val binaryClass = T9.v_2.u(klass)
                            if (binaryClass != null) h6.e_2(binaryClass) else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    // Without a Java class, the binary class is looked up by class id and by the
                    // metadata version derived from the owner context.
                    kotlinResult = (context.c as bb.a_2).c.e(classId, Pb.j_2.c((ownerContext.c as bb.a_2).d.c().c))
                }
                val kotlinClass = if (kotlinResult != null) kotlinResult.e as Ua.b_2? else null
                val kotlinClassId = if (kotlinClass != null) Va.d_2.a(kotlinClass.a) else null
                var result: Any? = null
                // nested and local classes are not looked up here
                if (kotlinClassId == null || kotlinClassId.b.e().d() && !kotlinClassId.c) {
                    // `cb.u_2.a` is the default, so a missing binary class falls through to the
                    // Java lookup, a non-CLASS binary class gives null, and a CLASS one is
                    // deserialised.
                    var lookup: Any = cb.u_2.a
                    if (kotlinClass != null) {
                        if ((kotlinClass.b.c as ib.a_2) == ib.a_2.CLASS) {
                            val deserializer = (ownerContext.c as bb.a_2).d
                            val classData = deserializer.f(kotlinClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                val components = deserializer.c()
                                val binaryClassId = Va.d_2.a(kotlinClass.a)
                                components.s.a(binaryClassId, classData)
                            }
                            if (descriptor != null) {
                                lookup = cb.t_2(descriptor)
                            }
                        } else {
                            lookup = cb.v_2.a
                        }
                    }
                    when (lookup) {
                        is cb.t_2 -> result = lookup.a
                        is cb.v_2 -> {}
                        is cb.u_2 -> {
                            // The Java class is looked up by class id only when the request did
                            // not supply one.
                            if (javaClass == null) {
                                javaClass = (context.c as bb.a_2).b.m(Ya.m_2(classId, null, 4))
                            }
                            val foundClass = javaClass
                            if (foundClass != null) {
                                val fqName = (foundClass as Va.o_2).d()
                                if (fqName != null && !fqName.d()) {
                                    val parentName = fqName.e()
                                    val module = scope.o
                                    // The Java class is only built when its fq name's `d()` is
                                    // false and its parent `e()` equals the module's `w`;
                                    // otherwise the result stays null.
                                    if (parentName == module.w) {
                                        result = cb.k(context, module, foundClass)
                                    }
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                result
            }
            20 -> {
                val state = argument as f1.w_2
                // The reference is looked up by the `a` of `first`; its `w` always gets the bias's
                // `a`, and only `f1.y_2.c` also resets `v` to 0.
                val reference = state.a((first as f1.g_2).a)
                val bias = second as f1.y_2
                reference.w = bias.a
                if (bias == f1.y_2.c) {
                    reference.v = 0.0f
                }
                Unit
            }
            21 -> {
                val scope = argument as E0.Z_2
                val measurer = first as f1.v_2
                val measurables = second as List<*>
                val frameCache = measurer.d
                // The frame cache is filled only while it is empty, from widgets whose `j0` key is
                // an `E0.M_2`; each frame takes its `b`/`c` from the widget's `t()`/`u()` before
                // being copied.
                if (frameCache.isEmpty()) {
                    for (widget in measurer.a.x0 as ArrayList<l1.e_2>) {
                        val key = widget.j0
                        if (key !is E0.M_2) {
                            continue
                        }
                        val frame = widget.k_2
                        val frameWidget = frame.a
                        if (frameWidget != null) {
                            frame.b = frameWidget.t()
                            frame.c = frameWidget.u()
                            frameWidget.t()
                            frameWidget.u()
                            frame.a(frameWidget.k_2)
                        }
                        frameCache.put(key, j1.f_2(frame))
                    }
                }
                val lastIndex = measurables.size - 1
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        val nextIndex = index + 1
                        val measurable = measurables[index] as E0.M_2
                        // The first measurable without a cached frame ends the loop, so no later
                        // measurable in the list is placed.
                        val frame = frameCache.get(measurable) as j1.f_2? ?: break
                        val noTransform = frame.f.isNaN()
                        val placeables = measurer.b
                        // A frame whose nine transform fields are all NaN is placed directly at
                        // (b, c); otherwise it is placed with a layer block built from the frame.
                        if (noTransform && frame.g.isNaN() && frame.h.isNaN() && frame.i.isNaN() && frame.j.isNaN()
                            && frame.k.isNaN() && frame.l.isNaN() && frame.m.isNaN() && frame.n.isNaN()) {
                            val x = (frameCache.get(measurable) as j1.f_2?)!!.b
                            val y = (frameCache.get(measurable) as j1.f_2?)!!.c
                            val placeable = placeables.get(measurable) as E0.a0_2?
                            if (placeable != null) {
                                E0.Z_2.f(scope, placeable, T9.i_2.c(x, y))
                            }
                        } else {
                            val layerBlock = c4.f_2(frame, 7)
                            val x = (frameCache.get(measurable) as j1.f_2?)!!.b
                            val y = (frameCache.get(measurable) as j1.f_2?)!!.c
                            // A NaN `k` gives a z-index of 0.
                            val zIndex = if (frame.k.isNaN()) 0.0f else frame.k
                            val placeable = placeables.get(measurable) as E0.a0_2?
                            if (placeable != null) {
                                E0.Z_2.j(placeable, x, y, zIndex, layerBlock)
                            }
                        }
                        if (nextIndex > lastIndex) {
                            break
                        }
                        index = nextIndex
                    }
                }
                Unit
            }
            22 -> {
                val updater = gc.c_2.h as AtomicReferenceFieldUpdater<gc.c_2, Any?>
                val waiter = second as gc.b_2
                val owner = waiter.e
                val mutex = first as gc.c_2
                // The owner field of the mutex is set through the atomic updater before `g` is
                // called with the same owner.
                updater.set(mutex, owner)
                mutex.g(waiter.e)
                Unit
            }
            23 -> {
                val controller = first as l3.F_2
                val owner = second as LifecycleOwner
                // The observer moves from the previous owner's lifecycle to the new one only when
                // the owner changed; the result of `m3.p_2()` is returned either way.
                if (owner != controller.o) {
                    val previousOwner = controller.o
                    val observer = controller.s
                    if (previousOwner != null) {
                        val lifecycle: Lifecycle? = previousOwner.lifecycle
                        if (lifecycle != null) {
                            lifecycle.removeObserver(observer)
                        }
                    }
                    controller.o = owner
                    owner.lifecycle.addObserver(observer)
                }
                m3.p_2()
            }
            24 -> {
                val state = first as Z0_2
                val entry = second as m3.i_2
                SwitchDisposableResult(3, state, entry)
            }
            25 -> {
                val scope = argument as E0.Z_2
                val layerBlock = (second as r0.n_2).H
                // Kinds 25 and 26 differ only in where the layer block comes from (`H` versus
                // `Y`); both place `first` at (0, 0).
                E0.Z_2.k(scope, first as E0.a0_2, 0, 0, layerBlock, 4)
                Unit
            }
            26 -> {
                val scope = argument as E0.Z_2
                val layerBlock = (second as r0.Z_2).Y
                E0.Z_2.k(scope, first as E0.a0_2, 0, 0, layerBlock, 4)
                Unit
            }
            27 -> {
                // A null signal skips the cancel, but `f(null)` on `second` always runs after it.
                val cancellationSignal = first as CancellationSignal?
                if (cancellationSignal != null) {
                    cancellationSignal.cancel()
                }
                (second as s0_2).f(null)
                Unit
            }
            28 -> {
                // Places `first` at (0, 0) with the z-index `c.f()` returns.
                val zIndex = (second as w.y_2).c.f()
                E0.Z_2.c(first as E0.a0_2, 0, 0, zIndex)
                Unit
            }
            else -> {
                val transitionScope = argument as h0_2
                val content = first as w.n_2
                // Sizes are looked up by the transition's `a()` and `c()` states; a missing entry
                // counts as 0.
                val initialSize = content.e.get(transitionScope.a()) as Z0_2?
                var targetSizeValue = 0L
                val initialSizeValue = if (initialSize != null) (initialSize.getValue() as a1.k).a else 0L
                val targetSize = content.e.get(transitionScope.c()) as Z0_2?
                if (targetSize != null) {
                    targetSizeValue = (targetSize.getValue() as a1.k).a
                }
                val sizeTransform = (second as w.l_2).e.getValue() as w.Z_2?
                if (sizeTransform != null) {
                    val initial = a1.k(initialSizeValue)
                    val target = a1.k(targetSizeValue)
                    val spec = sizeTransform.b.invoke(initial, target) as x.B_2?
                    if (spec != null) {
                        // A non-null spec from the size transform is returned at once, which skips
                        // the fallback below.
                        return spec
                    }
                }
                // Without a transform, or when the transform returns null, this fallback result is
                // returned.
                x.d_2.t(0.0f, 7, null)
            }
        }
    }
}
