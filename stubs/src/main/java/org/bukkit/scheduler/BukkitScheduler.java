// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Time is counted in ticks that the server advances; a task runs when its tick comes. */
public class BukkitScheduler {
    private record Task(long tick, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + delay, task));
        return tasks.size();
    }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        scheduleSyncDelayedTask(plugin, task, delay);
    }

    public void advance(long ticks) {
        for (long end = now + ticks; now < end; ) {
            now++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.tick <= now) {
                    tasks.remove(task);
                    task.runnable.run();
                }
            }
        }
    }
}
