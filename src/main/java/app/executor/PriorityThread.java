/*
 * Thread that sets its own Android nice value to 9, below the default priority 0, inside run and
 * before executing its runnable.
 */
package app.executor;

public final class PriorityThread extends Thread {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(9);
        super.run();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }
}
