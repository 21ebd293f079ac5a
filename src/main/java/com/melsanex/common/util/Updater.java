/*
 * Runs Runnables from a background polling thread, at most one cycle per intervalMs. Work arrives
 * in two ways: post appends to queuedTasks for the next cycle, while submit and postAndReplace put
 * a task with a due time into scheduledTasks. Each cycle takes the due scheduled tasks plus all
 * queued ones, drops any already in pendingTasks, hands the rest to Globals.executeTask, and keeps
 * them in pendingTasks until they finish, so later cycles skip a task that is still running. Each
 * collection is guarded by its own monitor. Nothing runs until start is called, and stop ends the
 * loop.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Updater
{
  private List pendingTasks = new ArrayList();
  private List queuedTasks = new ArrayList();
  /**
   * Maps each task to the time in milliseconds at which it becomes due, with 0 meaning due now;
   * insertion order decides the order in which due tasks are handed out.
   */
  private Map scheduledTasks = new LinkedHashMap();
  private boolean running = true;
  private long lastRunTime = 0;
  /**
   * Time of the last overflow reset in postAndReplace, which limits the warning and the queue
   * reset to once a minute.
   */
  private long lastResetTime = -1;
  private int intervalMs;
  private String threadName; 
  
  public Updater(String threadName, int intervalMs)
  {
    this.threadName = threadName;
    this.intervalMs = intervalMs;
  }

  public void start()
  {
    running = true;

    CommonUtil.startThread(threadName, () -> {
      while (running)
      {
        try
        {
          // The continue still passes through the finally sleep, so the thread wakes about every
          // 10 ms to test the interval; with intervalMs 1000 a cycle runs at most once a second.
          if (System.currentTimeMillis()-lastRunTime < intervalMs)
            continue;
          
          lastRunTime = System.currentTimeMillis();

          List immediateTasks = null;
          synchronized (scheduledTasks)
          {
            if (!scheduledTasks.isEmpty())
            {
              var timeout = new ArrayList<Runnable>();
              var ct = System.currentTimeMillis();
              for (Map.Entry entry : (Set<Map.Entry>)scheduledTasks.entrySet())
              {
                var key = (Long)entry.getValue();
                // A task is due when its time is at or before now; one submitted at t=1000 with a
                // delay of 500 is due at 1500 and runs on the first cycle at or after that.
                if (key > ct) continue;
                timeout.add((Runnable)entry.getKey());
              }
              // When every entry is due, the map is cleared in one step instead of removing each
              // entry.
              if (timeout.size() >= scheduledTasks.size())
                scheduledTasks.clear();
              else
                for (Runnable r : timeout)
                  scheduledTasks.remove(r);
              immediateTasks = timeout;
            }
          }

          synchronized (queuedTasks)
          {
            if (!queuedTasks.isEmpty())
            {
              if (immediateTasks != null)
                immediateTasks.addAll(queuedTasks);
              else
                immediateTasks = new ArrayList(queuedTasks);
              queuedTasks.clear();
            }
          }
          // Nothing is due and nothing is queued, so the thread waits for the next cycle.
          if (immediateTasks == null) continue;

          synchronized (pendingTasks)
          {
            // Iterates over a copy because entries are removed from immediateTasks. A task that is
            // already pending is dropped, and a task listed twice (scheduled and queued) ends up
            // handed out once.
            for (Runnable r : new ArrayList<Runnable>(immediateTasks))
            {
              if (pendingTasks.contains(r))
                immediateTasks.remove(r);
              else pendingTasks.add(r);
            }
          }

          for (Runnable r : (List<Runnable>)immediateTasks)
          {
            Globals.executeTask(() -> {
              try
              {
                r.run();
              }
              finally
              {
                // The finally clears the pending mark even when the task throws, so the task can
                // be scheduled again.
                synchronized (pendingTasks)
                {
                  pendingTasks.remove(r);
                }
              }
            });
          }
        }
        catch (Throwable ex)
        {
          // Any failure in a cycle is printed and the loop carries on.
          ex.printStackTrace();
        }
        finally
        {
          try { Thread.sleep(10); } catch (Exception e) {}
        }
      }
    });

  }

  public void stop()
  {
    // The loop tests running only at the top of each iteration, so it ends after the current cycle
    // and its sleep.
    running = false;
  }

  public void post(Runnable runnable)
  {
    synchronized (queuedTasks)
    {
      queuedTasks.add(runnable);
    }
  }

  public void postAndReplace(Runnable task, long timeDelta)
  {
    synchronized (scheduledTasks)
    {
      // A task that is already scheduled keeps its first due time; a second call with a different
      // delay does not move it.
      if (scheduledTasks.containsKey(task))
        return;
  
      // Sanity check in case items were not properly removed.
      if (scheduledTasks.size() > 10000)
      {
        // Log and reset at most once a minute
        if (System.currentTimeMillis()-lastResetTime > 1*60*1000)
        {
          lastResetTime = System.currentTimeMillis();
          CommonUtil.logger.warning("PeriodicUpdater::postAndReplace() queue too large, regular: "+scheduledTasks.size()+" resetting.");
          CommonUtil.resetQueue();
        }
        // An overflow drops every scheduled task, not only stale ones, before the new task is
        // added.
        scheduledTasks.clear();
      }
  
      // A non-positive delay makes the task due immediately.
      long timeout = 0;
      // For example, a delay of 250 at t=5000 stores 5250, while a delay of 0 or -5 stores 0.
      if (timeDelta > 0) timeout = System.currentTimeMillis()+timeDelta;
      scheduledTasks.put(task, timeout);
    }
  }

  public void remove(Runnable r)
  {
    if (r == null) return;

    synchronized (scheduledTasks)
    {
      // Removing from pendingTasks does not stop a run that has already been handed out; it only
      // lets later cycles start the task again.
      scheduledTasks.remove(r);
    }
    synchronized (pendingTasks)
    {
      pendingTasks.remove(r);
    }
    synchronized (queuedTasks)
    {
      queuedTasks.remove(r);
    }
  }
  

  /** Runs the task on the next cycle after the updater's interval; a task already waiting is not added twice */
  public void submit(Runnable task)
  {
    postAndReplace(task, intervalMs);
  }

  /** Runs the task once the delay (milliseconds) has passed; 0 runs it on the next cycle */
  public void submit(Runnable task, int delayMs)
  {
    postAndReplace(task, delayMs);
  }

  public void submit(Runnable task, long delayMs)
  {
    postAndReplace(task, delayMs);
  }
}
