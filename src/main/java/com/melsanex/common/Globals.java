/*
 * Holds process-wide static services: a locale, a task thread pool and a timer pool that are each
 * created on first use, and an optional Updater. Task methods create the pool through initExecutor
 * and wrap each runnable so an exception is printed instead of reaching the worker thread. Timer
 * methods likewise create their pool through initTimer. The delayed executeCommand overload uses
 * the timer only to hand the command to the task pool. After shutdown, every submit method returns
 * early or yields null, and the runUpdate family does nothing because the updater is cleared.
 */
package com.melsanex.common;

import com.melsanex.common.util.Updater;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Globals
{
  public static boolean enabled = false;
  public static final int TIMEOUT_MILLIS = 60000;   // One minute
  private static Locale locale = Locale.US;

  private static ThreadPoolExecutor taskExecutor;
  private static int poolSize = 50;  // number of concurrent tasks
  private static int threadCounter = 0;

  private static ScheduledThreadPoolExecutor timerExecutor;
  /**
   * Set only by shutdown and never cleared, so once it is set, getExecutor and the submit methods
   * stop recreating the pools.
   */
  private static boolean stopped = false;
  private static Updater updater;

  public static void startUpdater(int updateDelay) {
    // A second call only logs a warning, so the first updater and its delay stay in place.
    if (updater != null)
      Util.logger.warning("Globals::initUpdater() updater already initialized!");
    else {
      updater = new Updater("Updpater", updateDelay);
      updater.start();
    }
  }

  public static Locale getLocale() {
    return locale;
  }

  public static final Locale currentLocale() {
    return locale;
  }

  public static boolean isExecutorBusy() {
    // Busy means every allowed worker is running a task, e.g. 50 active of 50; further tasks wait
    // in the unbounded queue. This is false before the pool exists.
    return taskExecutor == null ? false : taskExecutor.getActiveCount() >= taskExecutor.getMaximumPoolSize();
  }

  public static int getActiveTaskCount() {
    // Before the executor has been created, this reports 0.
    return taskExecutor == null ? 0 : taskExecutor.getActiveCount();
  }

  /**
   * poolSize is read only when initExecutor builds the pool, so calling this after the first task
   * has no effect on the running pool.
   */
  public static void setPoolSize(int poolSize) {
    Globals.poolSize = poolSize;
  }

  public static Updater getUpdater() {
    return updater;
  }

  public static void runUpdate(Runnable r) {
    if (updater != null)
      updater.submit(r);
  }

  public static void runUpdateNow(Runnable r) {
    if (updater != null)
      updater.submit(r, 0);
  }

  public static void runUpdateAfter(Runnable r, long delay) {
    if (updater != null)
      updater.submit(r, delay);
  }

  public static void removeUpdate(Runnable r) {
    if (updater != null)
      updater.remove(r);
  }

  public static Executor getExecutor() {
    if (stopped)
      return null;
    initExecutor();
    return taskExecutor;
  }

  public static void executeTask(Runnable task) {
    if (stopped)
      return;
    initExecutor();
    // The wrapper catches Exception so a failing task prints its stack trace without ending the
    // worker thread.
    taskExecutor.execute(() -> {
      try {
        task.run();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  public static void executeCommand(ScheduledTask command) {
    if (stopped)
      return;
    initExecutor();
    taskExecutor.execute(() -> {
      try {
        command.run();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /** Runs the command on the task executor once the delay (milliseconds) has passed */
  public static ScheduledFuture executeCommand(ScheduledTask command, long delay) {
    if (stopped)
      return null;
    initTimer();
    // A negative delay is clamped to 0. When the delay fires, executeCommand(command) checks the
    // stopped flag again, so a command due after shutdown is dropped instead of run.
    return timerExecutor.schedule(() -> executeCommand(command), Math.max(0, delay), TimeUnit.MILLISECONDS);
  }

  public static ScheduledFuture scheduleTask(Runnable task, long startTime) {
    if (stopped)
      return null;
    initTimer();
    // startTime is either an absolute epoch time or a relative delay. With now at 1000000, a
    // startTime of 1005000 becomes a delay of 5000 ms. A value not greater than now is used as the
    // delay itself.
    if (startTime > System.currentTimeMillis())
      startTime -= System.currentTimeMillis();
    return timerExecutor.schedule(() -> {
      try {
        task.run();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }, startTime, TimeUnit.MILLISECONDS);
  }

  public static ScheduledFuture scheduleCommand(ScheduledTask command, long startTime) {
    if (stopped)
      return null;
    initTimer();
    if (startTime > System.currentTimeMillis())
      startTime -= System.currentTimeMillis();
    return timerExecutor.schedule(() -> {
      try {
        command.run();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }, startTime, TimeUnit.MILLISECONDS);
  }

  public static void shutdown() {
    // The flag is set before the services are torn down, so later calls return early instead of
    // rebuilding a pool. The task pool's shutdown still runs tasks that are already queued.
    stopped = true;
    if (taskExecutor != null)
      taskExecutor.shutdown();
    taskExecutor = null;
    if (timerExecutor != null)
      timerExecutor.shutdown();
    timerExecutor = null;
    if (updater != null)
      updater.stop();
    updater = null;
  }

  public static void noop() { }

  //-----------------------------------------------------------------------
  private static void initTimer() {
    if (timerExecutor != null)
      return;
    // Ten core timer threads. Because core threads time out after 30 idle seconds, the pool can
    // shrink to no threads between uses.
    timerExecutor = new ScheduledThreadPoolExecutor(10, (r) -> {
      Thread t = new Thread(r);
      t.setName("Timer");
      return t;
    });
    timerExecutor.setKeepAliveTime(30, TimeUnit.SECONDS);
    timerExecutor.allowCoreThreadTimeOut(true);
  }

  private static void initExecutor() {
    if (taskExecutor != null)
      return;
    // With core and maximum both set to poolSize and an unbounded queue, the pool never grows past
    // poolSize. Extra tasks wait in the queue, and idle threads exit after 30 seconds.
    taskExecutor = new ThreadPoolExecutor(
      poolSize, poolSize,
      30, TimeUnit.SECONDS,
      new LinkedBlockingQueue<>(),
      (r) -> {     // Give each worker thread a numbered name
        Thread t = new Thread(r);
        // The counter only increases, so threads created to replace timed-out ones keep getting
        // new numbers.
        t.setName("TaskQueue - " + threadCounter++);
        return t;
     });
    taskExecutor.allowCoreThreadTimeOut(true);
  }

  /** Runs the task on the task executor; as executeTask */
  public static void runAsync(Runnable task) {
    executeTask(task);
  }

  public static void runInBackground(Runnable task) {
    executeTask(task);
  }
}
