/*
 * Saves the balances panel's table layout as a top-level JSON object and rebuilds a BalancesPanel
 * from it, returning null when trading is not enabled.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;

import org.json.JSONObject;

class BalancesDockFactory implements BaseDockFactory {
  @Override
  public String serialize(DockTab2 tab) {
    BalancesPanel panel = (BalancesPanel)tab;
    return valueToString(tableViewJson(panel.balancesTable));
  }

  @Override 
  public DockTab2 fromJson2(JSONObject jo) {
    if (!FeatureFlags.hasTrade()) return null;
    // With no saved data the panel gets the default balance columns.
    if (jo == null || jo.isEmpty())
      return new BalancesPanel();
    // A "table" key is read as table settings; otherwise the whole object is the layout serialize
    // wrote.
    if (jo.has("table")) {
      AccountTableModel model = readTableSettings(jo.obj("table"), ServiceManager.getBalanceColumns());
      return new BalancesPanel(model);
    } else {
      AccountTableModel model = readTableSettingsWithColumns(jo, ServiceManager.getBalanceColumns());
      return new BalancesPanel(model);
    }
  }
}
