/*
 * Gathers abstract hooks for virtual views, scrolling, dragging and buffer decoding, plus a
 * companion of static helpers for a Compose-based UI and a type checker. The helpers pick platform
 * paths by Build.VERSION.SDK_INT for locales, HTML, tooltips and font weight. Others find
 * character boundaries with a W1 processor or BreakIterator, build text selections from packed
 * offsets, cut timed entries from an extractor into ranges for a consumer, and format null-check
 * messages. The composable functions fold each argument into a 3-bit slot of a dirty mask, skip or
 * run their body, then record their resolved arguments on the scope. Two icon vectors, and one
 * H0.b_2 word iterator, are built on first use and kept in static fields.
 */
package compose.helpers

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.q1_2
import androidx.appcompat.widget.s1_2
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.zenridor.common.stylekit.controls.roundedCard
import java.nio.ByteBuffer
import java.text.BreakIterator
import java.util.Locale
import java.util.logging.Level
import java.util.logging.LogRecord
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.text.Regex
import kotlin.text.y_2
import na.K_2
import r0.S
import r0.Y_2
import r0.a0_2
import r0.t_2
import v0.F_2
import y.c0_2
import Bb.E_2
import C.t0_2
import E0.N_2
import E0.g0_2
import Fb.z_2
import H0.q_2
import N.J_2
import O.A0_2
import O.G2_2
import O.H2_2
import O.I2_2
import O.I_2
import O.J2_2
import O0.B_2
import O0.C_2
import Pa.A_2
import Pa.m0_2
import Pa.w_2
import W.C3_2
import W.G3_2
import W.H3_2
import W1.x_2
import Wb.o0_2
import Ya.D_2
import Ya.s_2
import Ya.u_2
import Ya.v_2
import Z.F0_2
import Z.U_2
import Z.Y0_2
import Z.a1_2
import Z.r0_2
import Z.r_2
import Z.s0_2

/**
 * Subclasses must implement the abstract hooks; the open members have neutral defaults (zero
 * counts, id 0, no-op action), so a subclass overriding only the abstract ones reports no virtual
 * views.
 */
abstract class UiHelpers {
    /**
     * Returns 0 unless overridden, so callers that loop over virtual views see none.
     */
    open fun getVirtualViewCount(): Int = 0

    open fun getFocusedVirtualView(host: View): Int = 0

    /**
     * Empty by default, so an action on a virtual view has no effect unless a subclass overrides
     * it.
     */
    open fun onPerformAction(host: View, virtualViewId: Int) {}

    abstract fun onStateChanged(state: Int)

    abstract fun onScrolled(
        target: View,
        cumulativeDeltaX: Float,
        cumulativeDeltaY: Float,
    )

    abstract fun onDragged(
        target: View,
        newRawX: Int,
        newRawY: Int,
    )

    abstract fun performAction(
        host: View,
        controller: Int,
    ): Boolean

    abstract fun getNodeAtPoint(
        virtualView: View,
        x: Int,
    ): Int

    abstract fun getNextVirtualView(
        virtualView: View,
        x: Int,
    ): Int

    /**
     * The Boolean handed over before decoding is true only for a buffer at position 0 whose
     * backing array is accessible and starts at array offset 0, so index 0 of array() lines up
     * with the buffer's first byte.
     */
    open fun decodeWithArray(buffer: K2.a_2): i2.K_2 {
        val byteBuffer = buffer.w
        l2.a_2.d(
            byteBuffer.position() == 0 &&
                byteBuffer.hasArray() &&
                byteBuffer.arrayOffset() == 0,
        )
        // The ByteBuffer read from buffer.w is passed along with buffer, so decodeBuffer need not
        // read the field again.
        return decodeBuffer(buffer, byteBuffer)
    }

    /**
     * Receives the same buffer and the ByteBuffer taken from its w field in decodeWithArray;
     * calling it directly bypasses the position and offset condition evaluated there.
     */
    abstract fun decodeBuffer(
        buffer: K2.a_2,
        byteBuffer: ByteBuffer,
    ): i2.K_2

    companion object {
        /**
         * Stays null until the arrowBackIcon getter first builds the vector, then holds that
         * instance.
         */
        @JvmField
        var arrowBackIconCache: v0.e_2? = null

        /**
         * Stays null until the searchIcon getter first builds the vector, then holds that
         * instance.
         */
        @JvmField
        var searchIconCache: v0.e_2? = null

        /**
         * Hands modifier, q_2.w and an element from M0.m_2.a to H0.M_2.g. That element is built
         * from interactionSource, indication, the Boolean flag, label and callback, with the fixed
         * 8. enabled is wrapped by J.b_2 before it is passed.
         */
        @JvmStatic
        fun clickable(
            modifier: l0.p_2,
            enabled: Boolean,
            interactionSource: B.m_2,
            indication: c0_2?,
            secondaryOnClick: Boolean,
            secondaryOnClickLabel: M0.h_2?,
            secondaryOnClick2: Function0<*>,
        ): l0.p_2 =
            H0.M_2.g(
                modifier,
                q_2.w,
                M0.m_2.a(
                    androidx.compose.foundation.a_2.d(
                        l0.m_2.d,
                        interactionSource,
                        indication,
                        secondaryOnClick,
                        secondaryOnClickLabel,
                        secondaryOnClick2,
                        8,
                    ),
                    false,
                    J.b_2(enabled),
                ),
            )

        /**
         * Returns a new typeface whose requested weight is the original weight plus the configured
         * adjustment, sent through q with the bounds 1 and 1000. For example, weight 400 with an
         * adjustment of 300 gives 700. Italic style is kept from the input typeface.
         */
        @JvmStatic
        fun applyFontWeightAdjustment(
            configuration: Configuration,
            typeface: Typeface?,
        ): Typeface? {
            // Configuration.fontWeightAdjustment exists only from API 31, so the SDK test must
            // stay first; short-circuit evaluation keeps older devices from reading the field.
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                val weight = typeface.weight
                return Typeface.create(
                    typeface,
                    io.sentry.config.a_2.q(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic,
                )
            }
            // null means no adjustment applies, rather than the input typeface being returned, so
            // callers keep their own typeface.
            return null
        }

        /**
         * Returns normally for any non-null value. A null value throws NullPointerException with
         * functionName as its message, which is itself null when functionName is null.
         */
        @JvmStatic
        fun requireNotNull(
            value: Any?,
            functionName: String?,
        ) {
            if (value == null) throw NullPointerException(
                functionName
            )
        }

        @JvmStatic
        fun emitLineRange(
            extractor: Y2.e_2,
            lineIndex: Int,
            consumer: l2.c_2,
        ) {
            // The offset at lineIndex and the list F gives for it start every emitted range;
            // emitAllLineRanges calls this once per index.
            val startOffset = extractor.p(lineIndex)
            val subWords = extractor.F(startOffset)

            // This runs before the last-index test, so an empty list at the final index returns
            // quietly instead of throwing.
            if (subWords.isEmpty()) return

            // U() is the exclusive upper bound of indices in emitAllLineRanges. The window length
            // needs the entry after lineIndex, so a non-empty list at the last index throws.
            if (lineIndex == extractor.U() - 1) {
                throw IllegalStateException()
            }

            // The length is the gap to the next entry, e.g. p(2) = 4000000 and p(3) = 6500000 give
            // 2500000.
            val windowLength = extractor.p(lineIndex + 1) - extractor.p(lineIndex)

            // Skip ranges without a positive duration.
            if (windowLength <= 0L) return

            consumer.a(Y2.b_2(subWords, startOffset, windowLength))
        }

        /**
         * Passes block, wrapped in o0_2 with null, together with the continuation and
         * kotlin.coroutines.i_2.d to Wb.K_2.C, and returns whatever that call returns.
         */
        @JvmStatic
        fun runSuspending(block: Function0<*>, continuation: sa.c_2): Any? =
            Wb.K_2.C(kotlin.coroutines.i_2.d, o0_2(block, null), continuation)

        @JvmStatic
        fun setLocaleList(config: Configuration, localeList: C1.m_2) {
            // From API 24 the whole list goes through C1.g_2.b. Older devices take only the first
            // locale via setLocale, and an empty list leaves config untouched.
            if (Build.VERSION.SDK_INT >= 24) {
                C1.g_2.b(config, localeList)
            } else if (!localeList.a.isEmpty()) {
                config.setLocale(localeList.a[0])
            }
        }

        @JvmStatic
        fun getLocaleList(config: Configuration): C1.m_2 {
            // Mirrors setLocaleList: API 24 and later reads the full list through C1.g_2.a, while
            // older versions build the list from the single config.locale field.
            if (Build.VERSION.SDK_INT >= 24) {
                return C1.m_2(
                    C1.p_2(C1.g_2.a(config)),
                )
            } else {
                return C1.m_2.a(config.locale)
            }
        }

        @JvmStatic
        fun fromHtml(source: String): Spanned {
            // Html.fromHtml(String, int) appeared in API 24, so flags 0 go through F1.c_2 there;
            // older devices use the one-argument overload.
            if (Build.VERSION.SDK_INT >= 24) {
                return F1.c_2.a(source, 0)
            } else {
                return Html.fromHtml(source)
            }
        }

        /**
         * From API 26 the text goes through q1_2.a. Below 26 the code compares the static s1_2
         * fields E and F with view by identity. For empty text it tears down the long-press and
         * hover listeners; otherwise it constructs s1_2 for the view.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                q1_2.a(view, tooltipText)
            } else {
                val pendingHandler = s1_2.E
                // When E refers to this very view it is reset through s1_2.b(null) before either
                // branch below runs.
                if (pendingHandler != null && pendingHandler.d === view) {
                    s1_2.b(null)
                }
                // TextUtils.isEmpty is true for both null and zero-length text, so either one
                // removes the tooltip wiring from the view.
                if (TextUtils.isEmpty(tooltipText)) {
                    val activeHandler = s1_2.F
                    // F is acted on only when it belongs to this view; an F for another view is
                    // left alone.
                    if (activeHandler != null && activeHandler.d === view) {
                        activeHandler.a()
                    }
                    view.setOnLongClickListener(null)
                    view.isLongClickable = false
                    view.setOnHoverListener(null)
                } else {
                    s1_2(view, tooltipText)
                }
            }
        }

        /**
         * Reads the static flag e_2.d, the same flag createOptionalInstance tests before
         * constructing.
         */
        @JvmStatic
        val selectionInCompositionViewClass: Boolean
            get() =
                e_2.d

        /**
         * Callers get null whenever e_2.d is false, so the result must be null-checked.
         */
        @JvmStatic
        fun createOptionalInstance(): e_2? =
            if (e_2.d) {
                e_2()
            } else {
                null
            }

        @JvmStatic
        fun mapLogLevel(record: LogRecord): Int =
            if (record.level.intValue() > Level.INFO.intValue()) {
                // java.util.logging levels are compared by intValue: anything above INFO (WARNING
                // 900, SEVERE 1000) maps here. No level ever maps to Log.ERROR.
                Log.WARN
            } else if (record.level.intValue() == Level.INFO.intValue()) {
                // Only a level whose value is exactly 800 (INFO) maps to Log.INFO.
                Log.INFO
            } else {
                // CONFIG (700), FINE (500) and every lower or custom smaller level end up as
                // Log.DEBUG.
                Log.DEBUG
            }

        @JvmStatic
        fun parseDatePattern(pattern: String): W.h0_2 {
            // First drops every character other than d, M, y, '/', '-' and '.', then widens single
            // day and month letters to two and year runs of up to four to yyyy. For example
            // "d.M.yy" becomes "dd.MM.yyyy" before u_2.r receives it with "My" and "M/y".
            val normalized =
                kotlin.text.u_2.r(
                    pattern
                        .replace(Regex("[^dMy/\\-.]"), "")
                        .replace(Regex("d{1,2}"), "dd")
                        .replace(Regex("M{1,2}"), "MM")
                        .replace(Regex("y{1,4}"), "yyyy"),
                    "My",
                    "M/y",
                )

            val standardized = y_2.K(normalized, ".")
            // find returns the leftmost match, so the first separator in the standardized string
            // decides. A string with no '/', '-' or '.' makes the !! throw NullPointerException.
            val separatorStart = Regex("[/\\-.]").find(standardized)!!.groups[0]!!.range.first
            val separator = standardized.substring(separatorStart, separatorStart + 1)

            // The separator string has length 1 by construction, so separator[0] is the character
            // itself.
            return W.h0_2(standardized, separator[0])
        }

        @JvmStatic
        fun resolveWildcardUpperBound(
            c: D1.e_2,
            wildcardType: Va.E_2,
        ): Qa.b_2? {
            // A wildcard whose c() is null is rejected with IllegalArgumentException before any
            // annotation is examined.
            if (wildcardType.c() == null) {
                throw IllegalArgumentException(
                    "Nullability annotations on unbounded wildcards aren't supported".toString(),
                )
            }

            // Walks the annotations from bb.c_2 in order and returns the first whose a() matches a
            // name in s_2.b, so with several matches the earliest annotation wins. An element that
            // is not a Qa.b_2 fails the cast with ClassCastException.
            val iterator = bb.c_2(c, wildcardType, false).iterator()
            while (iterator.hasNext()) {
                val annotation = iterator.next() as Qa.b_2
                for (fqName in s_2.b) {
                    if (annotation.a() == fqName) {
                        return annotation
                    }
                }
            }
            // null when no annotation's a() matches any name in s_2.b.
            return null
        }

        /**
         * Builds the chain inside out: ea.b_2.t0 applies elevation and shape, then a
         * BorderModifierNodeElement from border.a, border.b and the shape. A null border chains
         * l0.m_2.d instead, the value this file also uses as a base modifier. Then a_2.b adds
         * color and shape, and f1.n_2.P wraps the whole chain with the shape.
         */
        @JvmStatic
        fun withBorderAndBackground(
            modifier: l0.p_2,
            shape: Y_2,
            color: Long,
            border: y.s_2?,
            elevation: Float,
        ): l0.p_2 =
            f1.n_2.P(
                androidx.compose.foundation.a_2.b(
                    ea.b_2.t0(modifier, elevation, shape, false, 24)
                        .e0(if (border != null) BorderModifierNodeElement(border.a, border.b, shape) else l0.m_2.d),
                    color,
                    shape,
                ),
                shape,
            )

        @JvmStatic
        fun resolveContentColor(
            defaultColor: Long,
            style: O.Y_2?,
            value: Float,
            composer: Z.m_2,
        ): Long {
            // The cast to r_2 fails with ClassCastException for any other Z.m_2 implementation.
            // Each V(key) in this file is matched by a t(false) on every path, so edits must keep
            // them paired.
            val composerImpl = composer as r_2
            composerImpl.V(1561611256)
            // Only when defaultColor equals the g() color of the I_2 read from O.K_2.a, and a
            // style is given, does style.a compute the result from value. Otherwise defaultColor
            // passes through unchanged.
            val resolved =
                if (t_2.c(defaultColor, (composerImpl.m(O.K_2.a) as I_2).g()) && style != null) {
                    style.a(defaultColor, value, composerImpl, 0)
                } else {
                    defaultColor
                }
            composerImpl.t(false)
            return resolved
        }

        @JvmStatic
        fun getCallerStackTraceElement(): StackTraceElement {
            // The Exception is created only for its stack trace; stackTrace[0] is the frame of
            // this method, so the file name and line number are those of this function, not of its
            // caller.
            val e: Throwable = Exception()
            val callerFileName = a.a_2::class.java.simpleName
            val elementCaller = e.stackTrace[0]
            // The returned element is synthetic: its class name is "_COROUTINE." plus the simple
            // name of a.a_2, and its method name is "_".
            return StackTraceElement(
                "_COROUTINE.$callerFileName",
                "_",
                elementCaller.fileName,
                elementCaller.lineNumber,
            )
        }

        @JvmStatic
        fun getMidEmphasisAlpha(
            composer: Z.m_2,
            changed: Int,
        ): Float {
            val composerImpl = composer as r_2
            composerImpl.V(1999054879)
            // Gives 0.6 when selectByLuminance picks its light value and 0.74 otherwise.
            val alpha = selectByLuminance(0.74f, 0.6f, composerImpl)
            composerImpl.t(false)
            return alpha
        }

        @JvmStatic
        fun getDisabledAlpha(
            composer: Z.m_2,
            changed: Int,
        ): Float {
            val composerImpl = composer as r_2
            composerImpl.V(621183615)
            // Both arguments are 0.38, so the result is 0.38 whatever the colors are.
            val alpha = selectByLuminance(0.38f, 0.38f, composerImpl)
            composerImpl.t(false)
            return alpha
        }

        @JvmStatic
        fun getHighEmphasisAlpha(
            composer: Z.m_2,
            changed: Int,
        ): Float {
            val composerImpl = composer as r_2
            composerImpl.V(629162431)
            // Gives 0.87 when selectByLuminance picks its light value and 1.0 otherwise.
            val alpha = selectByLuminance(1.0f, 0.87f, composerImpl)
            composerImpl.t(false)
            return alpha
        }

        @JvmStatic
        fun selectByLuminance(
            darkThemeValue: Float,
            lightThemeValue: Float,
            composer: Z.m_2,
        ): Float {
            val composerImpl = composer as r_2
            composerImpl.V(-1528360391)
            // The color value is field a of the t_2 held under O.S.a; S.x of that value is
            // compared with 0.5 below.
            val contentColor = (composerImpl.m(O.S.a) as t_2).a
            // When h() is true the light value is used unless S.x exceeds 0.5; when false, unless
            // S.x is below 0.5. Example: h() true with S.x = 0.9 picks darkThemeValue, while
            // exactly 0.5 picks lightThemeValue in both branches.
            val useLightValue =
                if ((composerImpl.m(O.K_2.a) as I_2).h()) {
                    !(S.x(contentColor) > 0.5)
                } else {
                    !(S.x(contentColor) < 0.5)
                }
            val alpha = if (useLightValue) lightThemeValue else darkThemeValue
            composerImpl.t(false)
            return alpha
        }

        @JvmStatic
        fun getPrecedingCharacterBoundary(offset: Int, text: String): Int {
            // A processor is used only when W1.j_2.c() is true and the instance from a() reports
            // b() == 1; otherwise only BreakIterator is consulted.
            val iterator: W1.j_2? =
                if (W1.j_2.c()) W1.j_2.a().takeIf {
                    it.b() ==
                        1
                } else {
                    null
                }
            var result: Int? = null
            if (iterator != null) {
                // Examines the character just before offset; offsets 0 and 1 both map to position
                // 0.
                val absolutePosition = Math.max(0, offset - 1)
                val processor = iterator.e.b
                val sequence: CharSequence = text

                val localCursor =
                    run {
                        // Positions outside the text yield -1, which the check after this block
                        // treats as no answer.
                        if (absolutePosition >= 0 && absolutePosition < text.length) {
                            // An x_2 span covering the position settles the answer as its start,
                            // without calling the processor.
                            if (sequence is Spanned) {
                                val spans = sequence.getSpans(absolutePosition, absolutePosition + 1, x_2::class.java)
                                if (spans.size > 0) {
                                    return@run sequence.getSpanStart(spans[0])
                                }
                            }
                            (
                                processor.t(
                                    text,
                                    Math.max(0, absolutePosition - 16),
                                    Math.min(text.length, absolutePosition + 16),
                                    Int.MAX_VALUE,
                                    true,
                                    W1.q_2(absolutePosition),
                                ) as W1.q_2
                            ).e
                        } else {
                            -1
                        }
                    }

                if (localCursor != -1) {
                    result = localCursor
                }
            }
            // Fallback builds a new character BreakIterator on every call. preceding(0) returns
            // BreakIterator.DONE (-1), and an offset beyond text.length throws
            // IllegalArgumentException.
            return result ?: BreakIterator
                .getCharacterInstance()
                .apply { setText(text) }
                .preceding(
                    offset,
                )
        }

        /**
         * Mirrors getPrecedingCharacterBoundary but examines offset itself, takes a span's end or
         * field i of the W1.q_2 result, and falls back to BreakIterator.following.
         */
        @JvmStatic
        fun getFollowingCharacterBoundary(offset: Int, text: String): Int {
            val iterator: W1.j_2? =
                if (W1.j_2.c()) W1.j_2.a().takeIf {
                    it.b() ==
                        1
                } else {
                    null
                }
            var result: Int? = null
            if (iterator != null) {
                val processor = iterator.e.b
                val sequence: CharSequence = text

                val localCursor =
                    run {
                        // offset equal to text.length fails this test, so it reaches the fallback,
                        // where following returns BreakIterator.DONE. Offset 5 in an 8-character
                        // string uses the window 0 to 8.
                        if (offset >= 0 && offset < text.length) {
                            if (sequence is Spanned) {
                                val spans = sequence.getSpans(offset, offset + 1, x_2::class.java)
                                if (spans.size > 0) {
                                    return@run sequence.getSpanEnd(spans[0])
                                }
                            }
                            (
                                processor.t(
                                    text,
                                    Math.max(0, offset - 16),
                                    Math.min(text.length, offset + 16),
                                    Int.MAX_VALUE,
                                    true,
                                    W1.q_2(offset),
                                ) as W1.q_2
                            ).i
                        } else {
                            -1
                        }
                    }

                if (localCursor !=
                    -1
                ) {
                    result = localCursor
                }
            }
            // As in the preceding variant, an offset outside 0 to text.length makes following
            // throw IllegalArgumentException.
            return result ?: BreakIterator
                .getCharacterInstance()
                .apply { setText(text) }
                .following(
                    offset,
                )
        }

        @JvmStatic
        fun createTextSelection(
            layoutResult: B_2,
            startOffset: Int,
            endOffset: Int,
            previousOffset: Int,
            previousSelection: Long,
            clearPrevious: Boolean,
            isStartHandle: Boolean,
        ): J_2 {
            // With clearPrevious set, selection stays null and J_2 is built from the layout info
            // alone.
            val selection: N.n_2?
            if (clearPrevious) {
                selection = null
            } else {
                C_2.c
                // previousSelection packs two Int offsets, the start in the upper 32 bits and the
                // end in the lower 32. For example 0x0000000300000007 gives start 3 and end 7.
                val selectionStart = (previousSelection shr 32).toInt()
                // Each endpoint is paired with the result of getWordAtOffset for it and 1L; the
                // two selectors and C_2.f(previousSelection) form N.n_2.
                val startSelector = N.m_2(getWordAtOffset(layoutResult, selectionStart), selectionStart, 1L)
                val selectionEnd = (0xffffffffL and previousSelection).toInt()
                val endSelector = N.m_2(getWordAtOffset(layoutResult, selectionEnd), selectionEnd, 1L)
                selection = N.n_2(startSelector, endSelector, C_2.f(previousSelection))
            }
            val layoutInfo = N.l_2(startOffset, endOffset, previousOffset, layoutResult)
            return J_2(isStartHandle, selection, layoutInfo)
        }

        @JvmStatic
        fun getWordAtOffset(text: B_2, offset: Int): Z0.h_2 {
            // For non-empty text, text.a(offset) is used when a neighbour on either side lies on
            // the same line as offset according to f. Empty text, or an offset alone on its line,
            // falls to text.m(offset).
            if (text.a.a.length != 0) {
                val line = text.f(offset)
                // offset 0 skips the left comparison, and an offset equal to the length of
                // text.a.a.d skips the right one, so f is never asked for -1 or one past that
                // length.
                if (offset != 0 && line == text.f(offset - 1) ||
                    offset != text.a.a.d.length && line == text.f(offset + 1)
                ) {
                    return text.a(offset)
                }
            }
            return text.m(offset)
        }

        @JvmStatic
        fun ActionButton(
            onClick: Function0<*>,
            modifier: l0.p_2,
            enabled: Boolean,
            shape: Y_2,
            color: Long,
            contentColor: Long,
            border: y.s_2?,
            elevation: Float,
            interactionSource: B.m_2,
            content: h0.a_2,
            composer: Z.m_2,
            changed: Int,
            defaults: Int,
        ) {
            // W(key) here and the v() call near the end bracket the whole body; every path between
            // them must reach v().
            val composerImpl = composer as r_2
            composerImpl.W(1560876237)
            // Bits 1 to 3 (mask 0xe) are onClick's slot. When the caller left it 0, it becomes 4
            // if i(onClick) is true and 2 otherwise, so changed = 0 with i true gives dirty = 4.
            var dirty =
                if ((changed and 0xe) == 0) {
                    (if (composerImpl.i(onClick)) 4 else 2) or changed
                } else {
                    changed
                }
            // Each later parameter takes the next 3-bit slot (0x70, 0x380, 0x1c00 and so on), with
            // the pair of values shifted alongside: modifier gets 32 or 16, enabled 256 or 128.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
            }
            // defaults bit 4 marks enabled as omitted. Its slot is preset to 0x180 without calling
            // h, and true replaces the argument further down.
            val enabledDefault = defaults and 4
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(enabled)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.g(shape)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.f(color)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.f(contentColor)) 131072 else 65536)
            }
            // defaults bit 0x40 does the same for border: the slot is preset to 0x180000, and null
            // later replaces the argument.
            val borderDefault = defaults and 0x40
            if (borderDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.g(border)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composerImpl.d(elevation)) 8388608 else 4194304)
            }
            if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composerImpl.g(interactionSource)) 67108864 else 33554432)
            }
            var currentEnabled = enabled
            val currentBorder: y.s_2?
            if ((
                    (
                        if ((changed and 0x70000000) == 0) {
                            // content's slot is folded in only for this test and not kept in
                            // dirty. 306783378 is the sum of every slot's lower value, 2 + 16 +
                            // 128 + … + 268435456. Equality needs that lower bit set in all ten
                            // slots and bit 0 clear, so a higher value alone (4, 32, …) forces the
                            // full branch, while preset slots such as 0x180 contain the lower bit.
                            dirty or (if (composerImpl.i(content)) 536870912 else 268435456)
                        } else {
                            dirty
                        }
                    ) and 0x5b6db6db
                ) == 306783378 &&
                composerImpl.B()
            ) {
                // On this path nothing is emitted, and the caller's border is what gets recorded.
                composerImpl.P()
                currentBorder = border
            } else {
                composerImpl.R()
                // Bit 0 of changed combined with A() returning false keeps the caller's values;
                // every other case substitutes defaults for the omitted enabled and border.
                if ((changed and 1) != 0 && !composerImpl.A()) {
                    composerImpl.P()
                    currentBorder = border
                } else {
                    if (enabledDefault != 0) {
                        currentEnabled = true
                    }
                    currentBorder = if (borderDefault != 0) null else border
                }
                composerImpl.u()
                val absoluteElevationLocal: r0_2 = A0_2.b
                // Elevation accumulates: the d value already provided through A0_2.b plus this
                // button's elevation, e.g. 2 + 6 = 8, is what both the provider and I2_2 receive.
                val absoluteElevation = (composerImpl.m(absoluteElevationLocal) as a1.e_2).d + elevation
                // The content group sees contentColor under O.S.a and the summed elevation under
                // A0_2.b. The I2_2 lambda receives the resolved enabled and border, not the raw
                // arguments.
                Z.s_2.b(
                    arrayOf<s0_2>(O.S.a.a(t_2(contentColor)), absoluteElevationLocal.a(a1.e_2(absoluteElevation))),
                    h0.f_2.b(
                        composerImpl,
                        2031491085,
                        I2_2(
                            absoluteElevation,
                            elevation,
                            color,
                            interactionSource,
                            content,
                            onClick,
                            modifier,
                            shape,
                            currentBorder,
                            currentEnabled,
                        ),
                    ),
                    composerImpl,
                    56,
                )
            }
            val scope = composerImpl.v()
            if (scope != null) {
                // J2_2 stores the resolved enabled and border together with the original changed
                // and defaults masks.
                scope.d =
                    J2_2(
                        onClick,
                        modifier,
                        currentEnabled,
                        shape,
                        color,
                        contentColor,
                        currentBorder,
                        elevation,
                        interactionSource,
                        content,
                        changed,
                        defaults,
                    )
            }
        }

        @JvmStatic
        fun SurfaceContainer(
            modifier: l0.p_2,
            shape: Y_2,
            color: Long,
            contentColor: Long,
            border: y.s_2?,
            elevation: Float,
            content: Function2<*, *, *>,
            composer: Z.m_2,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as r_2
            composerImpl.W(1412203386)
            // defaults bits map to parameters: 1 modifier, 2 shape, 4 color, 8 contentColor, 0x10
            // border and 0x20 elevation. An omitted parameter's slot is preset (6 for modifier,
            // 0x30 for shape) instead of being checked.
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier: l0.p_2
            if (modifierDefault != 0) {
                dirty = changed or 6
                currentModifier = modifier
            } else if ((changed and 0xe) == 0) {
                currentModifier = modifier
                dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
            } else {
                currentModifier = modifier
                dirty = changed
            }
            val shapeDefault = defaults and 2
            var currentShape: Y_2
            if (shapeDefault != 0) {
                dirty = dirty or 0x30
                currentShape = shape
            } else if ((changed and 0x70) == 0) {
                currentShape = shape
                dirty = dirty or (if (composerImpl.g(shape)) 32 else 16)
            } else {
                currentShape = shape
            }
            var currentColor = color
            var currentContentColor = contentColor
            if ((changed and 0x380) == 0) {
                // The && short-circuits, so f(color) runs only when color was passed; an omitted
                // color always gets 128.
                val colorBits =
                    if ((defaults and 4) == 0 && composerImpl.f(color)) {
                        256
                    } else {
                        128
                    }
                dirty = dirty or colorBits
            }
            if ((changed and 0x1c00) == 0) {
                // Same rule for contentColor: an omitted value gets 1024 without f being called.
                dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.f(contentColor)) 2048 else 1024)
            }
            val borderDefault = defaults and 0x10
            var currentBorder: y.s_2?
            if (borderDefault != 0) {
                dirty = dirty or 0x6000
                currentBorder = border
            } else {
                currentBorder = border
                if ((changed and 0xe000) == 0) {
                    dirty = dirty or (if (composerImpl.g(border)) 16384 else 8192)
                }
            }
            val elevationDefault = defaults and 0x20
            var currentElevation = elevation
            if (elevationDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composerImpl.d(elevation)) 131072 else 65536)
            }
            if ((
                    (
                        if ((changed and 0x380000) == 0) {
                            // Here 599186 is 2 + 16 + … + 524288, the lower values of seven slots
                            // under mask 0x2db6db, with the same meaning as in ActionButton.
                            dirty or (if (composerImpl.i(content)) 1048576 else 524288)
                        } else {
                            dirty
                        }
                    ) and 0x2db6db
                ) == 599186 &&
                composerImpl.B()
            ) {
                composerImpl.P()
            } else {
                composerImpl.R()
                if ((changed and 1) != 0 && !composerImpl.A()) {
                    composerImpl.P()
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = l0.m_2.d
                    }
                    if (shapeDefault != 0) {
                        currentShape = S.a
                    }
                    // color is resolved before contentColor because O.K_2.b derives the default
                    // content color from currentColor; swapping these steps would base it on the
                    // unresolved argument.
                    if ((defaults and 4) != 0) {
                        currentColor = (composerImpl.m(O.K_2.a) as I_2).g()
                    }
                    if ((defaults and 8) != 0) {
                        currentContentColor = O.K_2.b(currentColor, composerImpl)
                    }
                    if (borderDefault != 0) {
                        currentBorder = null
                    }
                    if (elevationDefault != 0) {
                        // An omitted elevation becomes 0, so the group inherits the provided
                        // elevation unchanged.
                        currentElevation = 0f
                    }
                }
                composerImpl.u()
                val absoluteElevationLocal: r0_2 = A0_2.b
                // Example: a value of 1 read through A0_2.b with the default elevation 0 gives 1,
                // while an explicit 4 gives 5.
                val absoluteElevation = (composerImpl.m(absoluteElevationLocal) as a1.e_2).d + currentElevation
                Z.s_2.b(
                    arrayOf<s0_2>(O.S.a.a(t_2(currentContentColor)), absoluteElevationLocal.a(a1.e_2(absoluteElevation))),
                    h0.f_2.b(
                        composerImpl,
                        -1822160838,
                        G2_2(
                            currentModifier,
                            currentShape,
                            currentColor,
                            absoluteElevation,
                            currentBorder,
                            currentElevation,
                            content,
                            0,
                        ),
                    ),
                    composerImpl,
                    56,
                )
            }
            val scope = composerImpl.v()
            if (scope != null) {
                // Every resolved value, including modifier, shape and both colors, is what H2_2
                // records, along with the original masks.
                scope.d =
                    H2_2(
                        currentModifier,
                        currentShape,
                        currentColor,
                        currentContentColor,
                        currentBorder,
                        currentElevation,
                        content,
                        changed,
                        defaults,
                    )
            }
        }

        @JvmStatic
        fun ExpandableCard(
            state: T7.a_2,
            overrideTracking: l0.p_2,
            hidePendingEvent: Boolean,
            isProcessing: Boolean,
            isRegistered: Boolean,
            callbacks: D1.e_2,
            composer: Z.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as r_2
            composerImpl.W(-2056641176)
            // Or-ing 0x1b0 presets the slots of overrideTracking (0x70) and hidePendingEvent
            // (0x380) to values containing the lower bit, so those two are never compared. state,
            // isProcessing, isRegistered and callbacks are checked normally.
            var dirty =
                (
                    if ((changed and 0xe) == 0) {
                        (if (composerImpl.g(state)) 4 else 2) or changed
                    } else {
                        changed
                    }
                ) or 0x1b0
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(isProcessing)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(isRegistered)) 16384 else 8192)
            }
            val dirtyAll =
                if ((changed and 0x70000) == 0) {
                    dirty or (if (composerImpl.g(callbacks)) 131072 else 65536)
                } else {
                    dirty
                }
            val currentModifier: l0.p_2
            var currentPending = hidePendingEvent
            // 74898 is 2 + 16 + … + 65536, the lower values of six slots.
            if ((0x5b6db and dirtyAll) == 74898 && composerImpl.B()) {
                composerImpl.P()
                currentModifier = overrideTracking
            } else {
                val base = l0.m_2.d
                // Only isProcessing reaches roundedCard; the clickable and padding modifiers below
                // wrap this styled card modifier.
                val cardModifier =
                    androidx.compose.foundation.layout.e_2.q(
                        androidx.compose.foundation.layout.e_2.c(base, 1.0f),
                        null,
                        3,
                    ).roundedCard(false, isProcessing)
                composerImpl.V(1393736862)
                // The handler is rebuilt when callbacks' slot holds 131072 or state's slot holds
                // 4, the values set when g returned true above, or when the stored slot is still
                // Z.l_2.a. Otherwise the E_2 read back through K() is reused.
                val keysChanged =
                    (if ((0x70000 and dirtyAll) == 131072) 1 else 0) or (if ((dirtyAll and 0xe) != 4) 0 else 1)
                var clickHandler: Any? = composerImpl.K()
                val empty: U_2 = Z.l_2.a
                if (keysChanged != 0 || clickHandler === empty) {
                    clickHandler = E_2(20, callbacks, state)
                    composerImpl.g0(clickHandler)
                }
                val onClick = clickHandler as Function0<*>
                composerImpl.t(false)
                val clickableModifier = androidx.compose.foundation.a_2.e(7, onClick, cardModifier, false)
                val startPadding: Float = 20f
                val endPadding: Float = startPadding
                // 20 goes to the first and third positions and 0 to the other two, with 10 as the
                // final argument.
                val paddedModifier =
                    androidx.compose.foundation.layout.d_2.i(clickableModifier, startPadding, 0.0f, endPadding, 0.0f, 10)
                // The measurer, layout scope and remeasure slot are each created only when their
                // stored slot reads as Z.l_2.a and are then saved with g0, so later passes get the
                // same objects.
                var measurerSlot: Any? = x.i_2.c(composerImpl, -270267587, -3687241)
                if (measurerSlot === empty) {
                    measurerSlot = f1.v_2()
                    composerImpl.g0(measurerSlot)
                }
                composerImpl.t(false)
                val measurer = measurerSlot as f1.v_2
                composerImpl.V(-3687241)
                var layoutScopeSlot: Any? = composerImpl.K()
                if (layoutScopeSlot === empty) {
                    layoutScopeSlot = f1.q_2()
                    composerImpl.g0(layoutScopeSlot)
                }
                composerImpl.t(false)
                val layoutScope = layoutScopeSlot as f1.q_2
                composerImpl.V(-3687241)
                var remeasureSlot: Any? = composerImpl.K()
                if (remeasureSlot === empty) {
                    remeasureSlot = Z.s_2.N(false, U_2.w)
                    composerImpl.g0(remeasureSlot)
                }
                composerImpl.t(false)
                // w0 returns a pair: first is cast to the measure policy used by g0_2.a, and
                // second is a callback handed to the U7.b_2 content lambda.
                val measureResult = f1.n_2.w0(layoutScope, remeasureSlot as Z.c0_2, measurer, composerImpl)
                val measurePolicy = measureResult.first as N_2
                val onHelpersChanged = measureResult.second as Function0<*>
                g0_2.a(
                    M0.m_2.a(paddedModifier, false, J8.c_2(measurer, 4)),
                    h0.f_2.b(
                        composerImpl,
                        -819894182,
                        U7.b_2(layoutScope, onHelpersChanged, state, dirtyAll, composerImpl, isProcessing, isRegistered),
                    ),
                    measurePolicy,
                    composerImpl,
                    48,
                )
                composerImpl.t(false)
                // After the body runs, the scope records base and false in place of the caller's
                // overrideTracking and hidePendingEvent.
                currentModifier = base
                currentPending = false
            }
            val scope = composerImpl.v()
            if (scope != null) {
                scope.d = U7.d_2(state, currentModifier, currentPending, isProcessing, isRegistered, callbacks, changed)
            }
        }

        @JvmStatic
        fun StateCard(
            state: T7.b_2,
            overrideTracking: l0.p_2,
            composer: Z.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as r_2
            composerImpl.W(2078603475)
            val currentModifier: l0.p_2
            // overrideTracking's slot is preset with 0x30. 18 is 2 + 16, the lower values of the
            // two slots under mask 0x5b.
            if ((
                    (
                        (
                            if ((changed and 0xe) == 0) {
                                (if (composerImpl.g(state)) 4 else 2) or changed
                            } else {
                                changed
                            }
                        ) or 0x30
                    ) and 0x5b
                ) == 18 &&
                composerImpl.B()
            ) {
                composerImpl.P()
                currentModifier = overrideTracking
            } else {
                val base = l0.m_2.d
                val cardModifier =
                    androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.e_2.q(
                            androidx.compose.foundation.layout.e_2.c(base, 1.0f),
                            null,
                            3,
                        ).roundedCard(true, false),
                        20f,
                        0.0f,
                        2,
                    )
                composerImpl.V(-483455358)
                val columnPolicy: N_2 = C.C_2.a(C.m_2.d, l0.b_2.G, composerImpl)
                composerImpl.V(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.p()
                val nodeConstructor = G0.j_2.b
                val columnContent = g0_2.h(cardModifier)
                // Node emission requires the applier to be a Z.d_2; otherwise Z.s_2.I() runs and a
                // NullPointerException is thrown. The same flag guards the row below.
                val hasApplier = composerImpl.a is Z.d_2
                if (!hasApplier) {
                    Z.s_2.I()
                    throw NullPointerException()
                }
                composerImpl.Y()
                // O selects between o(nodeConstructor) and j0(); either way the setters below then
                // apply the measure policy, locals and key hash.
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = G0.j_2.f
                Z.s_2.U(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = G0.j_2.e
                Z.s_2.U(composerImpl, columnLocals, setLocals)
                val setKeyHash = G0.j_2.i
                // The key hash is written only when O is set or the remembered value differs from
                // columnKeyHash.
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    Bb.c_2.C(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                // E opens the column's content with F0_2 wrapping the composer; the matching close
                // is the second Bb.c_2.F call near the end.
                Bb.c_2.E(0, columnContent, F0_2(composerImpl), composerImpl, 2058660585)
                val rowModifier =
                    androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.e_2.c(base, 1.0f),
                        0.0f,
                        14f,
                        1,
                    )
                composerImpl.V(693286680)
                val rowPolicy: N_2 = t0_2.a(C.m_2.b, l0.b_2.D, composerImpl)
                composerImpl.V(-1323940314)
                val rowKeyHash = composerImpl.P
                val rowLocals = composerImpl.p()
                val rowContent = g0_2.h(rowModifier)
                if (!hasApplier) {
                    Z.s_2.I()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                Z.s_2.U(composerImpl, rowPolicy, setMeasurePolicy)
                Z.s_2.U(composerImpl, rowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                    Bb.c_2.C(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                Bb.c_2.E(0, rowContent, F0_2(composerImpl), composerImpl, 2058660585)
                // The title uses style l from H3_2.a and color j from W.c0_2.a; the value text
                // below reads the same two locals.
                val title = state.a
                val typographyLocal: a1_2 = H3_2.a
                val titleStyle = (composerImpl.m(typographyLocal) as G3_2).l
                val colorsLocal: a1_2 = W.c0_2.a
                C3_2.b(
                    title, base, (composerImpl.m(colorsLocal) as W.a0_2).j, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composerImpl, 48, 0, 65528,
                )
                kd.e_2.c(composerImpl, androidx.compose.foundation.layout.e_2.o(base, 4f))
                // The weight is the literal 1.0, so this check always passes before
                // LayoutWeightElement receives 1.0 and Float.MAX_VALUE through f_2.c.
                if (!(1.0f > 0.0)) {
                    val message = Z.n_2.v("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                kd.e_2.c(composerImpl, LayoutWeightElement(true, kotlin.ranges.f_2.c(1.0f, Float.MAX_VALUE)))
                val valueStyle = (composerImpl.m(typographyLocal) as G3_2).l
                val valueColor = (composerImpl.m(colorsLocal) as W.a0_2).j
                // The value text takes alignment Z0.i_2(6) and a null modifier.
                val valueAlign = Z0.i_2(6)
                C3_2.b(
                    state.b, null, valueColor, 0L, null, null, null, 0L, null, valueAlign, 0L, 0, false, 0, 0, null,
                    valueStyle, composerImpl, 0, 0, 65018,
                )
                // The first F closes the row and the second closes the column. The a.a_2.b element
                // between them therefore becomes the column's second child, under the row.
                Bb.c_2.F(composerImpl, false, true, false, false)
                a.a_2.b(base, (composerImpl.m(colorsLocal) as W.a0_2).B, 0.0f, composerImpl, 6, 2)
                Bb.c_2.F(composerImpl, false, true, false, false)
                currentModifier = base
            }
            val scope = composerImpl.v()
            if (scope != null) {
                scope.d = F7.c_2(state, currentModifier, changed, 8)
            }
        }

        @JvmStatic
        fun LifecycleEffect(
            owner: androidx.lifecycle.u_2,
            onEvent: Function1<*, *>,
            onDispose: Function0<*>,
            composer: Z.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as r_2
            composerImpl.W(-1703772404)
            // Slots here are narrower than in the other composables: owner uses mask 6 (4 or 2),
            // onEvent 0x30 (32 or 16) and onDispose 0x180 (256 or 128).
            var dirty =
                if ((changed and 6) == 0) {
                    (if (composerImpl.i(owner)) 4 else 2) or changed
                } else {
                    changed
                }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.i(onEvent)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.i(onDispose)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, so skipping needs each slot's lower value and bit 0 clear under
            // mask 0x93.
            if ((dirty and 0x93) == 146 && composerImpl.B()) {
                composerImpl.P()
            } else {
                composerImpl.V(-1018043936)
                // Kotlin's infix or on Booleans evaluates both sides, so i(owner) is called on
                // every full pass. Any true term, or a slot still holding Z.l_2.a, rebuilds C.h0_2
                // with 11 and stores it through g0.
                val invalid = ((dirty and 0x70) == 32) or composerImpl.i(owner) or ((dirty and 0x380) == 256)
                var effectSlot: Any? = composerImpl.K()
                if (invalid || effectSlot === Z.l_2.a) {
                    effectSlot = C.h0_2(owner, onEvent, onDispose, 11)
                    composerImpl.g0(effectSlot)
                }
                val effect = effectSlot as Function1<*, *>
                composerImpl.t(false)
                // owner is passed as the key alongside the remembered effect function.
                Z.s_2.d(owner, effect, composerImpl)
            }
            val scope = composerImpl.v()
            if (scope != null) {
                // B7.f_2 receives the original changed and a fixed 16 with the three arguments.
                scope.d = B7.f_2(changed, 16, owner, onEvent, onDispose)
            }
        }

        @JvmStatic
        val arrowBackIcon: v0.e_2
            get() {
                // The first read builds the vector and caches it; every later read returns that
                // same instance.
                val cached = arrowBackIconCache
                if (cached != null) {
                    return cached
                }
                // All four dimension arguments are 24.0, so the path coordinates below lie in that
                // 24-unit space.
                val builder = v0.d_2("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFill = F_2.a
                val fill = a0_2(t_2.b)
                val path = Y0_2(2)
                path.n(20.0f, 11.0f)
                path.j(7.83f)
                path.m(5.59f, -5.59f)
                path.l(12.0f, 4.0f)
                path.m(-8.0f, 8.0f)
                path.m(8.0f, 8.0f)
                path.m(1.41f, -1.41f)
                path.l(7.83f, 13.0f)
                path.j(20.0f)
                path.s(-2.0f)
                path.f()
                // The finished path data (path.d) is added once with the t_2.b fill; b() then
                // produces the value stored in arrowBackIconCache.
                v0.d_2.a(builder, path.d, fill)
                return builder.b().also { arrowBackIconCache = it }
            }

        @JvmStatic
        val searchIcon: v0.e_2
            get() {
                // Same caching rule as arrowBackIcon, using searchIconCache.
                val cached = searchIconCache
                if (cached != null) {
                    return cached
                }
                val builder = v0.d_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFill = F_2.a
                val fill = a0_2(t_2.b)
                val path = Y0_2(2)
                path.n(15.5f, 14.0f)
                path.k(-0.79f)
                path.m(-0.28f, -0.27f)
                path.g(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                path.g(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                path.o(3.0f, 5.91f, 3.0f, 9.5f)
                path.o(5.91f, 16.0f, 9.5f, 16.0f)
                path.h(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                path.m(0.27f, 0.28f)
                path.s(0.79f)
                path.m(5.0f, 4.99f)
                path.l(20.49f, 19.0f)
                path.m(-4.99f, -5.0f)
                // Two closed subpaths, each ended by f(), share one path and are added with a
                // single fill.
                path.f()
                path.n(9.5f, 14.0f)
                path.g(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                path.o(7.01f, 5.0f, 9.5f, 5.0f)
                path.o(14.0f, 7.01f, 14.0f, 9.5f)
                path.o(11.99f, 14.0f, 9.5f, 14.0f)
                path.f()
                v0.d_2.a(builder, path.d, fill)
                return builder.b().also {
                    searchIconCache =
                        it
                }
            }

        /**
         * Comparing with == true makes a null result count the same as false, and any descriptor
         * that is not a w_2 gives false.
         */
        @JvmStatic
        fun isFlaggedProperty(memberDescriptor: ab.a_2): Boolean =
            memberDescriptor is w_2 && memberDescriptor.E(ab.f_2.b0) == true

        @JvmStatic
        fun z_2.isMarkedUnwrappedType(): Boolean {
            // N() is read once; a result that is not an Fb.m_2, or one whose m() is false, gives
            // false.
            val unwrapped = N()
            val markedType: Fb.m_2? = if (unwrapped is Fb.m_2) unwrapped else null
            return if (markedType != null) markedType.m() else false
        }

        @JvmStatic
        fun z_2.getMarkedUnwrappedType(): Fb.m_2? {
            // Same test as isMarkedUnwrappedType, but it returns the object, so this is non-null
            // exactly when that one is true.
            val unwrapped = N()
            val markedType: Fb.m_2? = if (unwrapped is Fb.m_2) unwrapped else null
            return if (markedType != null && markedType.m()) markedType else null
        }

        /**
         * InputType.TYPE_NULL is 0, so any other input type value reports true.
         */
        @JvmStatic
        fun hasInputType(editText: EditText): Boolean = editText.inputType != 0

        /**
         * A final enum class reports false even though its modality is FINAL.
         */
        @JvmStatic
        fun Pa.f_2.isFinalClass(): Boolean = i() == A_2.FINAL && f() != Pa.g_2.ENUM_CLASS

        /**
         * The answer is true only when u_2.d invoked with s_2.a returns D_2.STRICT.
         */
        @JvmStatic
        fun isStrictReport(javaTypeEnhancementState: v_2): Boolean = u_2.d.invoke(s_2.a) == D_2.STRICT

        @JvmStatic
        fun isMappedClass(classDescriptor: Pa.f_2): Boolean {
            // Two gates: rb.d_2.l must accept the descriptor, then K_2.C must find the f() of its
            // fq name in Ma.d_2.b.
            if (rb.d_2.l(classDescriptor)) {
                val mappedNames = Ma.d_2.b
                // fqName?.f() passes null to K_2.C when vb.d_2.f returns null.
                val fqName = vb.d_2.f(classDescriptor)
                if (K_2.C(mappedNames, fqName?.f())) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun emitAllLineRanges(
            extractor: Y2.e_2,
            options: Y2.k,
            consumer: l2.c_2,
        ) {
            // -9223372036854775807L marks an unset start time.
            val startTime = options.a
            var index = 0
            var firstIndex: Int
            // Without a start time every index from 0 is emitted in order.
            if (startTime == -9223372036854775807L) {
                firstIndex = 0
            } else {
                firstIndex = extractor.c(startTime)
                // When c returns -1, firstIndex is moved to U(), so the forward loop emits
                // nothing.
                if (firstIndex == -1) {
                    firstIndex = extractor.U()
                } else if (firstIndex > 0 && extractor.p(firstIndex - 1) == startTime) {
                    // Steps back one when the preceding entry's p equals startTime exactly, so an
                    // entry that begins at the start time is included.
                    firstIndex--
                }
            }
            var splitFirst = false
            if (startTime != -9223372036854775807L) {
                val cues = extractor.F(startTime)
                val firstEventTime = extractor.p(firstIndex)
                if (!cues.isEmpty() && firstIndex < extractor.U()) {
                    val rangeStart = options.a
                    // A leading piece is emitted only when the start lies strictly before
                    // p(firstIndex). It runs from startTime for p(firstIndex) - startTime, using
                    // the list F returns for startTime, and splitFirst records it.
                    if (rangeStart < firstEventTime) {
                        consumer.a(Y2.b_2(cues, rangeStart, firstEventTime - rangeStart))
                        splitFirst = true
                    }
                }
            }
            var lineIndex = firstIndex
            // Each index from firstIndex to U() - 1 goes through emitLineRange, including the
            // last, which that method accepts only when its list is empty.
            while (lineIndex < extractor.U()) {
                emitLineRange(extractor, lineIndex, consumer)
                lineIndex++
            }
            // With options.b set, the earlier indices follow. firstIndex drops by one when a
            // leading piece was cut, so the split entry is covered by the tail piece instead of
            // emitLineRange.
            if (options.b) {
                if (splitFirst) {
                    firstIndex--
                }
                while (index < firstIndex) {
                    emitLineRange(extractor, index, consumer)
                    index++
                }
                if (splitFirst) {
                    // Example: p(1) = 1000, p(2) = 2000, c(1500) = 2 and a non-empty list at 1500
                    // give a leading piece at 1500 for 500. The main loop starts at index 2, the b
                    // pass emits index 0, and the tail runs from 1000 for 500.
                    consumer.a(
                        Y2.b_2(extractor.F(startTime), extractor.p(firstIndex), startTime - extractor.p(firstIndex)),
                    )
                }
            }
        }

        // Builds the null-argument or null-result message for the given position and throws it.
        @JvmStatic
        fun reportNullArgument(index: Int) {
            // Indices 7 and 10 are the return-value cases, with two format arguments and
            // IllegalStateException; every other index uses three arguments and
            // IllegalArgumentException.
            val format =
                if (index != 7 && index != 10) {
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                } else {
                    "@NotNull method %s.%s must not return null"
                }
            val args = arrayOfNulls<Any>(if (index != 7 && index != 10) 3 else 2)
            // This slot holds the parameter name, and any unlisted index such as 0, 2, 17 or 19
            // gets "subtype". For 7 and 10 it holds the class path instead.
            when (index) {
                1, 3, 18, 20 -> args[0] = "supertype"
                4 -> args[0] = "typeCheckingProcedureCallbacks"
                5, 8, 23 -> args[0] = "parameter"
                6, 9 -> args[0] = "argument"
                7, 10 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
                11 -> args[0] = "type1"
                12 -> args[0] = "type2"
                13 -> args[0] = "typeParameter"
                14 -> args[0] = "typeArgument"
                15 -> args[0] = "typeParameterVariance"
                16 -> args[0] = "typeArgumentVariance"
                21 -> args[0] = "subtypeArgumentProjection"
                22 -> args[0] = "supertypeArgumentProjection"
                else -> args[0] = "subtype"
            }
            // The second argument is the class path in parameter cases, and the method name,
            // getOutType for 7 or getInType for 10, in return cases.
            if (index != 7) {
                if (index != 10) {
                    args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
                } else {
                    args[1] = "getInType"
                }
            } else {
                args[1] = "getOutType"
            }
            // A third argument exists only in parameter cases, and indices 0 to 4 get
            // findCorrespondingSupertype. Index 11 gives "Argument for @NotNull parameter 'type1'
            // of kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure.equalTypes
            // must not be null".
            when (index) {
                5, 6 -> args[2] = "getOutType"
                7, 10 -> {}
                8, 9 -> args[2] = "getInType"
                11, 12 -> args[2] = "equalTypes"
                13, 14, 15, 16 -> args[2] = "getEffectiveProjectionKind"
                17, 18 -> args[2] = "isSubtypeOf"
                19, 20 -> args[2] = "checkSubtypeForTheSameConstructor"
                21, 22, 23 -> args[2] = "capture"
                else -> args[2] = "findCorrespondingSupertype"
            }
            val message = String.format(format, *args)
            // No index lets this method return normally.
            throw if (index != 7 && index != 10) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun m0_2.toDescriptorVisibility(): Pa.p_2 {
            if (this == null) {
                Ya.q_2.a(4)
                throw NullPointerException()
            }
            // The Ya.q_2.d lookup comes first; a missing or null entry falls back to
            // Pa.r_2.f(this).
            val mapped = Ya.q_2.d[this] as Pa.p_2?
            return mapped ?: Pa.r_2.f(this)
        }

        @JvmStatic
        fun getWordSegmentIterator(locale: Locale): H0.b_2 {
            // The iterator is created once, for the locale of the first call; later calls return
            // the stored H0.b_2 whatever locale they pass.
            if (H0.b_2.z == null) {
                val iterator = H0.b_2(1)
                iterator.v = BreakIterator.getWordInstance(locale)
                H0.b_2.z = iterator
            }
            return H0.b_2.z as H0.b_2
        }
    }
}
