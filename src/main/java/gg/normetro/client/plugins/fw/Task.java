/*
 * Base of a unit of work. sleep records a tick count that TaskManager reads and resets after every
 * run of the task.
 */
package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's work, run by the {@link TaskManager} each game tick.
 */
public abstract class Task {
    /**
     * Package-private so that only TaskManager reads and clears it. Zero means no wait.
     */
    int sleepTicks;

    /**
     * @return whether the task acted this tick
     */
    public abstract boolean run();

    /**
     * Makes the task loop wait the given number of game ticks before it runs again.
     */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
