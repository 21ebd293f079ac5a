package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Saved settings of an export pack</p>
 * The templates are kept in pack_templates.json in the workspace, in the order the user gave them. A
 * template holds its name and its settings (JSON text).
 */
public class PackTemplate extends Settings
{
  public PackTemplate() { }

  public PackTemplate(String name) {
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

  private static final List<PackTemplate> all = new ArrayList<>();

  public static List<PackTemplate> getAll() {
    synchronized (all) { return new ArrayList<>(all); }
  }

  /** Replaces all templates by the given ones (in that order) and saves them */
  public static void setAll(List<PackTemplate> list) {
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
    saveAll();
  }

  /** Adds a template, replacing one with the same name, and saves them */
  public static void register(PackTemplate x) {
    synchronized (all) {
      all.removeIf(t -> t != x && CommonUtil.isEqual(t.getName(), x.getName()));
      if (!all.contains(x)) all.add(x);
    }
    saveAll();
  }

  /** The template with the name, or null */
  public static PackTemplate find(String name) {
    for (PackTemplate t : getAll()) if (CommonUtil.isEqual(name, t.getName())) return t;
    return null;
  }

  /** Reads the templates of the workspace */
  public static void read() {
    List<PackTemplate> list = new ArrayList<>();
    String text = CommonUtil.readFile(Workspace.findFile("pack_templates"));
    if (!CommonUtil.isBlank(text)) {
      try {
        JSONArray a = new JSONArray(text);
        for (int i = 0; i < a.length(); i++) {
          PackTemplate t = new PackTemplate();
          t.fromJSON(a.obj(i));
          list.add(t);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("PackTemplate::read() " + e.getMessage());
      }
    }
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
  }

  /** Saves the templates to the workspace */
  public static void saveAll() { saveAll(Workspace.findDir("pack_templates")); }

  /** Saves the templates to pack_templates.json in the folder */
  public static void saveAll(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (PackTemplate t : getAll()) {
      if (sb.length() > 1) sb.append(',');
      sb.append(t.toJSON());
    }
    CommonUtil.writeFile(new File(dir, "pack_templates.json"), sb.append(']').toString());
  }
}
