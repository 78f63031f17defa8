/*
 * Creates threads through a delegate factory and names them. Each runnable is first wrapped in an
 * a6.c_2 together with this factory. The new thread is then named from glide-, the prefix,
 * -thread- and a running count.
 */
package app.executor;

import F4.b_2;
import F4.d_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegateFactory;
    public final String namePrefix;
    public final boolean daemon;
    public final AtomicInteger threadCount = new AtomicInteger();
    public final d_2 policy = d_2.a;

    public NamedThreadFactory(b_2 delegateFactory, String namePrefix2, boolean daemon) {
        this.delegateFactory = delegateFactory;
        this.namePrefix = namePrefix2;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegateFactory.newThread(new a6.c_2(3, this, runnable, false));
        // getAndIncrement starts at 0, so for prefix "source" the threads are named
        // glide-source-thread-0, then -1, and so on. The atomic counter keeps numbers distinct
        // when threads are created concurrently.
        newThread.setName("glide-" + this.namePrefix + "-thread-" + this.threadCount.getAndIncrement());
        return newThread;
    }
}
