/*
 * Builds order panels from saved XML or JSON layouts and writes a panel's settings back out as
 * JSON. Both readers return null when trading isn't enabled, so no panel is built. serialize
 * writes the keys open, filled and filter, and fromJson2 reads them back. fromXml restores only
 * the open table's settings.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;

import org.json.JSONObject;
import org.w3c.dom.Element;

class OrdersPanelFactory implements BaseDockFactory {
  @Override
  public DockTab2 fromXml(Element el) {
    if (!FeatureFlags.hasTrade()) return null;
    // Only the ordersPanel child element is read, and it applies to the open table. The filled
    // table always gets the default columns.
    return new OrdersPanel(readTable2(DomXmlUtil.findChildElement("ordersPanel", el), ServiceManager.openOrderColumns()), AccountTableModel.fromColumns(ServiceManager.filledOrderColumns()));
  }

  @Override
  public String serialize(DockTab2 dockTab2) {
    OrdersPanel dock = (OrdersPanel) dockTab2;
    // A null filter is stored as "all", the same key that refresh treats as no filtering.
    String accountFilter = dock.accountFilter.getValue() == null? "all": (dock.accountFilter.getValue()).getKey();
    return joinJson(new String[] {
        pair("open", tableDataMap(dock.openTable)),
        pair("filled", tableDataMap(dock.filledTable)),
        pairOrDefault("filter", accountFilter, "all")
    });
  }

  @Override
  public DockTab2 fromJson2(JSONObject obj) {
    if (!FeatureFlags.hasTrade()) return null;
    //-- Settings stored under the "table" and "filledTable" keys
    if (obj.has("table","filledTable")){
      return new OrdersPanel(readTableSettings(obj.obj("table"), ServiceManager.openOrderColumns()), readTableSettings(obj.obj("filledTable"), ServiceManager.filledOrderColumns()));
    }
    OrdersPanel panel = new OrdersPanel(readTableSettingsWithColumns(obj.obj("open"), ServiceManager.openOrderColumns()), readTableSettingsWithColumns(obj.obj("filled"), ServiceManager.filledOrderColumns()));
    panel.accountFilter.loadFilter(obj);
    return panel;
  }
}
