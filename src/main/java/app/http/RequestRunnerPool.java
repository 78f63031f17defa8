/*
 * Runs each SocketHandler on its own new daemon thread, numbering the threads with a running
 * counter and recording the handler in a shared list that the handler removes itself from when it
 * finishes.
 */
package app.http;

import collect.EmptyTimeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestRunnerPool {
    public final List runners;
    public long counter = 0;

    public RequestRunnerPool() {
        // The list is synchronized because handler threads remove themselves from it concurrently.
        this.runners = Collections.synchronizedList(new ArrayList());
    }

    public RequestRunnerPool(long counter, EmptyTimeline emptyTimeline) {
        this.counter = counter;
        this.runners = emptyTimeline;
    }

    public void execute(SocketHandler socketHandler) {
        // Incrementing before naming makes the first thread "#1".
        this.counter++;
        Thread thread = new Thread(socketHandler);
        thread.setDaemon(true);
        thread.setName("NanoHttpd Request Processor (#" + this.counter + ")");
        // Adding before start ensures the handler's own removal in run cannot happen before it is
        // in the list.
        this.runners.add(socketHandler);
        thread.start();
    }
}
