/*
 * Routes one object through many unrelated callback interfaces, with the constructor's type code
 * choosing the branch each call takes. The largest paths turn subtitle cues into Bundles and back
 * (apply codes 11 and 10). Spans are written as type 1, 2 and 3 entries, so the two directions
 * must stay in step. Selection resolution (codes 2, 3, 4 and a default) either snaps a selection
 * to boundaries or drags one handle of an earlier selection. Other branches clear or reset a scope
 * object, match four-character frame ids, load optional media3 extractors by reflection, notify
 * player listeners and forward Firebase tasks to library helpers. The instance holds no state
 * besides the type code, and each code only has meaning for the methods whose when expressions
 * test it.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import app.adjustment.SelectionAdjuster
import app.debug.DebugSettings
import app.errors.PlaybackError
import app.exceptions.ReleaseTimeoutException
import app.helpers.SelectionHelpers
import app.layout.LayoutHolder
import app.mapping.ValueMapper
import app.scope.ScopeState
import app.selection.SelectionEditor
import app.selection.SelectionInput
import app.selection.SelectionPoint
import app.selection.TextSelection
import app.state.Snapshot
import app.wrap.SourceListener
import app.wrap.WrappedSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.rateDialogShown
import com.zenridor.common.storage.api.call.mapToPayload
import com.zenridor.common.storage.api.dependencies.GeneralLocalDataMapper
import compose.helpers.UiHelpers
import io.sentry.B0_2
import io.sentry.C0_2
import io.sentry.F0_2
import io.sentry.Z_2
import io.sentry.android.core.Q
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.n1_2
import io.sentry.z1_2
import io.sentry.util.b_2
import io.sentry.transport.f_2
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Objects
import media.common.Checks
import media.common.ItemContext
import media.common.ListenerEvent
import media.metadata.FrameIdMatcher
import media.subtitle.ColorSpan
import media.subtitle.FontSpan
import media.subtitle.SpanKeys
import media.subtitle.SubtitleCue
import media.subtitle.UnderlineSpan
import media.subtitle.TimedSample

/**
 * Shared implementation of several callback interfaces; [type] selects the behaviour of each call.
 */
class ActionDispatcher2(@JvmField val type: Int) : SelectionAdjuster, FrameIdMatcher, OnCompleteListener<Any?>,
    Continuation<Any?, Any?>, ValueMapper, SuccessContinuation<Any?, Any?>, GeneralLocalDataMapper<Any?, Any?>,
    C0_2, Z_2, b_2, f_2, F0_2, ListenerEvent {

    /**
     * The options are cast first, so an argument that is not a SentryAndroidOptions fails with
     * ClassCastException. The type code plays no part in this method.
     */
    override fun a(options: n1_2) {
        options as SentryAndroidOptions
        Q.b
    }

    /**
     * Each listed type code gives a different conversion, and every unlisted code falls to the
     * last branch, which wraps the argument in a WrappedSource. An argument of the wrong class
     * fails with ClassCastException rather than producing null.
     */
    override fun apply(o1: Any?): Any {
        return when (type) {
            // Identity: the argument is only checked to be a Snapshot and is returned unchanged.
            9 -> { (o1 as Snapshot) }
            // Rebuilds a SubtitleCue from a Bundle in the layout that code 11 writes. Every field
            // is optional and falls back to a default or sentinel when its key is absent.
            10 -> {
                val bundle = o1 as Bundle
                val text: CharSequence? = bundle.getCharSequence(SubtitleCue.KEY_TEXT)
                // A null text gives a cue with no text. Text without KEY_SPANS is used as it is,
                // through the elvis fallback below.
                val spannedString = text?.let {
                    bundle.getParcelableArrayList<Bundle>(SubtitleCue.KEY_SPANS)?.let { spans ->
                        val spannableString = SpannableString.valueOf(it)
                        for (span in spans) {
                            val spanStart = span.getInt(SpanKeys.KEY_START)
                            val spanEnd = span.getInt(SpanKeys.KEY_END)
                            val spanFlags = span.getInt(SpanKeys.KEY_FLAGS)
                            // Span type numbers must match the encoder in code 11: 1 is FontSpan,
                            // 2 is ColorSpan and 3 is UnderlineSpan. A missing type reads as -1,
                            // and unknown types are skipped without error.
                            when (span.getInt(SpanKeys.KEY_TYPE, -1)) {
                                1 -> {
                                    // Font and colour spans need their params bundle, and a
                                    // missing one throws NullPointerException here.
                                    val extras = span.getBundle(SpanKeys.KEY_PARAMS)!!
                                    spannableString.setSpan(
                                        FontSpan(
                                            Objects.requireNonNull(extras.getString(FontSpan.KEY_TEXT)),
                                            extras.getInt(FontSpan.KEY_POSITION)
                                        ), spanStart, spanEnd, spanFlags
                                    )
                                }

                                2 -> {
                                    val extras: Bundle = span.getBundle(SpanKeys.KEY_PARAMS)!!
                                    spannableString.setSpan(
                                        ColorSpan(
                                            extras.getInt(ColorSpan.KEY_SHAPE),
                                            extras.getInt(ColorSpan.KEY_FILL),
                                            extras.getInt(ColorSpan.KEY_POSITION)
                                        ), spanStart, spanEnd, spanFlags
                                    )
                                }

                                3 -> spannableString.setSpan(UnderlineSpan(), spanStart, spanEnd, spanFlags)
                                else -> {}
                            }
                        }
                        spannableString
                    } ?: it
                }
                val textAlignment = bundle.getSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT) as Layout.Alignment? ?: null
                val multiRowAlignment = bundle.getSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment? ?: null
                val parcelableBitmap: Bitmap? = bundle.getParcelable(SubtitleCue.KEY_BITMAP_PARCELABLE)
                // A parcelled bitmap takes priority over the byte form, although code 11 only
                // writes bytes. decodeByteArray returns null for bytes it cannot decode, which
                // leaves the cue without an image.
                val imageBitmap = parcelableBitmap ?: bundle.getByteArray(SubtitleCue.KEY_BITMAP_BYTES)?.let { byteArray ->
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                }
                val currentLineAnchor: Float
                val currentAnchorValue: Int
                // The line value and its type are read only as a pair. If either key is missing,
                // both fall back to -Float.MAX_VALUE and Int.MIN_VALUE, the sentinels this branch
                // uses for every unset numeric field.
                if (bundle.containsKey(SubtitleCue.KEY_LINE) && bundle.containsKey(SubtitleCue.KEY_LINE_TYPE)) {
                    currentLineAnchor = bundle.getFloat(SubtitleCue.KEY_LINE)
                    currentAnchorValue = bundle.getInt(SubtitleCue.KEY_LINE_TYPE)
                } else {
                    currentLineAnchor = -3.4028235E38f
                    currentAnchorValue = kotlin.Int.MIN_VALUE
                }
                val id = if (bundle.containsKey(SubtitleCue.KEY_LINE_ANCHOR)) bundle.getInt(SubtitleCue.KEY_LINE_ANCHOR) else kotlin.Int.MIN_VALUE
                val positionValue = if (bundle.containsKey(SubtitleCue.KEY_POSITION)) bundle.getFloat(SubtitleCue.KEY_POSITION) else -3.4028235E38f
                val position = if (bundle.containsKey(SubtitleCue.KEY_POSITION_ANCHOR)) bundle.getInt(SubtitleCue.KEY_POSITION_ANCHOR) else kotlin.Int.MIN_VALUE
                val width: Int
                val line: Float
                // The text size and its type are paired the same way, so a bundle with
                // KEY_TEXT_SIZE but no KEY_TEXT_SIZE_TYPE loses both values.
                if (bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE) && bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE_TYPE)) {
                    line = bundle.getFloat(SubtitleCue.KEY_TEXT_SIZE)
                    width = bundle.getInt(SubtitleCue.KEY_TEXT_SIZE_TYPE)
                } else {
                    width = kotlin.Int.MIN_VALUE
                    line = -3.4028235E38f
                }
                val size = if (bundle.containsKey(SubtitleCue.KEY_SIZE)) bundle.getFloat(SubtitleCue.KEY_SIZE) else -3.4028235E38f
                val textSizeType = if (bundle.containsKey(SubtitleCue.KEY_BITMAP_HEIGHT)) bundle.getFloat(SubtitleCue.KEY_BITMAP_HEIGHT) else -3.4028235E38f
                // The colour only counts as set when it is present in the bundle.
                val hasColor = bundle.containsKey(SubtitleCue.KEY_WINDOW_COLOR)
                val textSize = when (hasColor) {
                    true -> bundle.getInt(SubtitleCue.KEY_WINDOW_COLOR)
                    else -> Color.BLACK
                }
                // The set flag counts only together with the colour key. For example, a flag of
                // true with no colour key gives false and Color.BLACK.
                val hasShadowColor = bundle.getBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, false) && hasColor
                val textColor = if (bundle.containsKey(SubtitleCue.KEY_VERTICAL_TYPE)) bundle.getInt(SubtitleCue.KEY_VERTICAL_TYPE) else kotlin.Int.MIN_VALUE
                val style = (bundle.getFloat(SubtitleCue.KEY_SHEAR_DEGREES, 0.0f))
                // Arguments follow this order of source keys: text, text alignment, multi-row
                // alignment, bitmap, line, line type, line anchor, position, position anchor,
                // text-size type, text size, size, bitmap height, window-colour-set flag, window
                // colour, vertical type, shear. When editing, match each argument by the key it
                // was read from, not by its local name.
                SubtitleCue(
                    spannedString,
                    textAlignment,
                    multiRowAlignment,
                    imageBitmap,
                    currentLineAnchor,
                    currentAnchorValue,
                    id,
                    positionValue,
                    position,
                    width,
                    line,
                    size,
                    textSizeType,
                    hasShadowColor,
                    textSize,
                    textColor,
                    style
                )
            }
            // Inverse of code 10. Every scalar field is written unconditionally, so a round trip
            // keeps sentinel values as they are.
            11 -> {
                val cue = o1 as SubtitleCue
                val bundle = Bundle()
                cue.text?.let { cueText ->
                    bundle.putCharSequence(SubtitleCue.KEY_TEXT, cueText)
                    // Spans are collected only from Spanned text; any other CharSequence is stored
                    // as plain text.
                    if (cueText is Spanned) {
                        val spannedString = cueText
                        val list: MutableList<Bundle> = mutableListOf()
                        var span: FontSpan
                        // getSpans over the whole text returns each attached span of the class.
                        // Each span becomes a bundle tagged 1, 2 or 3, matching the decoder's
                        // when.
                        for (span_ in spannedString.getSpans(0, spannedString.length, FontSpan::class.java)) {
                            span = span_
                            val bundle2 = Bundle()
                            bundle2.putString(FontSpan.KEY_TEXT, span.text)
                            bundle2.putInt(FontSpan.KEY_POSITION, span.position)
                            list.add(SpanKeys.toBundle(spannedString, span, 1, bundle2))
                        }
                        for (span3 in spannedString.getSpans(0, spannedString.length, ColorSpan::class.java)) {
                            val span = span3
                            val bundle2 = Bundle()
                            bundle2.putInt(ColorSpan.KEY_SHAPE, span.shape)
                            bundle2.putInt(ColorSpan.KEY_FILL, span.fill)
                            bundle2.putInt(ColorSpan.KEY_POSITION, span.position)
                            list.add(SpanKeys.toBundle(spannedString, span, 2, bundle2))
                        }
                        for (span2 in spannedString.getSpans(0, spannedString.length, UnderlineSpan::class.java)) {
                            // Underline spans carry no parameters, so null is passed as their
                            // params.
                            list.add(SpanKeys.toBundle(spannedString, span2, 3, null))
                        }

                        // KEY_SPANS is left out when no spans were found, which sends the decoder
                        // down its plain-text fallback.
                        if (!list.isEmpty()) {
                            bundle.putParcelableArrayList(SubtitleCue.KEY_SPANS, ArrayList(list))
                        }
                    }
                }
                bundle.putSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                bundle.putSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                bundle.putFloat(SubtitleCue.KEY_LINE, cue.line)
                bundle.putInt(SubtitleCue.KEY_LINE_TYPE, cue.lineType)
                bundle.putInt(SubtitleCue.KEY_LINE_ANCHOR, cue.lineAnchor)
                bundle.putFloat(SubtitleCue.KEY_POSITION, cue.position)
                bundle.putInt(SubtitleCue.KEY_POSITION_ANCHOR, cue.positionAnchor)
                bundle.putInt(SubtitleCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                bundle.putFloat(SubtitleCue.KEY_TEXT_SIZE, cue.textSize)
                bundle.putFloat(SubtitleCue.KEY_SIZE, cue.size)
                bundle.putFloat(SubtitleCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                bundle.putBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                bundle.putInt(SubtitleCue.KEY_WINDOW_COLOR, cue.windowColor)
                bundle.putInt(SubtitleCue.KEY_VERTICAL_TYPE, cue.verticalType)
                bundle.putFloat(SubtitleCue.KEY_SHEAR_DEGREES, cue.shearDegrees)
                cue.bitmap?.let { bitmap ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so Android ignores the quality argument 0. The success flag
                    // from compress is handed to Checks.checkState before the bytes are stored.
                    Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                    bundle.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray())
                }
                bundle
            }
            // An unset sample yields 0L. Any other time, including other negative values, passes
            // through unchanged.
            12 -> {
                val registration = o1 as TimedSample
                // -9223372036854775807 marks an unset time.
                if (registration.time == -9223372036854775807L) {
                    0L
                } else {
                    registration.time
                }
            }
            15 -> {
                (o1 as MessagingClientEventExtension).toByteArray()
            }
            else -> {
                WrappedSource<Any>(o1 as ItemContext<Any>) as Any
            }
        }
    }

    /**
     * Code 19 empties the scope's fields and collections one by one. Every other code only
     * replaces r with ScopeState(5) while holding the monitor of o.
     */
    override fun b(scope: B0_2) {
        when (type) {
            19 -> {
                scope.a = null
                scope.d = null
                scope.e = null
                scope.f.clear()
                // The queue is cleared before the observer loop, so each observer receives the
                // already emptied queue. Each observer must be an io.sentry.cache.f_2, or the cast
                // throws.
                val queue: z1_2 = scope.g
                queue.clear()
                for (observer in scope.k.scopeObservers) {
                    (observer as io.sentry.cache.f_2).c(queue)
                }
                scope.h.clear()
                scope.i.clear()
                scope.j.clear()
                scope.a()
                scope.q.clear()
            }
            else -> synchronized(scope.o) { scope.r = ScopeState(5) }
        }
    }

    /**
     * Returns a new instance on each call and ignores the type code.
     */
    override fun c(): Any {
        return io.sentry.metrics.b_2()
    }

    /**
     * Returns null for every type code.
     */
    override fun d(): Any? {
        return null
    }

    /**
     * Code 2 selects the whole layout range, code 3 snaps to words and code 4 to paragraphs. Every
     * other code drags a single handle of the previous selection.
     */
    override fun resolveSelection(input: SelectionInput): TextSelection {
        return when (type) {
            2 -> {
                val arguments = input.layout

                // crossStatus 1 marks the selection as crossed through selectionEndSide.
                TextSelection(arguments.pointAt(arguments.startOffset), arguments.pointAt(arguments.endOffset), selectionEndSide = arguments.crossStatus() == 1)
            }

            3 -> SelectionHelpers.adjustToBoundaries(input, SelectionEditor.wordBoundary)
            4 -> SelectionHelpers.adjustToBoundaries(input, SelectionEditor.paragraphBoundary)
            else -> {
                // With no earlier selection this behaves like code 3. Otherwise only the handle
                // being dragged is recomputed.
                val previous = input.previousSelection
                var selection: TextSelection
                if (previous == null) {
                    selection = SelectionHelpers.adjustToBoundaries(input, SelectionEditor.wordBoundary)
                } else {
                    selection = previous
                    val selectionContext = input.layout
                    val isSelectionStartSide = input.isStartHandle
                    val startPoint = selection.start
                    val endPoint = selection.end
                    val updatedPoint: SelectionPoint
                    val newStart: SelectionPoint
                    val newEnd: SelectionPoint
                    // Previous position of the handle that is being moved.
                    val movedPoint: SelectionPoint
                    // The handle that is not being dragged is carried over unchanged.
                    if (isSelectionStartSide) {
                        updatedPoint = SelectionHelpers.updateSelectionPoint(input, selectionContext, startPoint)
                        newStart = updatedPoint
                        newEnd = endPoint
                        movedPoint = startPoint
                    } else {
                        updatedPoint = SelectionHelpers.updateSelectionPoint(input, selectionContext, endPoint)
                        newStart = startPoint
                        newEnd = updatedPoint
                        movedPoint = endPoint
                    }
                    // If the dragged handle resolves to its old point, the previous selection is
                    // returned as it was and the collapse handling is skipped.
                    if (updatedPoint != movedPoint) {
                        selection = TextSelection(
                            newStart,
                            newEnd,
                            selectionEndSide = selectionContext.crossStatus() == 1 || selectionContext.crossStatus() == 3 && newStart.offset > newEnd.offset
                        )
                        val currentLayout = input.layout
                        val resultStart = selection.start
                        val resultEnd = selection.end
                        // Collapsed means no characters lie between the points. Within one
                        // selectable, that is equal offsets; across two, one point sits at offset
                        // 0 and the other at the current layout's text length. Example: not
                        // crossed, start offset 5 in a 5-character text and end offset 0 counts as
                        // collapsed.
                        val collapsed = if (resultStart.selectableId == resultEnd.selectableId) {
                            resultStart.offset == resultEnd.offset
                        } else {
                            val crossed = selection.selectionEndSide
                            (if (crossed) resultStart else resultEnd).offset == 0 &&
                                (currentLayout.layoutResult as LayoutHolder).input.content.text.length == (if (crossed) resultEnd else resultStart).offset
                        }
                        if (collapsed) {
                            // Collapsed selection: move the dragged handle to the neighbouring character boundary.
                            val selectionText = (currentLayout.layoutResult as LayoutHolder).input.content.text
                            val hoverTextElement = input.previousSelection
                            // Empty text keeps the collapsed selection as it is, so the boundary
                            // helpers never run on an empty string.
                            if (hoverTextElement != null && selectionText.length != 0) {
                                val layoutText = (currentLayout.layoutResult as LayoutHolder).input.content.text
                                val length = layoutText.length
                                var crossed = false
                                val isStart = input.isStartHandle
                                val rawOffset = currentLayout.startOffset
                                // At offset 0 the handle can only move forward, and at the text
                                // length only backward. These two edges therefore force the
                                // direction and set selectionEndSide to match where the handles
                                // end up.
                                selection = if (rawOffset == 0) {
                                    val next = UiHelpers.nextCharBoundary(0, layoutText)
                                    if (isStart) {
                                        selection.copy(start = SelectionHelpers.snapToOffset(selection.start, currentLayout, next), selectionEndSide = true)
                                    } else {
                                        selection.copy(end = SelectionHelpers.snapToOffset(selection.end, currentLayout, next), selectionEndSide = false)
                                    }
                                } else if (rawOffset == length) {
                                    val previousBoundary = UiHelpers.previousCharBoundary(length, layoutText)
                                    if (isStart) {
                                        selection.copy(start = SelectionHelpers.snapToOffset(selection.start, currentLayout, previousBoundary), selectionEndSide = false)
                                    } else {
                                        selection.copy(end = SelectionHelpers.snapToOffset(selection.end, currentLayout, previousBoundary), selectionEndSide = true)
                                    }
                                } else {
                                    if (hoverTextElement.selectionEndSide) {
                                        crossed = true
                                    }
                                    // Away from the edges, the direction comes from the handle and
                                    // the previous crossing. For example, isStart true and crossed
                                    // false steps back with previousCharBoundary(rawOffset), while
                                    // both true steps forward.
                                    val target = if (isStart xor crossed) {
                                        UiHelpers.previousCharBoundary(rawOffset, layoutText)
                                    } else {
                                        UiHelpers.nextCharBoundary(rawOffset, layoutText)
                                    }
                                    if (isStart) {
                                        selection.copy(start = SelectionHelpers.snapToOffset(selection.start, currentLayout, target), selectionEndSide = crossed)
                                    } else {
                                        selection.copy(end = SelectionHelpers.snapToOffset(selection.end, currentLayout, target), selectionEndSide = crossed)
                                    }
                                }
                            }
                        }
                    }
                }
                selection
            }
        }
    }

    override fun entityToPayload(o1: Any?): Any? {
        return mapToPayload(o1)
    }

    /** Matches COMM and MLLT frame ids; for major version 2 the fourth character is not checked. */
    override fun matchesSignature(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Code 6 rejects every id.
        return when (type) {
            6 -> false
            else -> id0 == 'C'.toInt() && id1 == 'O'.toInt() && id2 == 'M'.toInt() && (id3 == 'M'.toInt() || majorVersion == 2) || id0 == 'M'.toInt() && id1 == 'L'.toInt() && id2 == 'L'.toInt() && (id3 == 'T'.toInt() || majorVersion == 2)
        }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun createExtractorConstructor(): Constructor<out ReleasableResource>? {
        return when (type) {
            0 -> {
                // FlacExtractor is loaded only when the library's isAvailable returns TRUE;
                // otherwise the result is null. A class that cannot be found throws
                // ClassNotFoundException, and asSubclass throws ClassCastException if the class
                // does not extend ReleasableResource.
                if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
                    // The FLAC constructor takes one int while the MIDI constructor takes none, so
                    // callers must invoke the two with different argument lists.
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ReleasableResource::class.java).getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ReleasableResource::class.java).getConstructor()
        }
    }

    /**
     * uptimeMillis counts from boot and pauses during deep sleep, so its values are comparable
     * only within one boot and never with wall-clock time.
     */
    override fun getCurrentTimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    override fun invoke(listener: Any?) {
        when (type) {
            // Reports a release timeout to the listener as a PlaybackError built from the shown
            // constants.
            26 -> { (listener as DebugSettings).onError(PlaybackError(2, ReleaseTimeoutException("Player release timed out."), 1003)) }
            27 -> { (listener as DebugSettings).onUpdate() }
            28 -> { (listener as SourceListener).javaClass }
            else -> { (listener as SourceListener).javaClass }
        }
    }

    /**
     * Logs the analytics event whatever the task's outcome; success or failure is never checked.
     */
    override fun onComplete(task: Task<Any?>) {
        GeneratedAnalytics.rateDialogShown()
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(value: Any?): Task<Any?> {
        return when (type) {
            16 -> FirebaseRemoteConfig.c(value as ConfigContainer) as Task<Any?>
            else -> FirebaseRemoteConfig.e(value as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }

    /**
     * Hands the task to the library helper and ignores the type code.
     */
    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.d(task)
    }
}
