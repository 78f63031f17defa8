/*
 * Abstract unit of work with a fixed priority and delay; subclasses implement run against a
 * TaskTarget.
 */
package app.work;

import core.TaskTarget;

public abstract class Task2 {
    public final int priority;
    public final int delay;

    public Task2(int priority, int delay) {
        this.priority = priority;
        this.delay = delay;
    }

    public abstract void run(TaskTarget target);
}
