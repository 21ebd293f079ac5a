package com.melsanex.platform.common;

import app.tools.ActionItem;
import app.tools.ShortcutRegistry;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.KeyCombination;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>The keyboard shortcuts: kept in keymap.json in the workspace as the action id and key
 * combination of every shortcut, plus whether the default shortcuts are used instead.</p>
 * The default shortcuts are those in default_keymap.json in the installation's config folder
 * (none when it is missing).
 */
public final class DefaultsLoader
{
  private DefaultsLoader() {}

  /** The name of the file the shortcuts are kept in */
  public static final String FILE_NAME = "keymap.json";

  private static boolean useDefaults = true;
  /** The saved shortcuts: pairs of action id and combination name */
  private static final List<String[]> saved = new ArrayList<>();

  public static boolean isUseDefaults() { return useDefaults; }
  public static void setUseDefaults(boolean b) { useDefaults = b; }

  /** Reads the shortcuts of the workspace and registers them (or the defaults) */
  public static void load() {
    File f = Workspace.findFile(FILE_NAME);
    saved.clear();
    useDefaults = true;
    if (f != null && f.isFile()) {
      try {
        JSONObject j = new JSONObject(CommonUtil.readFile(f));
        useDefaults = j.is("useDefaults", false);
        for (JSONObject s : j.getObjList("shortcuts")) saved.add(new String[] { s.str("id"), s.str("combo") });
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("DefaultsLoader::load() error reading " + f + ": " + ex);
      }
    }
    if (useDefaults) resetDefaults();
    else apply(saved);
  }

  private static void apply(List<String[]> shortcuts) {
    ShortcutRegistry.clear();
    for (String[] s : shortcuts) {
      ActionItem a = BarAggregator.findAction(s[0]);
      if (a == null || CommonUtil.isBlank(s[1])) continue;
      try {
        ShortcutRegistry.register(a, KeyCombination.valueOf(s[1]));
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("DefaultsLoader: bad key combination for " + s[0] + ": " + s[1]);
      }
    }
  }

  /** Registers the default shortcuts in place of the current ones */
  public static void resetDefaults() {
    List<String[]> defaults = new ArrayList<>();
    File f = new File(new File(Workspace.getInstallDir(), "config"), "default_keymap.json");
    if (f.isFile()) {
      try {
        for (JSONObject s : new JSONObject(CommonUtil.readFile(f)).getObjList("shortcuts")) defaults.add(new String[] { s.str("id"), s.str("combo") });
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("DefaultsLoader::resetDefaults() error reading " + f + ": " + ex);
      }
    }
    apply(defaults);
  }

  /** Takes the shortcuts now registered as the ones to save */
  public static void saveDefaults() {
    saved.clear();
    saved.addAll(current());
  }

  private static List<String[]> current() {
    List<String[]> l = new ArrayList<>();
    for (Object c : ShortcutRegistry.getAllCombinations()) {
      KeyCombination kc = (KeyCombination)c;
      for (Object a : ShortcutRegistry.getActions(kc)) {
        if (a instanceof ActionItem && ((ActionItem)a).getId() != null) l.add(new String[] { ((ActionItem)a).getId(), kc.getName() });
      }
    }
    return l;
  }

  private static String toJSON(List<String[]> shortcuts) {
    JSONArray a = new JSONArray();
    for (String[] s : shortcuts) a.put(new JSONObject().put("id", s[0]).put("combo", s[1]));
    return new JSONObject().put("useDefaults", useDefaults).put("shortcuts", a).toString(2);
  }

  /** Writes the saved shortcuts to the workspace (as persist; on shutdown) */
  public static void save() { persist(); }

  /** Writes the saved shortcuts to the workspace */
  public static void persist() {
    File dir = Workspace.findDir(FILE_NAME);
    if (dir != null) CommonUtil.writeFile(new File(dir, FILE_NAME), toJSON(saved));
  }

  /** Writes the shortcuts now registered to the file */
  public static void saveKeymap(File f) {
    CommonUtil.writeFile(f, toJSON(useDefaults ? saved : current()));
  }
}
