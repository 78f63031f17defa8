/*
 * Wraps one ArrayList that serves in several roles depending on which methods are called. As a
 * timeline, entries are TimedSample objects kept ordered by start time through insert, and
 * indexOf, getSampleAt, nextSampleTime, previousSampleTime and discardBefore all scan that order.
 * As a registry, findDecoder, findTranscoder and findTranscoderChain read LoaderEntry or
 * TranscoderEntry elements in registration order. As a stack, readValue, addValue, collapseObject,
 * last and pop build nested values from a token reader. Each method casts elements to the type its
 * role expects, so one instance must hold only one kind of element or a ClassCastException
 * follows.
 */
package app.http;

import collect.CloudAccountRestorer;
import collect.EmptyTimeline;
import collect.ImmutableSeq;
import collect.SeqCursor;

import strings.StringBuilderHelper;

import app.dispatch2.ActionDispatcher2;
import app.registry.LoaderEntry;

import io.sentry.X_2;
import io.sentry.Z_2;
import io.sentry.a0_2;
import io.sentry.b0_2;
import io.sentry.c0_2;
import io.sentry.d0_2;
import io.sentry.e0_2;
import io.sentry.f0_2;

import media.subtitle.TimedSample;

import hashing.HashingUtils;

import timeline.TimelineSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;

public final class SampleTimeline implements TimelineSource {
    /**
     * Set from the int constructor, or fixed at 6 or 7 by the other two; clear checks it for 0.
     */
    public final int kind;
    public final ArrayList entries;

    /**
     * Every branch creates an empty list; only kinds outside 1–5 and 8 also create the system temp
     * directory when it is missing.
     */
    public SampleTimeline(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 1:
                this.entries = new ArrayList();
                return;
            case 2:
                this.entries = new ArrayList();
                return;
            case 3:
                this.entries = new ArrayList();
                return;
            case 4:
                this.entries = new ArrayList();
                return;
            case 5:
                this.entries = new ArrayList();
                return;
            case 8:
                this.entries = new ArrayList();
                return;
            default:
                File file = new File(System.getProperty("java.io.tmpdir"));
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.entries = new ArrayList();
                return;
        }
    }

    /**
     * Finds the next time after time at which the active sample changes, either a start or a set
     * end. With entries [0,5) and [10,20): time 3 reaches index 1, the previous end 5 lies between
     * 3 and 10, so 5 is returned; time 7 gets 10 because 5 has already passed. Long.MIN_VALUE
     * means no later change.
     */
    @Override
    public long nextSampleTime(long time) {
        ArrayList arrayList = this.entries;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        // Before the first start, the first change is that start.
        if (time < ((TimedSample) arrayList.get(0)).startTime) {
            return ((TimedSample) this.entries.get(0)).startTime;
        }
        int i = 1;
        while (i < this.entries.size()) {
            TimedSample timedSample = (TimedSample) this.entries.get(i);
            if (time >= timedSample.startTime) {
                i++;
            } else {
                long previousEnd = ((TimedSample) this.entries.get(i - 1)).endTime;
                long start = timedSample.startTime;
                // The previous sample's end counts only when it is set, still ahead of time and
                // earlier than the next start; otherwise the next start is the change. An end of
                // one above Long.MIN_VALUE is treated as having no end throughout this class.
                return (previousEnd == -9223372036854775807L || previousEnd <= time || previousEnd >= start) ? start : previousEnd;
            }
        }
        // Time is at or after every start, so the only change left is the last sample's end, if
        // set and still ahead.
        long lastEnd = ((TimedSample) CloudAccountRestorer.last(arrayList)).endTime;
        return (lastEnd == -9223372036854775807L || time >= lastEnd) ? Long.MIN_VALUE : lastEnd;
    }

    /**
     * Picks the latest sample starting at or before time and returns its content, or
     * EmptyTimeline.EMPTY when none has started or its set end has passed. With [0,5) and [10,20),
     * time 7 gives index 1, entry 0 ends at 5, so the result is empty.
     */
    @Override
    public ImmutableSeq getSampleAt(long time) {
        int indexOf = indexOf(time);
        if (indexOf == 0) {
            SeqCursor emptyCursor = ImmutableSeq.EMPTY_CURSOR;
            return EmptyTimeline.EMPTY;
        }
        int i = indexOf - 1;
        TimedSample timedSample = (TimedSample) this.entries.get(i);
        long endTime = timedSample.endTime;
        if (endTime != -9223372036854775807L && time >= endTime) {
            SeqCursor emptyCursor2 = ImmutableSeq.EMPTY_CURSOR;
            return EmptyTimeline.EMPTY;
        }
        return timedSample.content;
    }

    /**
     * Performs a sorted insert by walking back from the end past entries with a strictly later
     * start, so equal starts keep insertion order. The result tells whether the new sample is what
     * getSampleAt(time) would then return: it must cover time, and no entry placed after it may
     * start at or before time. Inserting [5,20) at time 12 into starts [0,10] skips the entry
     * starting at 10, which is at or before 12, so it returns false.
     */
    @Override
    public boolean insert(TimedSample timedSample, long time) {
        // The start must be a real time; the open-end marker is accepted only as an end.
        common.Checks.require(timedSample.startTime != -9223372036854775807L);
        long startTime = timedSample.startTime;
        long endTime = timedSample.endTime;
        boolean active = startTime <= time && (endTime == -9223372036854775807L || time < endTime);
        ArrayList arrayList = this.entries;
        int size = arrayList.size() - 1;
        while (true) {
            if (size < 0) {
                size = -1;
                break;
            }
            long sampleStart = timedSample.startTime;
            if (sampleStart >= ((TimedSample) this.entries.get(size)).startTime) {
                break;
            }
            if (((TimedSample) this.entries.get(size)).startTime <= time) {
                active = false;
            }
            size--;
        }
        // size is the index of the last entry starting at or before the new sample, or -1, so the
        // sample lands just after it.
        arrayList.add(size + 1, timedSample);
        return active;
    }

    @Override
    public void clear() {
        // Both branches leave the list empty; kind 0 first logs a warning for each entry.
        switch (this.kind) {
            case 0:
                for (Object entry : this.entries) {
                    StringBuilderHelper.checkValue(entry);
                    try {
                        // Always throws; the failure is logged below.
                        throw null;
                    } catch (Exception e) {
                        HttpServer.LOG.log(Level.WARNING, "could not delete file ", e);
                    }
                }
                this.entries.clear();
                return;
            default:
                this.entries.clear();
                return;
        }
    }

    /**
     * Finds the latest change at or before time: an exact start match, the end of the previous
     * sample when time falls in a gap after it, or that sample's start when it still covers time.
     * With [0,5) and [10,20), time 7 gives 5 and time 3 gives 0. Returns one above Long.MIN_VALUE
     * when the list is empty or time precedes the first start.
     */
    @Override
    public long previousSampleTime(long time) {
        ArrayList arrayList = this.entries;
        if (!arrayList.isEmpty() && time >= ((TimedSample) arrayList.get(0)).startTime) {
            int i = 1;
            while (i < arrayList.size()) {
                long start = ((TimedSample) arrayList.get(i)).startTime;
                if (time != start) {
                    if (time < start) {
                        TimedSample timedSample = (TimedSample) arrayList.get(i - 1);
                        long previousEnd = timedSample.endTime;
                        return (previousEnd == -9223372036854775807L || previousEnd > time) ? timedSample.startTime : previousEnd;
                    }
                    i++;
                } else {
                    return start;
                }
            }
            TimedSample lastSample = (TimedSample) CloudAccountRestorer.last(arrayList);
            long lastEnd = lastSample.endTime;
            return (lastEnd == -9223372036854775807L || time < lastEnd) ? lastSample.startTime : lastEnd;
        }
        return -9223372036854775807L;
    }

    /**
     * Removes the same prefix indexOf counts, every entry starting at or before time.
     */
    @Override
    public void discardBefore(long time) {
        int indexOf = indexOf(time);
        if (indexOf > 0) {
            this.entries.subList(0, indexOf).clear();
        }
    }

    public void add(Object obj) {
        this.entries.add(obj);
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator; null and empty arrays
     * add nothing and any other type raises UnsupportedOperationException naming its class.
     * Collection is tested before Iterable so it goes through addAll.
     */
    public void addSpread(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                this.entries.ensureCapacity(this.entries.size() + objArr.length);
                Collections.addAll(this.entries, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            this.entries.addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                this.entries.add(it.next());
            }
        } else if (obj instanceof Iterator) {
            Iterator it2 = (Iterator) obj;
            while (it2.hasNext()) {
                this.entries.add(it2.next());
            }
        } else {
            StringBuilder sb2 = new StringBuilder("Don't know how to spread ");
            sb2.append(((Object) obj.getClass()) + "");
            throw new UnsupportedOperationException(sb2.toString());
        }
    }

    /**
     * The first entry whose model class equals cls or is a supertype of it wins, so registration
     * order sets priority; null when none match.
     */
    public synchronized encode.ResourceWriter findDecoder(Class cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            LoaderEntry loaderEntry = (LoaderEntry) this.entries.get(i);
            if (loaderEntry.modelClass.isAssignableFrom(cls)) {
                return loaderEntry.factory;
            }
        }
        return null;
    }

    /**
     * The identity transcoder is returned when cls already fits cls2; otherwise the first entry
     * that accepts cls and produces a subtype of cls2 is used, and no match throws
     * IllegalArgumentException.
     */
    public synchronized transcode.Transcoder findTranscoder(Class cls, Class cls2) {
        if (cls2.isAssignableFrom(cls)) {
            return transcode.IdentityTranscoder.INSTANCE;
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            transcode.TranscoderEntry transcoderEntry = (transcode.TranscoderEntry) it.next();
            if (transcoderEntry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.toClass)) {
                return transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    /**
     * Returns the top of the stack, or null when it is empty, which addValue uses to detect the
     * root value.
     */
    public a0_2 last() {
        if (this.entries.isEmpty()) {
            return null;
        }
        return (a0_2) HashingUtils.fromEnd(1, this.entries);
    }

    /**
     * Counts the leading entries whose start is at or before time, which in sorted order is the
     * position after all equal starts: starts [0,10,10,20] with time 10 give 3.
     */
    public int indexOf(long time) {
        int i = 0;
        while (i < this.entries.size() && time >= ((TimedSample) this.entries.get(i)).startTime) {
            i++;
        }
        return i;
    }

    /**
     * Collects the distinct output classes of matching entries in registration order, or just cls2
     * when cls already fits it.
     */
    public synchronized ArrayList findTranscoderChain(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            for (transcode.TranscoderEntry transcoderEntry : (ArrayList<transcode.TranscoderEntry>) this.entries) {
                if (transcoderEntry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.toClass) && !arrayList.contains(transcoderEntry.toClass)) {
                    arrayList.add(transcoderEntry.toClass);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the live list, so changes through it change this object.
     */
    public ArrayList getEntries() {
        return this.entries;
    }

    /**
     * Runs after a container closes: pops the finished value and attaches it to its parent,
     * putting it into an object under the pending name entry (which is popped too) or appending it
     * to an array. Only a stack of one entry returns true, leaving the finished root in place to
     * end reading.
     */
    public boolean collapseObject() {
        if (this.entries.size() == 1) {
            return true;
        }
        a0_2 last = last();
        // The finished value is popped first so last() exposes the name or array beneath it.
        pop();
        if (last() instanceof d0_2) {
            d0_2 nameEntry = (d0_2) last();
            pop();
            c0_2 objectEntry = (c0_2) last();
            if (nameEntry != null && last != null && objectEntry != null) {
                objectEntry.a.put(nameEntry.a, last.getValue());
            }
        } else if (last() instanceof b0_2) {
            b0_2 arrayEntry = (b0_2) last();
            if (last != null && arrayEntry != null) {
                arrayEntry.a.add(last.getValue());
            }
        }
        return false;
    }

    /**
     * Reads one scalar and attaches it like collapseObject does. With an empty stack a non-null
     * value becomes the root wrapped in e0_2 and reading ends; a null value with an empty stack is
     * dropped and reading continues.
     */
    public boolean addValue(Z_2 valueReader) {
        Object value = valueReader.d();
        if (last() == null && value != null) {
            this.entries.add(new e0_2(value));
            return true;
        }
        if (last() instanceof d0_2) {
            d0_2 nameEntry = (d0_2) last();
            // The value consumes its name, leaving the object on top for the next name.
            pop();
            ((c0_2) last()).a.put(nameEntry.a, value);
        } else if (last() instanceof b0_2) {
            ((b0_2) last()).a.add(value);
        }
        return false;
    }

    /**
     * Reads one token from the kind that C0 reports and recurses until a case reports done. Kinds
     * 0 and 2 push b0_2 and c0_2 containers, 1 and 3 close the top one through collapseObject, 4
     * pushes a name, 5 to 8 read scalars and 9 ends.
     */
    public void readValue(f0_2 reader) {
        boolean done;
        switch (reader.C0().ordinal()) {
            case 0:
                reader.a();
                this.entries.add(new b0_2());
                done = false;
                break;
            case 1:
                reader.n();
                done = collapseObject();
                break;
            case 2:
                reader.f();
                this.entries.add(new c0_2());
                done = false;
                break;
            case 3:
                reader.u();
                done = collapseObject();
                break;
            case 4:
                this.entries.add(new d0_2(reader.r0()));
                done = false;
                break;
            case 5:
                done = addValue(new X_2(reader, 0));
                break;
            case 6:
                done = addValue(new com.google.firebase.messaging.b_2(1, this, reader));
                break;
            case 7:
                done = addValue(new X_2(reader, 1));
                break;
            case 8:
                reader.t0();
                done = addValue(new ActionDispatcher2(20));
                break;
            case 9:
                done = true;
                break;
            default:
                done = false;
                break;
        }
        // Each token adds a stack frame until some case returns done.
        if (!done) {
            readValue(reader);
        }
    }

    /**
     * Does nothing on an empty stack.
     */
    public void pop() {
        if (this.entries.isEmpty()) {
            return;
        }
        ArrayList arrayList = this.entries;
        arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Copies the given list, treating null as empty, so later changes to the argument do not reach
     * this object.
     */
    public SampleTimeline(ArrayList arrayList) {
        this.kind = 6;
        if (arrayList == null) {
            arrayList = new ArrayList(0);
        }
        this.entries = new ArrayList(arrayList);
    }

    /**
     * The int is only the list's initial capacity.
     */
    public SampleTimeline(int i) {
        this.kind = 7;
        this.entries = new ArrayList(i);
    }
}
