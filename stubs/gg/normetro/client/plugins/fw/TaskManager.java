// Stand-in for the host's plug-in framework: runs the tasks once a game tick in descending
// priority, listing order breaking ties. A sleeping task is skipped; a blocking task that acts ends
// the tick; a task's exception is logged and the next task runs.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;

    public void add(Task task) {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
    }

    public void clear() {
        tasks.clear();
    }

    /** The name of the last task that acted. */
    public String getCurrentTask() {
        return currentTask;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        for (Task task : tasks) {
            if (task.sleepTicks > 0) {
                task.sleepTicks--;
                continue;
            }
            TaskDesc desc = describe(task);
            try {
                if (task.run()) {
                    currentTask = desc.name();
                    if (desc.blocking()) {
                        return;
                    }
                }
            } catch (RuntimeException e) {
                Log.error(desc.name() + " failed", e);
            }
        }
    }

    static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
