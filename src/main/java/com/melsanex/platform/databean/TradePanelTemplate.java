package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.List;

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
    all.remove(this);
    saveAll();
  }

  @Override
  public String toString() { return getName(); }

  private static final SettingsList<TradePanelTemplate> all = new SettingsList<>("trade_panel_templates", "TradePanelTemplate", TradePanelTemplate::new);

  public static List<TradePanelTemplate> getAll() { return all.getAll(); }

  /** Replaces all templates by the given ones (in that order) and saves them */
  public static void setAll(List<TradePanelTemplate> list) {
    all.setAll(list);
    saveAll();
  }

  /** Adds a template, replacing one with the same name, and saves them */
  public static void register(TradePanelTemplate x) {
    all.register(x, t -> CommonUtil.isEqual(t.getName(), x.getName()));
    saveAll();
  }

  /** The template with the name, or null */
  public static TradePanelTemplate find(String name) {
    for (TradePanelTemplate t : getAll()) if (CommonUtil.isEqual(name, t.getName())) return t;
    return null;
  }

  /** Reads the templates of the workspace */
  public static void read() { all.read(); }

  /** Saves the templates to the workspace */
  public static void saveAll() { all.saveAll(); }

  /** Saves the templates to trade_panel_templates.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
