/*
 * Serializes a journal panel's table layout and restores it from JSON, returning null when
 * FeatureFlags.hasTradeFeature() is false. Missing or empty JSON gives the default columns;
 * otherwise the settings are read from a "table" object when present or from the top level, in
 * both cases against JournalPanel.columns.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.table.AccountTableModel;

import java.util.Map;

import org.json.JSONObject;

class JournalPanelFactory implements BaseDockFactory {
  @Override
  public String serialize(DockTab2 tab) {
    // Only the table layout is saved; the journal panel has no filter to keep.
    JournalPanel panel = (JournalPanel)tab;
    Map<String, Object> map = tableDataMap(panel.table);
    return toXmlString(map);
  }

  @Override
  public DockTab2 fromJson(JSONObject json) {
    if (!FeatureFlags.hasTradeFeature()) return null;

    if (json == null || json.isEmpty()) return new JournalPanel();
    if (json.has("table")) {
      AccountTableModel model = readTable(json.obj("table"), JournalPanel.columns);
      return new JournalPanel(model);      
    }
    else {
      AccountTableModel model = readTableSettingsWithColumns(json, JournalPanel.columns);
      return new JournalPanel(model);
    }
  }
}
