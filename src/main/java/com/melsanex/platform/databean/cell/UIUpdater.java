/*
 * Batches user interface updates posted from any thread and hands each batch to UIUtil.runLater
 * from one background loop. Plain tasks, deduplicated tasks, deduplicated high priority tasks and
 * deduplicated properties each wait in their own list, guarded by a lock on that list. On each
 * pass, about every 10 ms, the loop drains the lists into one batch, but it drains the
 * deduplicated regular tasks and properties only after AppSettings.getUpdateInterval()
 * milliseconds have passed since the last such drain. Nothing posted runs until start has been
 * called.
 */
package com.melsanex.platform.databean.cell;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UIUpdater {

  /** An update of the user interface, run on the FX thread */
  @FunctionalInterface
  public interface Task {
    void doUpdate();
  }


  public static void start() {
    keepRunning = true;
    CommonUtil.runInBackground("UIUpdater", () -> {
      while (keepRunning) {
        try {
          List<Task> list = null;
          // lastUpdate starts at 0, so the first pass drains the throttled lists at once. A batch
          // holds throttled tasks, then properties, then plain tasks, then high priority tasks,
          // and they run in that order.
          if (System.currentTimeMillis() - lastUpdate >= AppSettings.getUpdateInterval()) {
            lastUpdate = System.currentTimeMillis();
            synchronized (replaceAbleUpdates) {
              if (!replaceAbleUpdates.isEmpty()) {
                list = new ArrayList(replaceAbleUpdates);
                replaceAbleUpdates.clear();
                // Clearing the unique set together with the list lets the same task be queued
                // again for the next batch.
                uniqueUpdates.clear();
              }
            }
            synchronized(replaceAbleProperties) {
              if (!replaceAbleProperties.isEmpty()) {
                if (list != null) list.addAll(replaceAbleProperties);
                else list = new ArrayList(replaceAbleProperties);
                replaceAbleProperties.clear();
                uniqueProperties.clear();
              }
            }
          }
          synchronized (updates) {
            if (!updates.isEmpty()) {
              if (list != null) list.addAll(updates);
              else list = new ArrayList(updates);
              updates.clear();
            }
          }
          synchronized (highPriorityUpdates) {
            if (!highPriorityUpdates.isEmpty()) {
              if (list == null) list = new ArrayList(highPriorityUpdates);
              else list.addAll(highPriorityUpdates);
              highPriorityUpdates.clear();
              uniqueHighPriorityUpdates.clear();
            }
          }
          if (list != null) {
            final List fList = list;
            UIUtil.runLater((Runnable) () -> {
              // The loop casts every element to Task, so each BaseProperty posted must work as a
              // Task because properties share this batch.
              for (Task t : (List<Task>)fList) t.doUpdate();
            });
          }
        } finally {
          // The pause runs after every pass, even one that drained nothing.
          try { Thread.sleep(10); } catch (Exception ex) {}
        }
      }
    });
  }

  public static void stop() {
    // The loop exits at its next check of keepRunning; tasks still waiting are left in their
    // lists.
    keepRunning = false;
  }

  public static void post(Task task) {
    synchronized (updates) {
      updates.add(task);
    }
  }

  public static void postAndReplace(Task task) {
    synchronized(replaceAbleUpdates) {
      if (!uniqueUpdates.contains(task)) {
        // Example: with 501 tasks waiting, a new distinct task sees 501 > 500, clearUpdates drops
        // everything waiting, and the list restarts holding only the new task. A task already
        // waiting, by HashSet equality, is not added again, so it runs once per batch.
        if (replaceAbleUpdates.size() > 500) clearUpdates();
        uniqueUpdates.add(task);
        replaceAbleUpdates.add(task);
      }
    }
  }

  public static void postAndReplace(BaseProperty property) {
    synchronized(replaceAbleProperties) {
      // This variant has no size cap, and clearUpdates leaves the property lists and the plain
      // updates untouched.
      if (!uniqueProperties.contains(property)) {
        uniqueProperties.add(property);
        replaceAbleProperties.add(property);
      }
    }
  }

  public static void postAndReplaceHighPriority(Task task) {
    synchronized(highPriorityUpdates) {
      if (!uniqueHighPriorityUpdates.contains(task)) {
        if (highPriorityUpdates.size() > 500) clearUpdates();
        uniqueHighPriorityUpdates.add(task);
        highPriorityUpdates.add(task);
      }
    }
  }

  private static void clearUpdates() {
    // lastWarning starts at -1, so the first overflow always logs. After that, logging and the
    // CommonUtil.reset() call happen at most once per 60000 ms, while the four lists below are
    // cleared every time.
    if (System.currentTimeMillis() - lastWarning > 60000) {
      lastWarning = System.currentTimeMillis();
      CommonUtil.log.warning("UIUpdater::postAndReplace() queue too large, regular: " + replaceAbleUpdates.size() + " high priority: " + highPriorityUpdates.size() + " resetting.");
      CommonUtil.reset();
    }
    uniqueHighPriorityUpdates.clear();
    highPriorityUpdates.clear();
    uniqueUpdates.clear();
    replaceAbleUpdates.clear();
  }

  private static List<Task> updates = new ArrayList<>();
  private static List<Task> replaceAbleUpdates = new ArrayList<>();
  private static Set<Task> uniqueUpdates = new HashSet<>();
  private static List<Task> highPriorityUpdates = new ArrayList<>();
  private static Set<Task> uniqueHighPriorityUpdates = new HashSet<>();
  private static List<BaseProperty> replaceAbleProperties = new ArrayList<>();
  private static Set<BaseProperty> uniqueProperties = new HashSet<>();
  private static boolean keepRunning = true;
  private static long lastUpdate = 0;
  private static long lastWarning = -1;

}
