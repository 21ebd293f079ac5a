package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.json.JSONArray;

/**
 * <p>The saved settings of one kind (templates, styles, strategies), in the order the user gave them</p>
 * They are kept in &lt;name&gt;.json in the workspace. Shared by NoteStyle, PackTemplate,
 * PageExportTemplate, TradePanelTemplate, ComponentTemplate, ExitStrategy, OrderAction and CustomOrder.
 */
class SettingsList<T extends Settings>
{
  private final List<T> all = new ArrayList<>();
  private final String name;
  private final String owner;
  private final Supplier<T> factory;

  /** The list kept in name.json; owner names the class in the log */
  SettingsList(String name, String owner, Supplier<T> factory) {
    this.name = name;
    this.owner = owner;
    this.factory = factory;
  }

  List<T> getAll() {
    synchronized (all) { return new ArrayList<>(all); }
  }

  /** Replaces all entries by the given ones (in that order) */
  void setAll(List<T> list) {
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
  }

  /** Removes the entries that match and adds the given ones */
  void replace(Predicate<T> match, List<T> list) {
    synchronized (all) {
      all.removeIf(match);
      all.addAll(list);
    }
  }

  void remove(T x) {
    synchronized (all) { all.remove(x); }
  }

  /** Adds the entry, replacing another one that matches */
  void register(T x, Predicate<T> same) {
    synchronized (all) {
      all.removeIf(t -> t != x && same.test(t));
      if (!all.contains(x)) all.add(x);
    }
  }

  /** Reads the entries of the workspace */
  void read() {
    List<T> list = new ArrayList<>();
    String text = CommonUtil.readFile(Workspace.findFile(name));
    if (!CommonUtil.isBlank(text)) {
      try {
        JSONArray a = new JSONArray(text);
        for (int i = 0; i < a.length(); i++) {
          T t = factory.get();
          t.fromJSON(a.obj(i));
          list.add(t);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning(owner + "::read() " + e.getMessage());
      }
    }
    setAll(list);
  }

  /** Saves the entries to the workspace */
  void saveAll() { saveAll(Workspace.findDir(name)); }

  /** Saves the entries to name.json in the folder */
  void saveAll(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (T t : getAll()) {
      if (sb.length() > 1) sb.append(',');
      sb.append(t.toJSON());
    }
    CommonUtil.writeFile(new File(dir, name + ".json"), sb.append(']').toString());
  }
}
