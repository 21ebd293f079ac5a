package com.melsanex.platform.common;

import app.licensing.AppSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * The application preferences of the workspace (the values AppSettings keeps by name), kept in
 * config/config.json of the workspace: written at shutdown, read when the configuration loads
 * (GlobalSettings.load). Only plain values (text, numbers, flags) are kept.
 */
public final class PreferencesStore
{
  private PreferencesStore() {}

  public static final String FILE_NAME = "config.json";

  /** Reads the preferences of the workspace into the application's settings */
  public static void load() {
    File f = Workspace.findFile(FILE_NAME);
    if (f == null || !f.isFile()) return;
    try {
      JSONObject json = new JSONObject(CommonUtil.readFile(f));
      Map<String, Object> prefs = AppSettings.getSettingsMap();
      for (String k : json.keySet()) {
        Object v = json.get(k);
        if (isPlain(v)) prefs.put(k, v);
      }
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("PreferencesStore::load() error reading " + f + ": " + ex);
    }
  }

  /** Writes the preferences of the workspace */
  public static void save() {
    JSONObject json = new JSONObject();
    for (Map.Entry<String, Object> e : ((Map<String, Object>)AppSettings.getSettingsMap()).entrySet())
      if (isPlain(e.getValue())) json.put(e.getKey(), e.getValue());
    try {
      CommonUtil.writeFile(Workspace.findFile(FILE_NAME), json.toString(2));
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("PreferencesStore::save() " + ex);
    }
  }

  private static boolean isPlain(Object v) {
    return v instanceof String || v instanceof Number || v instanceof Boolean;
  }
}
