package com.melsanex.platform.ui.component;

import app.ui.Refreshable;

import com.melsanex.platform.ui.draw.component.graph.ChartLabelComponent;
import com.melsanex.platform.ui.table.GraphicsPane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Components that show the time, such as clocks and bar countdown labels. While any is
 * registered they are brought up to date once a second on the FX thread.
 */
public class ComponentRegistry {
  private static final Map<Object, Boolean> components = Collections.synchronizedMap(new WeakHashMap<>());
  private static ScheduledExecutorService timer;

  private ComponentRegistry() {}

  public static synchronized void register(Object component) {
    if (component == null) return;
    components.put(component, Boolean.TRUE);
    if (timer == null) {
      timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ComponentRegistry");
        t.setDaemon(true);
        return t;
      });
      timer.scheduleAtFixedRate(() -> Platform.runLater(ComponentRegistry::updateAll), 1, 1, TimeUnit.SECONDS);
    }
  }

  public static synchronized void unregister(Object component) {
    components.remove(component);
    if (components.isEmpty() && timer != null) {
      timer.shutdown();
      timer = null;
    }
  }

  private static void updateAll() {
    List<Object> list;
    synchronized (components) {
      list = new ArrayList<>(components.keySet());
    }
    for (Object c : list) {
      if (c instanceof ChartLabelComponent) ((ChartLabelComponent) c).refreshIfReady();
      else if (c instanceof GraphicsPane) ((GraphicsPane) c).requestUpdate(true);
      else if (c instanceof Refreshable) ((Refreshable) c).refresh();
    }
  }
}
