/*
 * Saves and restores the alerts panel's two table layouts as JSON, so a docked alerts tab can be
 * rebuilt with the same columns. serialize writes the active and history table states under
 * "active" and "history". fromJson2 reads either that form or one keyed
 * "activeTable"/"historyTable", then builds an AlertsPanel from the two models.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$Alert;
import com.melsanex.platform.databean.Columns$AlertHistory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.table.AccountTableModel;

import org.json.JSONObject;

class AlertsDockFactory implements BaseDockFactory {
  @Override
  public String serialize(DockTab2 tab) {
    AlertsPanel panel = (AlertsPanel)tab;
    return jsonObjectOf(
        tableViewField("active", panel.activeTable),
        tableViewField("history", panel.historyTable)
        );
  }

  @Override
  public DockTab2 fromJson2(JSONObject jo) {
    // Without the basic alerts feature no tab is built and null is returned.
    if (!FeatureFlags.hasBasicAlerts()) return null;
    if (jo.has("activeTable", "historyTable")) {
      AccountTableModel activeModel = readTableSettings(jo.obj("activeTable"), CommonUtil.toColumnInfos(Columns$Alert.ALL));
      AccountTableModel historyModel = readTableSettings(jo.obj("historyTable"), CommonUtil.toColumnInfos(Columns$AlertHistory.ALL));
      return new AlertsPanel(activeModel, historyModel);
    } else {
      // This branch reads the keys serialize writes; a saved table with no columns gets every
      // alert column.
      AccountTableModel activeModel = readTableSettingsWithColumns(jo.obj("active"), CommonUtil.toColumnInfos(Columns$Alert.ALL));
      AccountTableModel historyModel = readTableSettingsWithColumns(jo.obj("history"), CommonUtil.toColumnInfos(Columns$AlertHistory.ALL));
      return new AlertsPanel(activeModel, historyModel);
    }
  }
}
