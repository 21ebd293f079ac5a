package com.melsanex.platform.databean;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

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

  private static final SettingsList<ExitStrategy> all = new SettingsList<>("exit_strategies", "ExitStrategy", ExitStrategy::new);
  private static final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

  public static List<ExitStrategy> getAll() { return all.getAll(); }

  /** The strategy with the id, or null */
  public static ExitStrategy getById(String id) {
    if (id == null) return null;
    for (ExitStrategy s : getAll()) if (id.equals(s.getId())) return s;
    return null;
  }

  /** Replaces all strategies by the given ones and saves them */
  public static void setAll(List<ExitStrategy> list) {
    all.setAll(list);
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
    all.read();
    fireUpdated();
  }

  public static void saveAll() { all.saveAll(); }

  /** Saves the strategies to exit_strategies.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
