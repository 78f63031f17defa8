/*
 * ExecutorService that passes every call straight to the wrapped pool and adds no behavior of its
 * own; toString also comes from the delegate. Shutdown state, task rejection, blocking and thrown
 * exceptions are therefore exactly those of the delegate. The class also carries two static values
 * shared by all instances: a volatile counter and a fixed timeout in milliseconds.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    public final ExecutorService delegate;
    /**
     * Static, so it is shared across instances. Volatile, so a write on one thread is seen by
     * reads on other threads.
     */
    public static volatile int activeCount = 0;
    /**
     * Computed once at class load: 10 seconds × 1000 = 10000 milliseconds.
     */
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Accepts the concrete pool but stores it as an ExecutorService, so only interface methods can
     * be reached through delegate.
     */
    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Blocks until the delegate has terminated after shutdown, the timeout passes, or the
        // thread is interrupted; it returns false on timeout.
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        // Returns the delegate's list of tasks that were queued but never started.
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        // The returned future yields null on success, because a Runnable produces no value.
        return this.delegate.submit(runnable);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        // Here the future yields the given obj once the runnable completes.
        return this.delegate.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }
}
