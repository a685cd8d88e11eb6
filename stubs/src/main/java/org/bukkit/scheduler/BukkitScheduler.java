/*
 * Stand-in (stubs/) for Bukkit's scheduler: tasks run when the server advances ticks. A delay of 0
 * runs on the next tick; repeating tasks run every period; async ones run on another thread at
 * their tick (the tick waits for them). A task that throws is printed, not fatal.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
    private final class Task implements BukkitTask
    {
        final int id = nextId++;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        final boolean async;
        long due;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period, boolean async)
        {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = currentTick + Math.max(delay, 1);
            this.period = period;
            this.async = async;
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public void cancel() { cancelled = true; }

        void run()
        {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().print("[server] Task #" + id + " for " + plugin.getName() + " threw " + e);
                e.printStackTrace();
            }
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        final Thread t = new Thread(r, "async-task");
        t.setDaemon(true);
        return t;
    });
    private int nextId = 1;
    private int currentTick;

    private Task add(Task task)
    {
        // Only a null plug-in is rejected here, whereas CraftBukkit also throws
        // IllegalPluginAccessException when a disabled plug-in schedules a task.
        if (task.plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(new Task(plugin, task, delay, -1, false)); }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
    {
        return add(new Task(plugin, task, delay, period, false)).getTaskId();
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period)
    {
        return add(new Task(plugin, task, delay, period, true));
    }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

    /** Advances one tick and runs the tasks due on it, in the order they were scheduled. */
    public void tick()
    {
        currentTick++;
        final List<Future<?>> running = new ArrayList<>();
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.due != currentTick) continue;
            if (t.async) running.add(async.submit(t::run));
            else t.run();
            // With a period of 0 the task runs once and is dropped here, while CraftBukkit's
            // scheduler turns a period of 0 into 1 and repeats the task every tick.
            if (t.period > 0) t.due += t.period;
            else tasks.remove(t);
        }
        tasks.removeIf(t -> t.cancelled);
        for (Future<?> f : running) {
            try {
                f.get(30, TimeUnit.SECONDS);
            } catch (Exception e) {
                Bukkit.getServer().print("[server] async task did not finish: " + e);
            }
        }
    }
}
