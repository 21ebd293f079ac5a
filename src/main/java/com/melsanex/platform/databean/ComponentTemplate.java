package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Saved settings of a kind of chart component (lines, ratios, annotations), applied to new components by name</p>
 * The templates are kept in cmp_templates.json in the workspace, in the order the user gave them. A
 * template holds its name and its settings (JSON text).
 */
public class ComponentTemplate extends Settings
{
  public ComponentTemplate() { }

  /** A template of the kind of component named by the key */
  public ComponentTemplate(String type, String name) {
    set("type", type);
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

  private static final SettingsList<ComponentTemplate> all = new SettingsList<>("cmp_templates", "ComponentTemplate", ComponentTemplate::new);

  public static List<ComponentTemplate> getAll() { return all.getAll(); }

  /** Replaces all templates by the given ones (in that order) and saves them */
  public static void setAll(List<ComponentTemplate> list) {
    all.setAll(list);
    saveAll();
  }

  /** Adds a template, replacing one with the same name, and saves them */
  public static void register(ComponentTemplate x) {
    all.register(x, t -> CommonUtil.isEqual(t.getName(), x.getName()) && CommonUtil.isEqual(t.getType(), x.getType()));
    saveAll();
  }

  /** The templates of the kind of component */
  public static List<ComponentTemplate> getAll(String type) {
    List<ComponentTemplate> list = new ArrayList<>();
    for (ComponentTemplate t : getAll()) if (CommonUtil.isEqual(type, t.getType())) list.add(t);
    return list;
  }

  /** Replaces the templates of the kind of component by the given ones (in that order) and saves them */
  public static void setAll(String type, List<ComponentTemplate> list) {
    all.replace(t -> CommonUtil.isEqual(type, t.getType()), list);
    saveAll();
  }

  /** The template of the kind of component with the name, or null */
  public static ComponentTemplate find(String type, String name) {
    for (ComponentTemplate t : getAll(type)) if (CommonUtil.isEqual(name, t.getName())) return t;
    return null;
  }

  /** The kind of component the template is for */
  public String getType() { return (String)get("type"); }

  /** Reads the templates of the workspace */
  public static void read() { all.read(); }

  /** Saves the templates to the workspace */
  public static void saveAll() { all.saveAll(); }

  /** Saves the templates to cmp_templates.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
