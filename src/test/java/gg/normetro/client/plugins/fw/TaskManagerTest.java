/*
 * Checks TaskManager with three task classes: a throwing task at priority 9, a blocking task at 5
 * that can sleep, and a plain task at 0. Over five calls it shows the priority order, failures
 * being passed over, a blocking task ending the tick, and the sleep skipping whole ticks.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The task loop: priority order, a blocking task that acted ends the tick, sleep, a task that throws.
 */
class TaskManagerTest {
    /**
     * Shared by the nested task classes to record run order. The test clears it between steps.
     */
    static final List<String> ran = new ArrayList<>();

    @TaskDesc(name = "low")
    static class Low extends Task {
        public boolean run() {
            ran.add("low");
            return true;
        }
    }

    @TaskDesc(name = "blocking", priority = 5, blocking = true)
    static class Blocking extends Task {
        boolean act;

        public boolean run() {
            ran.add("blocking");
            if (act) {
                // Asks for two ticks of sleep whenever it acts.
                sleep(2);
            }
            return act;
        }
    }

    @TaskDesc(name = "broken", priority = 9)
    static class Broken extends Task {
        public boolean run() {
            ran.add("broken");
            // Throws on every run, so TaskManager logs it each tick and moves on.
            throw new IllegalStateException("broken");
        }
    }

    @Test
    void runsByPriorityPastFailuresUntilABlockingTaskActsThenSleeps() {
        Blocking blocking = new Blocking();
        // Given low first, the sort still yields broken (9), blocking (5), low (0).
        TaskManager manager = new TaskManager(List.of(new Low(), blocking, new Broken()));
        manager.run();
        assertEquals(List.of("broken", "blocking", "low"), ran);
        ran.clear();
        blocking.act = true;
        // Now blocking acts, so low is skipped and the manager sleeps for two ticks.
        manager.run();
        assertEquals(List.of("broken", "blocking"), ran);
        ran.clear();
        manager.run();
        // Both calls are used up by the sleep, so no task runs.
        manager.run();
        assertEquals(List.of(), ran);
        blocking.act = false;
        // The sleep is over and blocking no longer acts, so all three run again.
        manager.run();
        assertEquals(List.of("broken", "blocking", "low"), ran);
    }
}
