/*
 * Stand-in for the game server's API: counts ticks and runs each task when its tick comes.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Runnable> tasks = new ArrayList<>();
    private final List<Long> dueTicks = new ArrayList<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(task);
        dueTicks.add(tick + delay);
    }

    /** Moves the clock on, running the tasks that fall due in the order of their ticks. */
    public void advance(long ticks) {
        long end = tick + ticks;
        while (!dueTicks.isEmpty()) {
            Long due = dueTicks.stream().min(Long::compare).get();
            if (due > end) {
                break;
            }
            int next = dueTicks.indexOf(due);
            dueTicks.remove(next);
            tick = due;
            tasks.remove(next).run();
        }
        tick = end;
    }
}
