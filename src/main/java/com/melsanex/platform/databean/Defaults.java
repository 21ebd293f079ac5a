package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>The defaults the user saved for studies, tools and components: the JSON of their settings,
 * by key (a study's "namespace;id", a tool's or component's id)</p>
 * They are kept in defaults.json in the workspace.
 */
public class Defaults
{
  private Defaults() { }

  private static final Map<String, String> defaults = new LinkedHashMap<>();

  /** The saved settings (JSON) of the key, or null */
  public static String get(String key) {
    synchronized (defaults) { return defaults.get(key); }
  }

  /** Saves the settings (JSON) as the defaults of the key */
  public static void register(String key, String json) {
    if (key == null) return;
    synchronized (defaults) { defaults.put(key, json); }
    saveAll();
  }

  /** Forgets the defaults of the key */
  public static void remove(String key) {
    boolean removed;
    synchronized (defaults) { removed = defaults.remove(key) != null; }
    if (removed) saveAll();
  }

  /** Reads the defaults of the workspace */
  public static void load() {
    String text = CommonUtil.readFile(new File(Workspace.findDir("defaults"), "defaults.json"));
    synchronized (defaults) {
      defaults.clear();
      if (CommonUtil.isBlank(text)) return;
      try {
        JSONObject json = new JSONObject(text);
        for (String key : json.keySet()) defaults.put(key, json.str(key));
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Defaults::load() " + e.getMessage());
      }
    }
  }

  /** Writes the defaults to the workspace */
  public static void saveAll() { save(Workspace.findDir("defaults")); }

  /** Writes the defaults to defaults.json in the folder */
  public static void save(File dir) {
    JSONObject json = new JSONObject();
    synchronized (defaults) {
      for (Map.Entry<String, String> e : defaults.entrySet()) json.put(e.getKey(), e.getValue());
    }
    CommonUtil.writeFile(new File(dir, "defaults.json"), json.toString(2));
  }
}
