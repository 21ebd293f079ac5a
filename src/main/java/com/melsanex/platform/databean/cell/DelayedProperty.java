package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.PropertyBean;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>A bean property for fast changing prices: its changes are collected and passed on to the
 * cells at most every DELAY milliseconds</p>
 * stop ends the timer when the program shuts down.
 */
public class DelayedProperty extends BaseProperty
{
  /** The time between two updates of the price cells */
  public static final long DELAY = 250;

  private static final Set<DelayedProperty> pending = new LinkedHashSet<>();
  private static ScheduledExecutorService timer;

  public DelayedProperty(PropertyBean bean, String name) {
    super(bean, name);
  }

  @Override
  public void propertyChange(java.beans.PropertyChangeEvent evt) {
    synchronized (pending) {
      pending.add(this);
      if (timer == null) {
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
          Thread t = new Thread(r, "DelayedProperty");
          t.setDaemon(true);
          return t;
        });
        timer.scheduleAtFixedRate(DelayedProperty::flush, DELAY, DELAY, TimeUnit.MILLISECONDS);
      }
    }
  }

  private static void flush() {
    DelayedProperty[] list;
    synchronized (pending) {
      if (pending.isEmpty()) return;
      list = pending.toArray(new DelayedProperty[0]);
      pending.clear();
    }
    for (DelayedProperty p : list) UIUpdater.postAndReplace(p);
  }

  /** Stops the timer; pending changes are dropped */
  public static void stop() {
    synchronized (pending) {
      if (timer != null) timer.shutdownNow();
      timer = null;
      pending.clear();
    }
  }
}
