/*
 * Performs one of many unrelated jobs chosen by the kind fixed at construction, casting target to
 * the type that job needs, so a mismatched target fails with ClassCastException when run is
 * called. Kinds 6 and 11 repost this same instance to keep working, and kinds 0 and 3 block on a
 * queue in a loop until the thread is interrupted. Any kind not listed, including negative values,
 * takes the default branch, which releases a stream period's slots and resource.
 */
package app.task;

import sheet.BottomSheetSettler;

import app.dispatch2.ReleasableResource;

import refs.WeakKeyRef;

import analytics.AnalyticsCore;
import analytics.SessionConfig;
import analytics.SessionTracker;

import H1.Z_2;

import events.MessageSender;

import websocket.PendingEvent;
import websocket.WebSocketWriter;

import worker.WorkResult;

import scroll.EdgeScroller;
import scroll.ScrollRamp;

import drag.BottomSheetHelper;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import com.bumptech.glide.m_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import appbar.MenuPanelOwner;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import graphics.AnimatedDrawable;

import common.Flusher;

import menu.MenuBuilderHelper;

import org.json.JSONException;
import org.json.JSONObject;

import playback.ResourceHolder;
import playback.SessionHandle;

import refresh.RefreshController;
import refresh.RefreshTrigger;

import source.StreamPeriod;
import source.TaskSlot;

import load.RequestState;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run and never changes.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only the default branch's slot loop uses this index.
        int i = 0;
        switch (this.kind) {
            case 0:
                WebSocketWriter webSocketWriter = (WebSocketWriter) this.target;
                // Each buffer taken from the queue is written from index 0 of its backing array up
                // to its limit, so buffers must be array-backed with their data starting at the
                // array's start.
                Thread.currentThread().setName("WebsocketWriteThread");
                try {
                    while (!Thread.interrupted()) {
                        ByteBuffer byteBuffer = (ByteBuffer) webSocketWriter.connection.outQueue.take();
                        webSocketWriter.output.write(byteBuffer.array(), 0, byteBuffer.limit());
                        webSocketWriter.output.flush();
                    }
                    return;
                } catch (IOException ioException) {
                    // A write failure is passed to the connection and ends the thread; an
                    // interrupt ends it silently.
                    webSocketWriter.connection.handleWriteError();
                    return;
                } catch (InterruptedException interruptedException) {
                    return;
                }
            case 1:
                BottomSheetSettler bottomSheetSettler = (BottomSheetSettler) this.target;
                bottomSheetSettler.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetSettler.behavior;
                BottomSheetHelper bottomSheetHelper = bottomSheetBehavior.M;
                // While the helper reports more settling, settleTo runs again with the same target
                // state; once done or with no helper, B receives the target state only when L is
                // 2.
                if (bottomSheetHelper == null || !bottomSheetHelper.continueSettling()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.B(bottomSheetSettler.targetState);
                        return;
                    }
                    return;
                }
                bottomSheetSettler.settleTo(bottomSheetSettler.targetState);
                return;
            case 2:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; it stays set on the running
                // thread after the wrapped task returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 3:
                MessageSender messageSender = (MessageSender) this.target;
                // getClass fails fast when the target is null.
                messageSender.getClass();
                // Drains the queue until interrupted; an interrupt is flagged again and the loop ends.
                while (true) {
                    try {
                        // ReferenceQueue.remove blocks until a reference is enqueued, and each
                        // reclaimed WeakKeyRef is handed to onReclaimed.
                        messageSender.onReclaimed((WeakKeyRef) ((ReferenceQueue) messageSender.queue).remove());
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 4:
                ((Flusher) this.target).flush();
                return;
            case 5:
                SessionTracker sessionTracker = (SessionTracker) this.target;
                // Only a paused foreground session ends here, and clearing foreground first makes
                // a repeated run for the same pause do nothing.
                if (sessionTracker.foreground && sessionTracker.paused) {
                    sessionTracker.foreground = false;
                    try {
                        double currentTimeMillis = System.currentTimeMillis() - SessionTracker.sessionStart;
                        SessionConfig sessionConfig = sessionTracker.config;
                        double d = sessionConfig.minSessionLength;
                        // The session is recorded only when its length in milliseconds since
                        // sessionStart is at least minSessionLength and below sessionTimeout.
                        if (currentTimeMillis >= d && currentTimeMillis < sessionConfig.sessionTimeout) {
                            // Converts to seconds with one decimal: 12345 ms gives 12.345, 123.45
                            // after scaling, 123 after rounding, 12.3.
                            double round = Math.round((currentTimeMillis / 1000.0d) * 10.0d) / 10.0d;
                            JSONObject properties = new JSONObject();
                            properties.put("$ae_session_length", round);
                            sessionTracker.analytics.people.increment("$ae_total_app_sessions", 1.0d);
                            sessionTracker.analytics.people.increment("$ae_total_app_session_length", round);
                            sessionTracker.analytics.track("$ae_session", properties, true);
                        }
                    } catch (JSONException e) {
                        // A JSONException from building the properties is printed, and the
                        // background handling below still runs.
                        e.printStackTrace();
                    }
                    AnalyticsCore analyticsCore = sessionTracker.analytics;
                    // Flushing depends on the setting, but onBackground runs either way.
                    if (analyticsCore.settings.flushOnBackground) {
                        analyticsCore.flush();
                    }
                    analyticsCore.lifecycle.onBackground();
                    return;
                }
                return;
            case 6:
                // The time is read once so every pending event in this pass is aged against the
                // same moment.
                long currentTimeMillis2 = System.currentTimeMillis();
                HashMap hashMap = (HashMap) ((MessageSender) this.target).pending;
                synchronized (hashMap) {
                    Iterator it = ((HashMap) ((MessageSender) this.target).pending).entrySet().iterator();
                    while (it.hasNext()) {
                        PendingEvent pendingEvent = (PendingEvent) ((Map.Entry) it.next()).getValue();
                        // Events older than 1000 ms are tracked and then removed through the
                        // iterator, which avoids a ConcurrentModificationException on the map.
                        if (currentTimeMillis2 - pendingEvent.createdAt > 1000) {
                            AnalyticsCore analyticsCore2 = (AnalyticsCore) ((MessageSender) this.target).delegate;
                            String eventName = pendingEvent.name;
                            analyticsCore2.trackPending(pendingEvent.properties, eventName);
                            it.remove();
                        }
                    }
                    // Reposts itself every 500 ms while anything is pending, so an event is sent
                    // no sooner than 1000 ms after creation and, barring handler delay, within
                    // about one more interval.
                    if (!((HashMap) ((MessageSender) this.target).pending).isEmpty()) {
                        ((Handler) ((MessageSender) this.target).handler).postDelayed(this, 500);
                    }
                }
                return;
            case 7:
                ((MessageSender) this.target).perform();
                return;
            case 8:
                ViewPager viewPager = (ViewPager) this.target;
                // Scroll state 0 is ViewPager.SCROLL_STATE_IDLE; it is set before p is called.
                viewPager.setScrollState(0);
                viewPager.p();
                return;
            case 9:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 10:
                Worker worker = (Worker) this.target;
                try {
                    // The result of a goes to d.i and any Throwable to d.j; a Throwable raised by
                    // i itself is caught and passed to j as well.
                    WorkResult result = worker.a();
                    worker.d.i(result);
                    return;
                } catch (Throwable throwable) {
                    worker.d.j(throwable);
                    return;
                }
            case 11:
                EdgeScroller edgeScroller = (EdgeScroller) this.target;
                // One frame of edge auto-scrolling, running only while animating is set.
                if (edgeScroller.animating) {
                    View view2 = edgeScroller.target;
                    if (edgeScroller.needsReset) {
                        edgeScroller.needsReset = false;
                        ScrollRamp resetRamp = edgeScroller.scroller;
                        resetRamp.getClass();
                        // Restarts the ramp from now; a stopTime of -1 fails the stopTime > 0 test
                        // below, so the ramp counts as not stopped.
                        long startTime = resetRamp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        resetRamp.stopTime = -1L;
                        resetRamp.deltaTime = startTime;
                        resetRamp.stopValue = 0.5f;
                    }
                    ScrollRamp ramp = edgeScroller.scroller;
                    long stopTime = ramp.stopTime;
                    // Ends once the ramp-down period after the stop time has elapsed, or when
                    // shouldAnimate declines; clearing animating stops later frames from doing
                    // anything.
                    if ((stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + ramp.rampDown) || !edgeScroller.shouldAnimate()) {
                        edgeScroller.animating = false;
                        return;
                    }
                    if (edgeScroller.needsCancel) {
                        edgeScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL, sent once so the view abandons
                        // its current gesture before scrolling starts.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view2.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A deltaTime of 0 means the ramp was never started, so no elapsed time can be
                    // measured.
                    if (ramp.deltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    float value = ramp.valueAt(currentAnimationTimeMillis);
                    long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                    ramp.deltaTime = currentAnimationTimeMillis;
                    // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5;
                    // with v = 0.5, 16 ms elapsed and velocity 0.2 the delta is 3.2, truncated to
                    // 3.
                    int delta = (int) (((value * 4.0f) + ((-4.0f) * value * value)) * elapsed * ramp.velocity);
                    edgeScroller.listView.scrollListBy(delta);
                    WeakHashMap weakHashMap = Z_2.a;
                    // Reposting for the next animation frame keeps scrolling until the checks
                    // above stop it.
                    view2.postOnAnimation(this);
                    return;
                }
                return;
            case 12:
                ((BottomSheetHelper) this.target).setDragState(0);
                return;
            case 13:
                m_2 glideTarget = (m_2) this.target;
                glideTarget.i.c(glideTarget);
                return;
            case 14:
                MenuPanelOwner menuPanelOwner = (MenuPanelOwner) this.target;
                Window.Callback callback = menuPanelOwner.windowCallback;
                Menu menu = menuPanelOwner.getMenu();
                // Updates are suspended for the rebuild and resumed in finally, even when a
                // callback throws.
                MenuBuilderHelper menuBuilderHelper = menu instanceof MenuBuilderHelper ? (MenuBuilderHelper) menu : null;
                if (menuBuilderHelper != null) {
                    menuBuilderHelper.suspendUpdates();
                }
                try {
                    menu.clear();
                    // If creation or preparation declines, the menu is emptied again;
                    // onPreparePanel is not called when onCreatePanelMenu returns false.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilderHelper != null) {
                        menuBuilderHelper.resumeUpdates();
                    }
                }
            case 15:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                // Advances the animation one step, then invalidates so the new frame is drawn.
                animatedDrawable.step(true);
                animatedDrawable.invalidateSelf();
                return;
            case 16:
                RefreshController refreshController = ((RefreshTrigger) this.target).controller;
                // The refresh is forced only when the controller's forceRefresh flag is set.
                refreshController.refresh(refreshController.forceRefresh);
                return;
            case 17:
                RefreshController refreshController2 = (RefreshController) this.target;
                refreshController2.scheduled.set(false);
                refreshController2.refresh(true);
                return;
            default:
                // The target must be a StreamPeriod; each slot is reset and its session released
                // with that slot's listener, then the period's resource is released and its source
                // dropped.
                RequestState requestState = (RequestState) this.target;
                StreamPeriod period = (StreamPeriod) requestState;
                TaskSlot[] taskSlots = period.slots;
                int length = taskSlots.length;
                while (i < length) {
                    TaskSlot taskSlot = taskSlots[i];
                    taskSlot.reset(true);
                    SessionHandle session = taskSlot.session;
                    if (session != null) {
                        session.release(taskSlot.listener);
                        // Clearing the session after release makes a repeated run skip it.
                        taskSlot.session = null;
                        taskSlot.sessionData = null;
                    }
                    i++;
                }
                ResourceHolder resourceHolder = period.resourceHolder;
                ReleasableResource releasableResource = (ReleasableResource) resourceHolder.resource;
                if (releasableResource != null) {
                    releasableResource.release();
                    // Nulling the resource after release makes a repeated run skip it.
                    resourceHolder.resource = null;
                }
                resourceHolder.source = null;
                return;
        }
    }
}
