/*
 * Holds a plug-in's tasks sorted by priority and runs them once per call. It shares one sleep
 * counter across all tasks, taking the longest sleep any task asked for during a tick.
 */
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs a plug-in's tasks each game tick, highest priority first.
 */
public class TaskManager {
    private final List<Task> tasks;
    private int sleeping;

    public TaskManager(List<Task> tasks) {
        // The list is copied, so sorting never reorders the caller's list.
        this.tasks = new ArrayList<>(tasks);
        // Reversed so that the highest priority comes first. For example, priorities 0, 5 and 9
        // run as 9, 5, 0.
        this.tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    /**
     * Runs one game tick: waits out a sleep, or else runs the tasks in order until a
     * blocking task acts. A task that throws is reported and the next one runs.
     */
    public void run() {
        if (sleeping > 0) {
            // Each call spends one tick of the sleep. After sleep(2), two calls return here and
            // the third runs the tasks.
            sleeping--;
            return;
        }
        for (Task task : tasks) {
            boolean acted;
            try {
                acted = task.run();
            } catch (RuntimeException e) {
                Log.error(desc(task).name() + " failed: " + e);
                // A throwing task counts as not having acted, so the loop goes on to the next task
                // even if the failed task is blocking.
                continue;
            } finally {
                // This runs even when the task threw. Taking the maximum keeps the longest sleep
                // requested this tick, and resetting sleepTicks stops a stale request from coming
                // back.
                sleeping = Math.max(sleeping, task.sleepTicks);
                task.sleepTicks = 0;
            }
            if (acted && desc(task).blocking()) {
                return;
            }
        }
    }
}
