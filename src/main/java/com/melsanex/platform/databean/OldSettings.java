package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The settings of a panel as older versions saved them: one JSON object of values under the same
 * names the current settings use, without a version. Converting takes over the values the
 * current settings know (by their descriptor or definition) and leaves the rest (account, link,
 * table layout), which the panels read themselves.
 */
abstract class OldSettings
{
  private JSONObject json;

  public void fromJSON(JSONObject json) { this.json = json; }

  /** Stores the known values in the settings (a descriptor-based SettingsBase or a Settings) */
  protected void copyToSettings(Object settings) {
    if (json == null || settings == null) return;
    if (settings instanceof SettingsBase) {
      SettingsBase sb = (SettingsBase)settings;
      Map<String, Object> known = new LinkedHashMap<>();
      for (String key : json.keySet()) {
        if (sb.getDescriptor() != null && sb.getDescriptor().getSetting(key) != null) known.put(key, json.get(key));
      }
      sb.fromJson(known);
    }
    else if (settings instanceof Settings) {
      Settings s = (Settings)settings;
      JSONObject known = new JSONObject();
      for (String key : json.keySet()) if (s.has(key)) known.put(key, json.get(key));
      s.fromJSON(known);
    }
  }
}
