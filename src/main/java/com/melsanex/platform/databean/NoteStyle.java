package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.List;

/**
 * <p>A saved style of chart notes (font, colors, border)</p>
 * The templates are kept in note_styles.json in the workspace, in the order the user gave them. A
 * template holds its name and its settings (JSON text).
 */
public class NoteStyle extends Settings
{
  public NoteStyle() { }

  public NoteStyle(String name) {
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

  private static final SettingsList<NoteStyle> all = new SettingsList<>("note_styles", "NoteStyle", NoteStyle::new);

  public static List<NoteStyle> getAll() { return all.getAll(); }

  /** Replaces all templates by the given ones (in that order) and saves them */
  public static void setAll(List<NoteStyle> list) {
    all.setAll(list);
    saveAll();
  }

  /** Adds a template, replacing one with the same name, and saves them */
  public static void register(NoteStyle x) {
    all.register(x, t -> CommonUtil.isEqual(t.getName(), x.getName()));
    saveAll();
  }

  /** The template with the name, or null */
  public static NoteStyle find(String name) {
    for (NoteStyle t : getAll()) if (CommonUtil.isEqual(name, t.getName())) return t;
    return null;
  }

  /** Reads the templates of the workspace */
  public static void read() { all.read(); }

  /** Saves the templates to the workspace */
  public static void saveAll() { all.saveAll(); }

  /** Saves the templates to note_styles.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
