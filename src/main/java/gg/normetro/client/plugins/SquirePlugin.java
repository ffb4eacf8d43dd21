/*
 * Gives plug-ins a task loop. startUp records the start time, creates each class that tasks()
 * lists through the injected injector, hands them to a TaskManager and then calls onStart. While
 * the plug-in is not stopped, each GameTick runs the manager once. forceStop, which shutDown also
 * calls, sets the stopped flag and calls onStop.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * Base of a task plug-in: on start it creates the tasks that {@link #tasks()} names and
 * runs them each game tick until it stops.
 */
public abstract class SquirePlugin extends Plugin {
    @Inject private Injector injector;
    private TaskManager manager;
    private Instant started;
    /**
     * Starting as stopped means ticks that arrive before startUp do nothing and paint reports
     * disabled.
     */
    private boolean stopped = true;

    @Override
    public void startUp() {
        started = Instant.now();
        // The flag is cleared before onStart runs, so onStart can call forceStop and leave the
        // plug-in stopped, as TrekTest's start without worn gear shows.
        stopped = false;
        List<Task> tasks = new ArrayList<>();
        for (Class<?> type : tasks()) {
            // Each listed class must be a Task, or the cast throws ClassCastException.
            tasks.add((Task) injector.getInstance(type));
        }
        manager = new TaskManager(tasks);
        onStart();
    }

    @Override
    public void shutDown() {
        forceStop();
    }

    /**
     * Stops the task loop.
     */
    public void forceStop() {
        // Repeated stops return here, so onStop runs once per start.
        if (stopped) {
            return;
        }
        stopped = true;
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        if (!stopped) {
            manager.run();
        }
    }

    public boolean isPaintDisabled() {
        // Paint is disabled exactly while the loop is stopped.
        return stopped;
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();
}
