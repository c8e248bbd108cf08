// Stand-in for Bukkit's BukkitScheduler: runs the repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, now + delay, period);
        tasks.add(timer);
        return timer;
    }

    /** Lets the ticks pass, running each task as often as its ticks come. */
    public void tick(long ticks) {
        now += ticks;
        for (BukkitTask timer : tasks) {
            for (; timer.next <= now; timer.next += timer.period) {
                timer.task.run();
            }
        }
    }
}
