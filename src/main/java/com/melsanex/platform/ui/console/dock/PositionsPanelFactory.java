/*
 * Saves and restores the positions panel's table settings and account filter, rebuilding a
 * DockConsole from XML or from versioned JSON. Writing always emits version 2. Reading treats a
 * missing version as 1, which carries no filter, while version 2 adds column settings and the
 * filter. Without the trade feature, reading returns null.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;

import org.json.JSONObject;
import org.w3c.dom.Element;

class PositionsPanelFactory implements BaseDockFactory {

  @Override
  public DockTab2 readXml(Element e) {
    // Returns null without the trade feature, so no panel is restored.
    if (!FeatureFlags.hasTrade()) return null;
    Element posPanel = DomXmlUtil.findChildElement("positionsPanel", e);
    return new DockConsole(readTable2(DomXmlUtil.findChildElement("open", posPanel), ServiceManager.getOpenPositionsSource()),
        readTable2(DomXmlUtil.findChildElement("closed", posPanel), ServiceManager.getClosedPositionsSource()),
        readTable2(DomXmlUtil.findChildElement("summary", posPanel), ServiceManager.getSummarySource()));
  }

  @Override
  public String writeJson(DockTab2 t) {
    DockConsole tab = (DockConsole)t;
    // A null combo value is saved as the key "all".
    String filter = tab.filterCombo.getValue() == null ? "all" : tab.filterCombo.getValue().getKey();
    return joinParts(
        element("version", 2), element("filter", filter, "all"),
        element("open", tableDataMap(tab.openTable)), element("closed", tableDataMap(tab.closedTable)), element("summary", tableDataMap(tab.summaryTable)));
  }

  @Override
  public DockTab2 readJson(JSONObject json) {
    if (!FeatureFlags.hasTrade()) return null;
    // A missing version means format 1, read with the older table reader and without a filter.
    int version = json.getInt("version", 1);
    if (version == 1)
      return new DockConsole(readTable(json.obj("open"), ServiceManager.getOpenPositionsSource()),
          readTable(json.obj("closed"), ServiceManager.getClosedPositionsSource()),
          readTable(json.obj("summary"), ServiceManager.getSummarySource()));
    else {
      DockConsole tab = new DockConsole(readTableSettingsWithColumns(json.obj("open"), ServiceManager.getOpenPositionsSource()),
          readTableSettingsWithColumns(json.obj("closed"), ServiceManager.getClosedPositionsSource()),
          readTableSettingsWithColumns(json.obj("summary"), ServiceManager.getSummarySource()));
      // Only version 2 data carries a filter, which is loaded into the combo after the panel is
      // constructed.
      tab.filterCombo.loadFilter(json);
      return tab;
    }
  }
}
