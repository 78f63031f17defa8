/*
 * Bundles many unrelated behaviours into one class: the constructor fixes an integer kind and a
 * delegate whose type fits that kind. Most methods cast the delegate to the type they need and
 * work on it; a mismatched instance fails at that cast. Only animateFloat, build, k, toString and
 * z switch on kind; the rest assume the caller built a matching instance. Some method groups share
 * state through the delegate. The view-path matchers share a depth counter and per-depth match
 * counters, the byte readers share one InputStream, and the ContentInfo.Builder setters change the
 * same builder that b() later builds.
 */
package app.dispatch

import A.a_2
import A.d_2
import A.h_2
import A.m_2

import A2.A_2
import A2.w_2

import D.F_2
import D.y_2

import F.B_2
import F.a0_2

import Fb.z_2

import G3.t_2

import G4.o_2
import G4.r_2
import G4.s_2

import G6.I_2
import G6.K_2
import G6.M_2

import J6.J_2

import Ja.H_2
import Ja.N_2
import Ja.b0_2
import Ja.e0_2
import Ja.h0_2
import Ja.v0_2

import L.Z_2
import L.o0_2

import Pa.G_2
import Pa.L_2
import Pa.Y_2
import Pa.n_2
import Pa.p_2
import Pa.v_2

import Sa.O_2
import Sa.P_2
import Sa.X_2

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.t1_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

import org.json.JSONException
import org.json.JSONObject

import z.F0_2

/**
 * Implements fifteen interfaces at once; on any one instance only the methods that fit its kind
 * and delegate can be used.
 */
class DispatchHolder : A_2,
    C5.a_2,
    F.l_2,
    D1.c_2,
    C1.e_2,
    s_2,
    A4.c_2,
    K_2,
    H1.c_2,
    H1.e_2,
    v_2,
    J4.l_2,
    n_2,
    Z_2,
    X4.a_2 {

    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    // Backing object; its type depends on [kind].
    @JvmField
    var delegate: Any?

    fun animateFloat(scope: F0_2, value: Float, velocity: Float, listener: d_2, continuation: h_2): Any? { return when (kind) {
        // Kind 0 builds a spec from velocity with x.d_2.b(0.0f, velocity, 28) and passes value
        // unchanged, with the delegate as x.w_2.
        0 -> {
            val o =
                m_2.a(
                    scope,
                    value,
                    x.d_2.b(0.0f, velocity, 28),
                    delegate as x.w_2,
                    listener,
                    continuation
                )


            // The coroutine suspension marker is returned uncast so the calling coroutine can
            // suspend; any other result is cast to a_2.
            if (o != ra.a_2.COROUTINE_SUSPENDED) o as a_2 else o
        }
        else -> {
            val spec = x.d_2.b(0.0f, velocity, 28)
            val abs = Math.abs(value)
            // The first float takes its sign from velocity and its size from value: value -3 and
            // velocity 5 give 3.0, value 2 and velocity -1 give -2.0, and velocity 0 gives 0.0.
            val o =
                m_2.b(
                    scope, Math.signum(velocity) * abs, value, spec,
                    delegate as x.l_2, listener, continuation
                )


            if (o != ra.a_2.COROUTINE_SUSPENDED) o as a_2 else o
        }
    }
    }

    /**
     * Hands the delegate window manager's default display to the listener.
     */
    override fun E(listener: w_2) { listener.e((delegate as WindowManager).defaultDisplay) }

    override fun D(): v_2 = this

    override fun R(): v_2 = this

    /**
     * Builds the ContentInfo and wraps it through the ContentInfo constructor, so the returned
     * holder has kind 20.
     */
    override fun b(): H1.f_2 = H1.f_2(DispatchHolder((delegate as ContentInfo.Builder).build()))

    override fun b_4(): Pa.w_2 = delegate as Hb.c_2

    /**
     * Kind 14 wraps the G4.B_2 that the kind-14 constructor creates; any other kind needs a
     * DispatchHolder delegate, as kind 21 has.
     */
    override fun build(factory: G4.y_2): r_2 { return when (kind) {
        14 -> G4.c_2(delegate as G4.B_2, 1)
        else -> H4.a_2(delegate as DispatchHolder)
    } }

    /**
     * The delegate may be null, because acquireUnstableContentProviderClient returns null when no
     * provider matches the uri.
     */
    override fun close() { (delegate as ContentProviderClient?)?.release() }

    /**
     * Computes a float offset: whole pages between the current item and index, plus the offset
     * clamped to one page, minus the current scroll value. Example: page 100, h() 2, index 5 and
     * offset -250 give 300 + (-100) - f().
     */
    override fun t(index: Int, offset: Int): Float {
        val pageSize = j()
        val state = delegate as F_2
        val distance = index - state.h()

        val min = Math.min(Math.abs(offset), pageSize)

        return (pageSize * distance).toFloat() + (if (offset < 0) min * -1 else min) - state.c.c.f()
    }

    override fun k(): Any? { return when (kind) {
        4 -> { val holder = delegate as B0.G_2; C4.k(holder.e as C4.n_2, holder.i as C4.f_2) }
        else -> {
            C4.s_2.T
            val holder = delegate as t1_2

            C4.s_2(
                holder.d as F4.e_2,
                holder.e as F4.e_2,
                holder.i as F4.e_2,
                holder.v as F4.e_2,
                holder.w as C4.t_2,
                holder.z as C4.v_2,
                holder.A as C4.f_2
            )
        }
    } }

    override fun c() { (delegate as t_2).cancel() }

    /**
     * Copies the whole stream into file and returns false on any IOException, including failure to
     * open the file. The input stream is not closed here.
     */
    @Throws(IOException::class)
    override fun N(o: Any?, file: File, options: A4.j_2): Boolean {
        val stream = o as InputStream
        val pool = delegate as D4.g_2
        // The 64 KiB buffer is borrowed from the pool and returned in the finally block, so it
        // goes back on both success and failure.
        val buffer = pool.d(65536, ByteArray::class.java) as ByteArray
        var output: OutputStream? = null

        try {
            output = FileOutputStream(file)

            while (true) {
                val read = stream.read(buffer)
                if (read != -1) output.write(buffer, 0, read) else break
            }

            // Closing inside the try makes a failed flush on close count as a failure. The second
            // close in finally then has no effect.
            output.close()
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            return false
        } finally {
            try {
                output?.close()
            } catch (closeError: IOException) { }

            pool.h(buffer)
        }

        return true
    }

    /**
     * Tests one view against path element n. A null class name, id -1, a null description or a
     * null tag each match anything. On a full match it bumps the counter for depth i. The view is
     * returned only if n.c is -1 or equals the count read on entry.
     */
    fun findView(n: J6.n_2, view: View, i: Int): View? {
        val pathState = delegate as B5.e_2
        // The count is read before this call increments it, so n.c picks the n.c-th match,
        // counting from zero. With n.c = 1, the first match sees 0 and is passed over, and the
        // second sees 1 and is returned.
        val indexBefore = (pathState.e as IntArray)[i]
        val className = n.b
        var classMatches = true

        if (className != null) {
            var type: Class<*> = view.javaClass

            // Walks the superclass chain up to Object, comparing canonical names. Classes without
            // a canonical name are skipped, and interfaces are never checked.
            while (true) {
                val canonicalName = type.canonicalName
                if (canonicalName != null && canonicalName == className) break

                if (type == Any::class.java) {
                    classMatches = false
                    break
                }

                type = type.superclass
            }
        }

        if (classMatches) {
            val id = n.d

            if (-1 == id || view.id == id) {
                val description = n.e

                if (description == null || description == view.contentDescription) {
                    val tag = n.f

                    // Tags are compared through toString, so any tag object whose string equals
                    // n.f matches.
                    if (tag == null || view.tag != null && tag == view.tag.toString()) {
                        val counts = pathState.e as IntArray
                        counts[i]++
                        val wantedIndex = n.c

                        if (wantedIndex == -1 || wantedIndex == indexBefore) return view
                    }
                }
            }
        }

        // When n.a is 1 and this view was not returned, the subtree is searched depth-first. Every
        // descendant shares counter slot i, so the index counts across the whole subtree.
        if (n.a == 1 && view is ViewGroup) {
            val childCount = view.childCount

            var child = 0

            while (child < childCount) {
                val found = findView(n, view.getChildAt(child), i)

                if (found != null) return found

                ++child
            }
        }

        return null
    }

    /**
     * Returns the mean of the items' n values, truncated, plus layoutInfo.m. Example: 100, 120 and
     * 110 with m 8 give 330 / 3 + 8 = 118.
     */
    override fun j(): Int {
        val layoutInfo = (delegate as F_2).i()
        val items = layoutInfo.g
        val size = items.size
        var total = 0

        for (index in 0 until size) {
            total += (items[index] as D.w_2).n
        }

        return (total / items.size) + layoutInfo.m
    }

    override fun g(): ClipData = (delegate as ContentInfo).clip

    override fun X(): ContentInfo = delegate as ContentInfo

    /**
     * Falls back to 0 when na.K_2.S returns null for the item list.
     */
    override fun p(): Int = (na.K_2.S((delegate as F_2).i().g) as D.w_2?)?.a ?: 0

    override fun V(): Int = (delegate as ContentInfo).flags

    override fun d(): Int = (delegate as F_2).c.c.f()

    override fun e(): Int = (delegate as F_2).h()

    override fun a(): Int = (delegate as F_2).i().j

    override fun getSource(): Int = (delegate as ContentInfo).source

    /**
     * Linear search through the laid-out items. An index with no laid-out item yields 0.
     */
    override fun r(index: Int): Int {
        val items = (delegate as F_2).i().g
        val size = items.size
        var match: D.w_2? = null

        for (position in 0 until size) {
            val item = items[position] as D.w_2

            if (item.a == index) {
                match = item
                break
            }
        }

        return match?.m ?: 0
    }

    /**
     * The data argument is ignored; l, L and u route here as well.
     */
    override fun h(descriptor: Pa.w_2, data: Any?): Any? = Ja.J_2(delegate as H_2, descriptor)

    /**
     * Returns true only for an index in [0, content.b) whose section has a check that returns
     * G.F_2.a for the section-local index. Example: a section starting at 10 is asked about local
     * index 3 when i is 13.
     */
    @Suppress("UNCHECKED_CAST")
    fun isSelectable(i: Int): Boolean {
        var selectable = false

        if (i >= 0) {
            val content = delegate as a0_2

            if (i < content.b) {
                val section = content.g(i)
                val check = (section.c as G.d_2).c as Function1<Int, Any?>?
                val localIndex = i - section.a

                if (check != null && check.invoke(localIndex) == G.F_2.a) selectable = true
            }
        }

        return selectable
    }

    /**
     * Matches the first path element against the root view, or inside it when n.a is 1. The rest
     * of the path is then matched under the view that was found.
     */
    fun matchFirst(view: View, list: List<J6.n_2>, j: J_2) {
        if (list.isEmpty()) return

        val pathState = delegate as B5.e_2

        // pathState.d is the current depth, and pathState.e holds one match counter per depth.
        // When d equals the array length no slot is left, so matching is abandoned.
        if ((pathState.e as IntArray).size == pathState.d) {
            com.bumptech.glide.c_2.k0(
                "MixpanelAPI.PathFinder",
                "There appears to be a concurrency issue in the pathfinding code. Path will not be matched."
            )
            return
        }

        val n = list[0]
        val rest = list.subList(1, list.size)
        val depth = pathState.d
        // Claims slot depth and resets its counter so index matching for this element starts at
        // zero.
        pathState.d = depth + 1
        (pathState.e as IntArray)[depth] = 0
        val found = findView(n, view, depth)
        // The slot is released before matchPath runs, so matchPath claims the same slot again for
        // the next element.
        --pathState.d

        // A negative depth means claims and releases went out of step.
        if (pathState.d < 0) throw ArrayIndexOutOfBoundsException(pathState.d)

        if (found != null) matchPath(found, rest, j)
    }

    /**
     * An empty remaining path means every element matched, so the view is reported to j. With
     * elements left, only ViewGroups can go on.
     */
    fun matchPath(view: View, list: List<J6.n_2>, j: J_2) {
        if (list.isEmpty()) {
            j.a(view)
            return
        }

        if (view !is ViewGroup) return

        val pathState = delegate as B5.e_2

        if ((pathState.e as IntArray).size == pathState.d) {
            com.bumptech.glide.c_2.i0(
                "MixpanelAPI.PathFinder",
                "Path is too deep, will not match"
            )
            return
        }

        var i = 0
        val n = list[0]
        val rest = list.subList(1, list.size)
        val childCount = view.childCount
        val depth = pathState.d
        pathState.d = depth + 1
        val counts = pathState.e as IntArray
        counts[depth] = 0

        // Each direct child is tested with the shared counter for this depth. Every match recurses
        // with the rest of the path, using the next depth slot.
        while (i < childCount) {
            val found = findView(n, view.getChildAt(i), depth)

            if (found != null) matchPath(found, rest, j)

            val wantedIndex = n.c

            // Once more than n.c matches have been counted, no later child can be the wanted one.
            // With n.c = 0, the loop stops right after the first match.
            if (wantedIndex >= 0 && counts[depth] > wantedIndex) break

            ++i
        }

        // Releases this depth's slot so the caller's depth is restored before it goes on to its
        // next child.
        --pathState.d

        if (pathState.d < 0) throw ArrayIndexOutOfBoundsException(pathState.d)
    }

    /**
     * Returns null when no client was acquired, or when the provider call throws RemoteException,
     * which is logged.
     */
    override fun H(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient? ?: return null

        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)

            null
        }
    }

    /**
     * Reads until length bytes arrive or the stream ends, so it may return fewer. Example: length
     * 10 with 4 bytes left returns 4.
     */
    @Throws(IOException::class)
    override fun W(length: Int, buffer: ByteArray): Int {
        var total = 0
        var count = 0

        while (total < length) {
            count = (delegate as InputStream).read(buffer, total, length - total)

            if (count == -1) break

            total += count
        }

        // Throws only when the stream ended before any byte was read. With length 0 the loop never
        // runs, so 0 is returned.
        if (total == 0 && count == -1) throw J4.k()

        return total
    }

    /**
     * Returns one unsigned byte, 0 to 255.
     */
    @Throws(IOException::class)
    override fun M(): Short {
        val read = (delegate as InputStream).read()

        if (read == -1) throw J4.k()

        return read.toShort()
    }

    @Throws(IOException::class)
    override fun n(): Int {
        // Big-endian: the first byte read is the high byte. Bytes 0x01 then 0x02 give 258.
        return (M().toInt() shl 8) or M().toInt()
    }

    /**
     * Records a crash event whose reason is the delegate throwable's toString. If building the
     * JSON fails, no event is sent.
     */
    override fun B(tracker: M_2) { try {
        val properties = JSONObject()
        properties.put("\$ae_crashed_reason", (delegate as Throwable).toString())
        tracker.n("\$ae_crashed", properties, true)
    } catch (e: JSONException) { } }

    /**
     * Moves the stored position to index and scrollOffset, clears its e, empties the cache map and
     * resets the cache's e. It then calls n.j() when n is set.
     */
    override fun C(index: Int, scrollOffset: Int) { with (delegate as F_2) {
        val position: y_2 = c
        position.a(index, scrollOffset)
        position.e = null
        val cache: t1_2 = q
        (cache.d as LinkedHashMap<*, *>).clear()
        cache.e = B_2.a

        n?.j()
    } }

    /**
     * Queues a request on the prefetcher and posts it to run. Without a prefetcher, no work is
     * queued and the shared F.e_2.a object is returned.
     */
    fun scheduleFrame(index: Int, constraints: Long): F.K_2 {
        val prefetcher = delegate as F.M_2?
        val request: F.K_2

        if (prefetcher != null) {
            request = F.L_2(index, constraints)
            prefetcher.w.b(request)

            // While B stays true, further requests are only queued, so the prefetcher is posted
            // once per run.
            if (!prefetcher.B) {
                prefetcher.B = true
                prefetcher.v.post(prefetcher)
            }
        } else {
            request = F.e_2.a
        }

        return request
    }

    override fun setExtras(bundle: Bundle?) { E1.b_2.z(delegate as ContentInfo.Builder, bundle) }

    override fun A(flags: Int) { E1.b_2.x(delegate as ContentInfo.Builder, flags) }

    override fun s(uri: Uri?) { E1.b_2.y(delegate as ContentInfo.Builder, uri) }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        var remaining = byteCount

        if (remaining >= 0) while (remaining > 0) {
            val input = delegate as InputStream
            val skipped = input.skip(remaining)

            if (skipped > 0) remaining -= skipped
            else if (input.read() == -1) break else --remaining
        }

        return byteCount - remaining
    }

    /**
     * The returned task lets the caller wait on or cancel the fetch. With kind 18's single-thread
     * executor, tasks run one at a time in submission order.
     */
    fun submitFetch(context: Context, name: String, listener: I_2): FutureTask<*> {
        val task = FutureTask(G6.Z_2(context, name, listener))
        (delegate as ExecutorService).execute(task)

        return task
    }

    override fun toString(): String { return when (kind) {
        20 -> "ContentInfoCompat{" + (delegate as ContentInfo).toString() + "}"
        else -> super.toString()
    } }

    /**
     * Nothing to unregister, so this is a no-op.
     */
    override fun unregister() { }

    /**
     * Descriptor kinds this visitor does not handle return null; data is unused.
     */
    override fun f(descriptor: Pa.f_2, data: Any?): Any? = null

    override fun K(descriptor: Pa.B_2, data: Any?): Any? = null

    override fun O(descriptor: G_2, data: Any?): Any? = null

    override fun F(descriptor: L_2, data: Any?): Any? = null

    override fun I(descriptor: X_2, data: Any?): Any? = null

    override fun l(descriptor: Pa.k, data: Any?): Any? = h(descriptor, data)

    /**
     * Counts the receivers that are present (0 to 2), and n0 picks between two sets of three
     * wrappers. Example: n0 true, l0 set and o0 null give count 1 and N_2.
     */
    override fun x(descriptor: Pa.O_2, data: Any?): Any? {
        val receiverCount = ((if (descriptor.l0() != null) 1 else 0) + if (descriptor.o0() != null) 1 else 0)

        val n0 = descriptor.n0()
        val container = delegate as H_2

        if (n0) {
            if (receiverCount == 0) return Ja.L_2(container, descriptor)
            if (receiverCount == 1) return N_2(container, descriptor)
            if (receiverCount == 2) return Ja.P_2(container, descriptor)
        } else {
            if (receiverCount == 0) return b0_2(container, descriptor)
            if (receiverCount == 1) return e0_2(container, descriptor)
            if (receiverCount == 2) return h0_2(container, descriptor)
        }

        throw v0_2("Unsupported property: $descriptor")
    }

    override fun Y(descriptor: Pa.P_2, data: Any?): Any? = null

    override fun U(descriptor: Pa.X_2, data: Any?): Any? = null

    override fun a0(descriptor: Y_2, data: Any?): Any? = null

    override fun L(descriptor: P_2, data: Any?): Any? = h(descriptor, data)

    override fun u(descriptor: O_2, data: Any?): Any? = h(descriptor, data)

    /**
     * Each builder step ignores its argument and returns this, so chained calls leave the instance
     * unchanged.
     */
    override fun Z(additionalAnnotations: Qa.h_2): v_2 = this

    override fun b0(): v_2 = this

    override fun q(): v_2 = this

    override fun m(memberKind: Pa.c_2): v_2 = this

    override fun T(modality: Pa.A_2): v_2 = this

    override fun Q(name: ob.f_2): v_2 = this

    override fun o(owner: Pa.l_2): v_2 = this

    override fun J(parameters: List<*>): v_2 = this

    override fun y(receiver: Pa.P_2): v_2 = this

    override fun G(type: z_2): v_2 = this

    override fun w(): v_2 = this

    override fun v(): v_2 = this

    override fun i(parameters: List<*>): v_2 = this

    override fun S(visibility: p_2): v_2 = this

    /**
     * Kind 26 holds the container that h and x wrap descriptors with.
     */
    constructor(container: H_2) {
        kind = 26
        delegate = container
    }

    constructor(o: Any?, i: Int) {
        kind = i
        delegate = o
    }

    constructor(context: Context) {
        kind = 9
        delegate = io.sentry.internal.debugmeta.c_2(context)
    }

    /**
     * Some kinds get a default delegate. Kind 14 gets the G4.B_2 that build() wraps, and kind 18
     * gets the executor for submitFetch. Kind 21 nests a kind-15 holder for build()'s else branch,
     * kind 24 gets the path state the view matchers use, and kind 28 gets the function z() casts
     * to Function1. All other kinds get null.
     */
    constructor(i: Int) {
        kind = i
        delegate = when (i) {
            14 -> G4.B_2(7)
            15 -> o_2(500L)
            18 -> Executors.newSingleThreadExecutor()
            21 -> DispatchHolder(15)
            24 -> B5.e_2(4, false)
            28 -> L.a0_2.e
            else -> null
        }
    }

    /**
     * The client may be null; close() and H() accept that.
     */
    constructor(context: Context, uri: Uri) {
        kind = 8
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(info: ContentInfo) {
        kind = 20
        delegate = info
    }

    /**
     * b() and the setters later cast this delegate to ContentInfo.Builder.
     */
    constructor(data: ClipData, i: Int) {
        kind = 19
        delegate = E1.b_2.g(data, i)
    }

    /**
     * Maps a key event to an action number, and 0 means no mapping.
     */
    @Suppress("UNCHECKED_CAST")
    override fun z(event: KeyEvent): Int {
        return when (kind) {
            28 -> {
                val isShortcut = delegate as Function1<Any, Boolean>
                val shortcutPressed = isShortcut.invoke(z0.b_2(event))

                // When the kind-28 predicate and Shift both hold, only key o0_2.g maps, to 47.
                if (!shortcutPressed || !event.isShiftPressed) {
                    if (isShortcut.invoke(z0.b_2(event))) {
                        val key = b4.A_2.c(event.keyCode)

                        if (z0.a_2.b(key, o0_2.b) || z0.a_2.b(key, o0_2.q)) 17
                        else if (z0.a_2.b(key, o0_2.d)) 18
                        else if (z0.a_2.b(key, o0_2.f)) 19
                        else if (z0.a_2.b(key, o0_2.a)) 26
                        else if (z0.a_2.b(key, o0_2.e)) 47
                        else if (z0.a_2.b(key, o0_2.g)) 46
                        else 0
                    } else if (event.isCtrlPressed) {
                        // Ctrl without the predicate gives 0, and kind 28 has no fallback.
                        0
                    } else if (event.isShiftPressed) {
                        val key = b4.A_2.c(event.keyCode)

                        if (z0.a_2.b(key, o0_2.i)) 27
                        else if (z0.a_2.b(key, o0_2.j)) 28
                        else if (z0.a_2.b(key, o0_2.k)) 29
                        else if (z0.a_2.b(key, o0_2.l)) 30
                        else if (z0.a_2.b(key, o0_2.m)) 31
                        else if (z0.a_2.b(key, o0_2.n)) 32
                        else if (z0.a_2.b(key, o0_2.o)) 39
                        else if (z0.a_2.b(key, o0_2.p)) 40
                        else if (z0.a_2.b(key, o0_2.q)) 18
                        else 0
                    } else {
                        val key = b4.A_2.c(event.keyCode)

                        if (z0.a_2.b(key, o0_2.i)) 1
                        else if (z0.a_2.b(key, o0_2.j)) 2
                        else if (z0.a_2.b(key, o0_2.k)) 11
                        else if (z0.a_2.b(key, o0_2.l)) 12
                        else if (z0.a_2.b(key, o0_2.m)) 13
                        else if (z0.a_2.b(key, o0_2.n)) 14
                        else if (z0.a_2.b(key, o0_2.o)) 7
                        else if (z0.a_2.b(key, o0_2.p)) 8
                        else if (z0.a_2.b(key, o0_2.r)) 44
                        else if (z0.a_2.b(key, o0_2.s)) 20
                        else if (z0.a_2.b(key, o0_2.t)) 21
                        else if (z0.a_2.b(key, o0_2.u)) 18
                        else if (z0.a_2.b(key, o0_2.v)) 19
                        else if (z0.a_2.b(key, o0_2.w)) 17
                        else if (z0.a_2.b(key, o0_2.x)) 45
                        else 0
                    }
                } else if (z0.a_2.b(b4.A_2.c(event.keyCode), o0_2.g)) 47 else 0
            }
            else -> {
                // Modifiers are checked as Ctrl+Shift, then Ctrl, then Shift, then Alt. A
                // combination such as Shift+Alt therefore uses the first table that applies.
                val action = if (event.isShiftPressed && event.isCtrlPressed) {
                    val key = b4.A_2.c(event.keyCode)

                    if (z0.a_2.b(key, o0_2.i)) 35
                    else if (z0.a_2.b(key, o0_2.j)) 36
                    else if (z0.a_2.b(key, o0_2.k)) 38
                    else if (z0.a_2.b(key, o0_2.l)) 37
                    else 0
                } else if (event.isCtrlPressed) {
                    val key = b4.A_2.c(event.keyCode)

                    if (z0.a_2.b(key, o0_2.i)) 4
                    else if (z0.a_2.b(key, o0_2.j)) 3
                    else if (z0.a_2.b(key, o0_2.k)) 6
                    else if (z0.a_2.b(key, o0_2.l)) 5
                    else if (z0.a_2.b(key, o0_2.c)) 20
                    else if (z0.a_2.b(key, o0_2.t)) 23
                    else if (z0.a_2.b(key, o0_2.s)) 22
                    else if (z0.a_2.b(key, o0_2.h)) 43
                    else 0
                } else if (event.isShiftPressed) {
                    val key = b4.A_2.c(event.keyCode)

                    if (z0.a_2.b(key, o0_2.o)) 41
                    else if (z0.a_2.b(key, o0_2.p)) 42
                    else 0
                } else if (event.isAltPressed) {
                    val key = b4.A_2.c(event.keyCode)

                    if (z0.a_2.b(key, o0_2.s)) 24
                    else if (z0.a_2.b(key, o0_2.t)) 25
                    else 0
                } else 0

                // Unmapped events fall back to the delegate mapper, so this kind chains to another
                // z.
                if (action == 0) (delegate as Z_2).z(event) else action
            }
        }
    }
}
