package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A saved layout of the trade panel</p>
 * The templates are kept in trade_panel_templates.json in the workspace, in the order the user gave them. A
 * template holds its name and its settings (JSON text).
 */
public class TradePanelTemplate extends Settings
{
  public TradePanelTemplate() { }

  public TradePanelTemplate(String name) {
    set("name", name);
  }

  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }

  /** The saved settings, as JSON text */
  public String getSettings() { return (String)get("settings"); }
  public void setSettings(String settings) { set("settings", settings); }

  /** Removes the template and saves the others */
  public void delete() {
    synchronized (all) { all.remove(this); }
    saveAll();
  }

  @Override
  public String toString() { return getName(); }

  private static final List<TradePanelTemplate> all = new ArrayList<>();

  public static List<TradePanelTemplate> getAll() {
    synchronized (all) { return new ArrayList<>(all); }
  }

  /** Replaces all templates by the given ones (in that order) and saves them */
  public static void setAll(List<TradePanelTemplate> list) {
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
    saveAll();
  }

  /** Adds a template, replacing one with the same name, and saves them */
  public static void register(TradePanelTemplate x) {
    synchronized (all) {
      all.removeIf(t -> t != x && CommonUtil.isEqual(t.getName(), x.getName()));
      if (!all.contains(x)) all.add(x);
    }
    saveAll();
  }

  /** The template with the name, or null */
  public static TradePanelTemplate find(String name) {
    for (TradePanelTemplate t : getAll()) if (CommonUtil.isEqual(name, t.getName())) return t;
    return null;
  }

  /** Reads the templates of the workspace */
  public static void read() {
    List<TradePanelTemplate> list = new ArrayList<>();
    String text = CommonUtil.readFile(Workspace.findFile("trade_panel_templates"));
    if (!CommonUtil.isBlank(text)) {
      try {
        JSONArray a = new JSONArray(text);
        for (int i = 0; i < a.length(); i++) {
          TradePanelTemplate t = new TradePanelTemplate();
          t.fromJSON(a.obj(i));
          list.add(t);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("TradePanelTemplate::read() " + e.getMessage());
      }
    }
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
  }

  /** Saves the templates to the workspace */
  public static void saveAll() { saveAll(Workspace.findDir("trade_panel_templates")); }

  /** Saves the templates to trade_panel_templates.json in the folder */
  public static void saveAll(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (TradePanelTemplate t : getAll()) {
      if (sb.length() > 1) sb.append(',');
      sb.append(t.toJSON());
    }
    CommonUtil.writeFile(new File(dir, "trade_panel_templates.json"), sb.append(']').toString());
  }
}
