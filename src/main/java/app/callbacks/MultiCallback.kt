/*
 * Acts as one shared adapter for many unrelated callback interfaces, with the constructor's funId
 * choosing which behaviour a dispatching method runs. Each method casts target, and often its
 * argument, to the type that branch expects and forwards to it, so a target of the wrong type
 * fails with a ClassCastException only when the callback fires. The only state is the immutable
 * target and funId pair. Several methods ignore funId and always assume one target type.
 */
package app.callbacks

import analytics.MetricsListener
import analytics.PlaybackEventTime
import compat.PlatformContentBuilder
import core.EnvelopeSendTask
import core.OpenDeepLinkBlock
import core.SyncHolder
import coroutines.Launcher
import coroutines.PendingResult
import coroutines.PendingResultImpl
import envelope.OutgoingEnvelope
import extractor.StreamMetadata
import extractor.TimestampConverter
import functional.Mapper
import ime.InputContent
import input.InputContentDetails
import loading.LoadData
import loading.LoadEventInfo
import media.DebugSettings
import media.MetadataInfo
import media.PlaybackError
import media.PlaybackSettings
import media.TrackSet
import output.CuesReceiver
import player.DecoderStats
import player.PlayerComponentListener
import records.Record
import results.ResultCallback
import results.ResultData
import state.State
import subtitle.CueEncoding
import subtitle.EncodedSample
import subtitle.SubtitleReader
import subtitle.TimedCues
import text.CueBatch
import util.ListenerEvent
import util.NumberUtil
import util.PlayerLog
import util.ValueConsumer
import view.support.BasicContentBuilder
import view.support.ContentBuilder
import view.support.ViewCompat

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View

import androidx.lifecycle.e0_2

import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.e

import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.sentry.B0_2
import io.sentry.C0_2

import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/** Shared callback whose behaviour for its [target] is chosen by [funId]. */
class MultiCallback(val target: Any?, val funId: Int) :
  TimestampConverter, Mapper<Any?, Any?>, DeepLinkListener, ValueConsumer<Any?>, OnCompleteListener<Any?>,
  Continuation<Any?, Any?>, ResultCallback<Any?>, C0_2, ListenerEvent<Any?> {

  /**
   * With funId 13, target is a State whose current value must be a one-argument function, which
   * receives the result; any other funId treats target as an IntercomSheetActivity.
   */
  override fun onActivityResult(result: Any?) {
    when (funId) {
      13 -> (
              (target as State<*>).value as Function1<Any?, Unit>
              ).invoke(result)

      else -> IntercomSheetActivity.f(target as IntercomSheetActivity, result as ResultData)
    }
  }

  /**
   * Continuation step: id 10 goes to SessionReportingCoordinator, id 11 goes to Utils with a
   * TaskCompletionSource target, and every other id goes to FirebaseRemoteConfig with a Task
   * target.
   */
  override fun then(task: Task<Any?>): Any? {
      return when (funId) {
        10 -> SessionReportingCoordinator.b(
          target as SessionReportingCoordinator,
          task
        )

        11 -> Utils.d(
          target as TaskCompletionSource<Any?>,
          task
        )

        else -> FirebaseRemoteConfig.d(
          target as Task<Any?>,
          task
        )
      }
    }

  /**
   * The owner argument is discarded; only target and funId are kept.
   */
  constructor(owner: PlaybackEventTime, target: Any?, funId: Int) : this(target, funId)

  /**
   * The Long value is dropped and funId is fixed at 29, which no branch of invoke matches, so
   * invoke falls through to its empty else branch.
   */
  constructor(owner: PlaybackEventTime, target: Any?, value: Long) : this(
    target,
    29
  )

  /**
   * Only the LoadData is kept and funId is fixed at 28, the invoke branch that copies its dataType
   * into a MetricsListener.
   */
  constructor(
    owner: PlaybackEventTime,
    p: LoadEventInfo,
    target: LoadData,
    e: IOException,
    handled: Boolean
  ) : this(
    target,
    28
  )

  override fun accept(value: Any?) {
    // The cast comes before the when, so every funId requires a TimedCues argument.
    val cues = value as TimedCues
    when (funId) {
      6 -> {
        val reader = target as SubtitleReader
        val startTimeUs = cues.startTimeUs
        val data = CueEncoding.encode(cues.cues, cues.durationUs)
        val sample = EncodedSample(startTimeUs, data)
        // The sample is stored even when it is not written below.
        reader.samples.add(sample)
        val seekTimeUs = reader.seekTimeUs
        // -9223372036854775807 marks an unset seek time
        if (seekTimeUs == -9223372036854775807L || cues.startTimeUs >= seekTimeUs) {
          reader.writeSample(sample)
        }
      }

      else -> (target as CuesReceiver).receive(cues)
    }
  }

  /**
   * Returns the same object, typed as a Record; any other type fails the cast.
   */
  override fun apply(adapter: Any?): Any? {
    return adapter as Record
  }

  override fun clampFrameIndex(i: Long): Long {
    return (target as StreamMetadata).run {
      // Converts microseconds to a sample index and clamps it to the last sample; at 44100 Hz,
      // 500000 µs gives 500000 * 44100 / 1000000 = 22050.
      NumberUtil.constrain(i * sampleRate / 1000000L, 0L, totalSamples - 1L)
    }
  }

  override fun b(scope: B0_2) {
    when (funId) {
      15 -> (target as AtomicReference<Any?>).set(
        scope.d
      )

      16 -> {
        val s = scope

        val cv = s.p
        // Looks up the "app" entry and, if absent, creates it and puts it into the map so the
        // changes below land in the stored object.
        var appContext =
          cv.e(io.sentry.protocol.a_2::class.java, "app")
                as io.sentry.protocol.a_2?

        if (appContext == null) {
          appContext = io.sentry.protocol.a_2()
          cv.put("app", appContext)
        }

        // A null tag clears C; otherwise C becomes a one-element list holding the tag.
        val tag = target as String?
        if (tag == null) {
          appContext.C = null
        } else {
          val list: MutableList<String?> = ArrayList(1)
          list.add(tag)
          appContext.C = list
        }

        // Observers are notified after the change so each receives the updated map.
        for (observer in s.k.scopeObservers) {
          (observer as io.sentry.cache.f_2).d(cv)
        }
      }

      17 -> {
        val s = scope
        val tracker = target as io.sentry.android.core.J_2
        // The start time is filled in only while it is still 0, so an already recorded value is
        // never overwritten here.
        if (tracker.d.get() == 0L) {
          s.l?.let { ses ->
            val sessionStart = ses.d?.clone() as? Date
            if (sessionStart != null) {
              tracker.d.set(sessionStart.time)
            }
          }
        }
      }

      else -> {
        val s = scope
        val f = target as io.sentry.android.core.internal.gestures.f_2
        // Under the lock on s.n, s.a() runs only if s.b is still the very same object as f.w.
        synchronized(s.n) {
          if (s.b === f.w) {
            s.a()
          }
        }
      }
    }
  }

  /**
   * Ignores funId and records a NETWORK_ERROR client report for the task's envelope.
   */
  fun recordNetworkError() {
    (target as EnvelopeSendTask).run {
      (transport as io.sentry.transport.b_2).w.i.clientReportRecorder.h(
        io.sentry.clientreport.d_2.NETWORK_ERROR,
        envelope as OutgoingEnvelope
      )
    }
  }

  fun commitContent(info: InputContent, flags: Int, opts: Bundle?): Boolean {
    val sdk = Build.VERSION.SDK_INT
    var b = opts
    // flag 1: the content needs a permission request first
    if (sdk >= 25 && (flags and 1) != 0) {
      try {
        (info.details as InputContentDetails).requestPermission()
      } catch (e: Exception) {
        Log.w(
          "InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
          e
        )
        return false
      }

      val inputContentInfo = (info.details as InputContentDetails).unwrap() as Parcelable?
      b = if (b == null) Bundle() else Bundle(b)
      b.putParcelable(
        "androidx.core.view.extra.INPUT_CONTENT_INFO",
        inputContentInfo
      )
    }
    val inputContentInfo = info.details as InputContentDetails
    val clip = ClipData(
      inputContentInfo.description(),
      ClipData.Item(inputContentInfo.contentUri())
    )
    val builder: ContentBuilder
    // API 31 and later use the platform builder; older versions fill a BasicContentBuilder by hand
    // with the same clip and source 2.
    if (sdk >= 31) {
      builder = PlatformContentBuilder(clip, 2)
    } else {
      val basic = BasicContentBuilder()
      builder = basic
      basic.clip = clip
      basic.source = 2
    }
    builder.setLinkUri(inputContentInfo.linkUri())
    builder.setExtras(b)
    val content = builder.build()
    // Returns true only when performReceiveContent returns null.
    return (target as View).run {
      ViewCompat.performReceiveContent(this, content) == null
    }
  }

  fun updateRefreshRate(display: Display?) {
    with(target as SyncPreferenceKeys) {
      if (display != null) {
        // Frame duration in nanoseconds; at 60 Hz this is 16666666, and the 80% offset is 16666666
        // * 80 / 100 = 13333332.
        vsyncDurationNs = (1E9 / display.refreshRate).toLong()
        vsyncOffsetNs = vsyncDurationNs * 80L / 100L
      } else {
        PlayerLog.warn(
          "VideoFrameReleaseHelper",
          "Unable to query display refresh rate"
        )
        // -9223372036854775807 marks an unset time
        vsyncDurationNs = -9223372036854775807L
        // Both values are set to the marker together, so neither keeps a stale rate.
        vsyncOffsetNs = -9223372036854775807L
      }
    }
  }

  /**
   * Here target is the payload and adapter is the listener: ids 20 to 24 call a DebugSettings, 26
   * to 28 update a MetricsListener, and 25 or any other id does nothing.
   */
  override fun invoke(adapter: Any?) {
    when (funId) {
      20 -> (adapter as DebugSettings).onMetadataChanged(
        target as MetadataInfo
      )

      21 -> (
              adapter as DebugSettings
              ).onTracksChanged(
        target as TrackSet
      )

      22 -> (adapter as DebugSettings).onCues(
        target as CueBatch
      )

      23 -> (adapter as DebugSettings).onMetadataChanged(
        (target as PlayerComponentListener).player.mediaMetadata
      )

      24 -> (
              adapter as DebugSettings
              ).onSettingsChanged(
        target as PlaybackSettings
      )

      26 -> (adapter as MetricsListener).pendingError =
        target as PlaybackError

      27 -> {
        val x = adapter as MetricsListener
        val e = target as DecoderStats
        // Adds to the running totals rather than replacing them.
        x.droppedFrames += e.droppedBuffers
        x.playedFrames += e.renderedBuffers
      }

      28 -> (adapter as MetricsListener).loadErrorDataType =
        (target as LoadData).dataType

      else -> (adapter as MetricsListener).apply {
      }
    }
  }

  override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
    val h = target as SyncHolder

    Log.d(
      "listenDeferred",
      "listenDeferredDeepLinks: " + deepLinkResult.deepLink
    )
    val d: DeepLink = deepLinkResult.deepLink

    // Only deferred links are handled; any earlier open job is cancelled first so a single job
    // runs, and a missing deep_link_sub1 becomes an empty string.
    if (d.isDeferred == true) {
      h.deepLinkJob?.cancel(null)
      val uri = Uri.parse(
        "https://app.example/"
      )

      val value = deepLinkResult.deepLink.getStringValue("deep_link_sub1") ?: ""

      h.deepLinkJob = Launcher.launch(
        e0_2.k(h),
        null,
        null,
        OpenDeepLinkBlock(uri, h, value, null),
        3
      )
    }
  }

  override fun onComplete(task: Task<Any?>) {
    val tMyTask = target as PendingResult
    // On failure the error is only logged and the pending result is not completed here.
    if (task.isSuccessful) {
      (tMyTask as PendingResultImpl).complete(task.result)
    } else {
      Logger.e("Failed to get review dialog info", task.exception)
    }
  }
}
