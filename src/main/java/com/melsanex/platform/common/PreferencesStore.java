package com.melsanex.platform.common;

import app.licensing.AppSettings;
import app.licensing.PreferenceSet;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The application preferences of the workspace (the values AppSettings keeps by name), kept in
 * config/config.json of the workspace: written at shutdown, read when the configuration loads
 * (GlobalSettings.load). Only plain values (text, numbers, flags) are kept, the bar sizes of the
 * bar size lists (AppSettings.getBarSizes) under "barSizes", the settings the
 * preference pages edit (chart, alerts, ...), each as an object under its name in "settings", and
 * the preference groups (AppSettings.getGroup: dock, colors, ...) under theirs in "groups". A group
 * reads its saved values when it is made, so that the defaults it is made with give their types.
 */
public final class PreferencesStore
{
  private PreferencesStore() {}

  public static final String FILE_NAME = "config.json";

  /** The saved values of each preference group, by the group's name */
  private static final Map<String, JSONObject> GROUPS = new ConcurrentHashMap<>();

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
      if (json.has("barSizes")) {
        List sizes = new ArrayList();
        for (String size : json.getStringList("barSizes")) sizes.add(SettingsJsonUtil.parseBarSize(size));
        AppSettings.setBarSizes(sizes);
      }
      JSONObject sections = json.has("settings") ? json.obj("settings") : null;
      if (sections != null)
        for (Map.Entry<String, Settings> e : sections().entrySet()) if (sections.has(e.getKey())) e.getValue().fromJSON(sections.obj(e.getKey()));
      GROUPS.clear();
      JSONObject groups = json.has("groups") ? json.obj("groups") : new JSONObject();
      for (String name : groups.keySet()) GROUPS.put(name, groups.obj(name));
      for (PreferenceSet group : AppSettings.getGroups()) read(group);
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
    List<String> barSizes = new ArrayList<>();
    for (Object size : AppSettings.getBarSizes()) barSizes.add(DefaultInstrumentListener.valueToString(size));
    json.put("barSizes", barSizes);
    JSONObject sections = new JSONObject();
    for (Map.Entry<String, Settings> e : sections().entrySet()) sections.put(e.getKey(), e.getValue().toJSONObject());
    json.put("settings", sections);
    JSONObject groups = new JSONObject(GROUPS); // the groups not made in this run keep their saved values
    for (PreferenceSet group : AppSettings.getGroups()) groups.put(group.getName(), group.toJSONObject());
    json.put("groups", groups);
    try {
      CommonUtil.writeFile(Workspace.findFile(FILE_NAME), json.toString(2));
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("PreferencesStore::save() " + ex);
    }
  }

  /** Reads the saved values of the preference group into it */
  public static PreferenceSet read(PreferenceSet group) {
    group.fromJSON(GROUPS.get(group.getName()));
    return group;
  }

  /** The settings objects of the preference pages, by the name they are saved under */
  private static Map<String, Settings> sections() {
    Map<String, Settings> m = new LinkedHashMap<>();
    m.put("chart", AppSettings.getChartSettings());
    m.put("alerts", AppSettings.getAlertSettings());
    m.put("histData", AppSettings.getHistDataSettings());
    m.put("general", AppSettings.getGeneralSettings());
    m.put("elliottWave", AppSettings.getEWSettings());
    m.put("harmonic", AppSettings.getHarmonicSettings());
    m.put("preferences", AppSettings.getPreferences());
    m.put("defaults", AppSettings.getDefaults());
    return m;
  }

  private static boolean isPlain(Object v) {
    return v instanceof String || v instanceof Number || v instanceof Boolean;
  }
}
