/*
 * One class implements many interfaces. Its integer type picks what the few working methods do:
 * which empty collection m builds, and whether the subtitle methods accept formats. Type 1 enables
 * the subtitle path. isSupportedSubtitle and createSubtitleParser accept the same eight MIME
 * strings, and getCueType splits them into two groups. Most other overrides do nothing or return a
 * fixed value. The companion holds a shared type-2 instance and static helpers that marshall
 * bundles into bytes and build E_2 entries.
 */
package media.subtitle

import Ya.E_2
import Ya.I_2
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import androidx.core.widget.NestedScrollView
import i2.r_2
import io.sentry.S0_2
import io.sentry.clientreport.d_2
import io.sentry.h_2
import paging.t1_2
import ob.f_2
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * The type is fixed at construction and read by m and the three subtitle methods; 10 to 14 choose
 * a collection and 1 enables subtitles.
 */
class SwitchableFactory(@JvmField val type: Int) : o.w_2, androidx.datastore.preferences.protobuf.g_2, h6.q_2, i4.i_2,
    io.sentry.clientreport.g_2, io.sentry.hints.i_2, j.b_2, j4.e_2, n3.z_2, n3.q1_2, N1.j_2 {

    // Creates the empty collection selected by this instance's type.
    override fun m(): Any = when (type) {
        // Types 10 to 14 each map to one collection; any other type, the shared instance's 2
        // included, falls through to a LinkedHashMap.
        10 -> TreeSet<Any?>()
        11 -> ArrayDeque<Any>()
        12 -> ConcurrentSkipListMap<Any, Any>()
        13 -> ConcurrentHashMap<Any, Any>()
        14 -> TreeMap<Any, Any>()
        else -> LinkedHashMap<Any?, Any?>()
    }

    override fun f(request: d_2, response: h_2) {
    }

    override fun a(request: Int) {}

    override fun d(entity: o.l_2, isNew: Boolean) {
    }

    override fun e() {
    }

    override fun i() {
    }

    override fun h(request: d_2, response: U3.k) {
    }

    override fun k(viewHolder: o.l_2): Boolean = false

    override fun n(request: d_2, e: S0_2) {}
    override fun o(request: U3.k): U3.k = request

    override fun j(entity: i4.b_2, key: Bitmap, value: Map<*, *>, size: Int) {
    }

    override fun b(entity: ByteArray, offset: Int, length: Int): ByteArray {
        // Copies length bytes starting at offset; for example, offset 1 and length 2 on four bytes
        // give the bytes at 1 and 2, a negative length throws IllegalArgumentException and an end
        // past the array pads with zeros.
        return Arrays.copyOfRange(entity, offset, offset + length)
    }

    override fun c(viewHolder: i4.b_2): i4.c_2? = null

    override fun r(request: NestedScrollView) {
    }

    override fun g(viewportHint: t1_2) {
    }

    override fun u(): Boolean = true

    override fun shutdown() {
    }

    fun createSubtitleParser(format: r_2): Y2.l_2 {
        // Only type 1 builds parsers, so the shared type-2 instance throws here for every format.
        if (type != 1) {
            throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
        }
        // These eight MIME strings match the list in isSupportedSubtitle, so for type 1 a format
        // that check accepts is never rejected below.
        return when (format.m) {
            "application/dvbsubs" -> a3.h_2(format.o)
            "application/pgs" -> I6.e_2(9)
            "application/x-mp4-vtt" -> C2.z_2(1)
            "application/x-quicktime-tx3g" -> f3.a_2(format.o)
            "application/x-subrip" -> d3.a_2()
            "application/ttml+xml" -> e3.e_2()
            "text/vtt" -> X6.k(6)
            "text/x-ssa" -> c3.a_2(format.o)
            else -> throw IllegalArgumentException(n6.b_2.g("Unsupported MIME type: ", format.m))
        }
    }

    /**
     * Returns false for every format unless the type is 1, which lets callers test a format before
     * createSubtitleParser, which throws.
     */
    fun isSupportedSubtitle(format: r_2): Boolean = when (type) {
        1 -> format.m == "text/x-ssa" || format.m == "text/vtt" || format.m == "application/x-mp4-vtt" || format.m == "application/x-subrip" || format.m == "application/x-quicktime-tx3g" || format.m == "application/pgs" || format.m == "application/dvbsubs" || format.m == "application/ttml+xml"
        else -> false
    }

    fun getCueType(format: r_2): Int = when (type) {
        // For type 1 the first four formats give 2 and the other four give 1, so text/vtt gives 1
        // and an unknown MIME string throws; any other type returns 1 without reading the format.
        1 -> when (format.m) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/x-quicktime-tx3g" -> 2
            "text/vtt", "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException(n6.b_2.g("Unsupported MIME type: ", format.m))
        }
        else -> 1
    }

    companion object {
        /**
         * Shared type-2 instance: m gives a LinkedHashMap, isSupportedSubtitle is false,
         * getCueType is 1 and createSubtitleParser throws.
         */
        @JvmField
        val INSTANCE: SwitchableFactory = SwitchableFactory(2)

        // Converts every item to a bundle and marshalls them, together with the value, into parcel bytes.
        @JvmStatic
        fun marshallBundles(root: List<*>, output: Long): ByteArray {
            val converter = C2.l_2(11)
            // Each converted item must be a Bundle; any other result throws ClassCastException.
            val bundles = root.map { value -> converter.apply(value) as Bundle }
            val metadata = Bundle().apply {
                putParcelableArrayList("c", ArrayList(bundles))
                putLong("d", output)
            }
            // The parcel is recycled only after marshall has returned its bytes, so only the
            // returned array is used after that.
            val bytes = Parcel.obtain()
            bytes.writeBundle(metadata)
            val binary = bytes.marshall()
            bytes.recycle()
            return binary
        }

        @JvmStatic
        fun create(value: String, identifier: String, label: String, description: String): E_2 {
            // Touches the registry so that its static state is initialised first.
            I_2.a
            // Only the identifier is converted before construction; value, label and description
            // pass to E_2 unchanged.
            val name = f_2.identifier(identifier)
            return E_2(value, name, label, description)
        }

        @JvmStatic
        fun isKnownName(name: f_2): Boolean {
            // Only reads I_2.j, so a name not in it gives false and nothing is added.
            return I_2.j.contains(name)
        }
    }
}
