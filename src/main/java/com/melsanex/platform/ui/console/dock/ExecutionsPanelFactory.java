/*
 * Creates ExecutionsPanel instances from saved XML or JSON layouts and writes a panel's table
 * layout and account filter back out. Both readers return null when FeatureFlags.hasTrade() is
 * false, so no panel is restored without trade support. serialize merges the table data map with
 * the filter settings before converting the map to a string.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;

import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

class ExecutionsPanelFactory implements BaseDockFactory {
  @Override
  public DockTab2 fromXml(Element node) {
    if (!FeatureFlags.hasTrade()) return null;

    // The table settings are read from a tradeHistoryPanel child of the given element.
    Element tableElem = DomXmlUtil.findChildElement("tradeHistoryPanel", node);
    AccountTableModel model = readTable2(tableElem, ServiceManager.accounts());
    return new ExecutionsPanel(model);
  }

  @Override
  public String serialize(DockTab2 tab) {
    ExecutionsPanel panel = (ExecutionsPanel)tab;
    Map<String, Object> map = tableDataMap(panel.table);
    panel.accountFilter.saveFilter(map);
    return toXmlString(map);
  }

  @Override
  public DockTab2 fromJson(JSONObject json) {
    if (!FeatureFlags.hasTrade()) return null;

    // Missing or empty JSON yields the default layout; a "table" object is read with readTable,
    // otherwise settings and columns come from the top level and the account filter is restored as
    // well, which the "table" branch does not do.
    if (json == null || json.isEmpty()) return new ExecutionsPanel();
    if (json.has("table")) {
      AccountTableModel model = readTable(json.obj("table"), ServiceManager.accounts());
      return new ExecutionsPanel(model);      
    }
    else {
      AccountTableModel model = readTableSettingsWithColumns(json, ServiceManager.accounts());
      ExecutionsPanel panel = new ExecutionsPanel(model);
      panel.accountFilter.loadFilter(json);
      return panel;
    }
  }
}
