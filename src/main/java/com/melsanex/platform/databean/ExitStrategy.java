package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * <p>A saved exit strategy: the stop and target orders attached to an entry, by id and name</p>
 * The strategies are kept in exit_strategies.json in the workspace; listeners are told when they
 * change.
 */
public class ExitStrategy extends Settings
{
  public ExitStrategy() { set("id", UUID.randomUUID().toString()); }

  public ExitStrategy(String name) {
    this();
    set("name", name);
  }

  public String getId() { return (String)get("id"); }
  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }

  @Override
  public String toString() { return getName(); }

  private static final List<ExitStrategy> all = new ArrayList<>();
  private static final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

  public static List<ExitStrategy> getAll() {
    synchronized (all) { return new ArrayList<>(all); }
  }

  /** The strategy with the id, or null */
  public static ExitStrategy getById(String id) {
    if (id == null) return null;
    for (ExitStrategy s : getAll()) if (id.equals(s.getId())) return s;
    return null;
  }

  /** Replaces all strategies by the given ones and saves them */
  public static void setAll(List<ExitStrategy> list) {
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
    saveAll();
    fireUpdated();
  }

  public static void addListener(UpdateListener l) { listeners.add(l); }
  public static void removeListener(UpdateListener l) { listeners.remove(l); }

  private static void fireUpdated() {
    for (UpdateListener l : listeners) l.updated();
  }

  /** Reads the strategies of the workspace */
  public static void read() {
    List<ExitStrategy> list = new ArrayList<>();
    String text = CommonUtil.readFile(Workspace.findFile("exit_strategies"));
    if (!CommonUtil.isBlank(text)) {
      try {
        JSONArray a = new JSONArray(text);
        for (int i = 0; i < a.length(); i++) {
          ExitStrategy s = new ExitStrategy();
          s.fromJSON(a.obj(i));
          list.add(s);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("ExitStrategy::read() " + e.getMessage());
      }
    }
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
    fireUpdated();
  }

  public static void saveAll() { saveAll(Workspace.findDir("exit_strategies")); }

  /** Saves the strategies to exit_strategies.json in the folder */
  public static void saveAll(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (ExitStrategy s : getAll()) {
      if (sb.length() > 1) sb.append(',');
      sb.append(s.toJSON());
    }
    CommonUtil.writeFile(new File(dir, "exit_strategies.json"), sb.append(']').toString());
  }
}
