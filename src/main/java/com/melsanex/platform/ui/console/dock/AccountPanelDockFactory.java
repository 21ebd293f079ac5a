/*
 * Builds account panel docks from saved XML or JSON layouts and writes them back as JSON. Each
 * read is gated on the trade feature flag and resolves columns against the account column set from
 * ServiceManager, so saved table settings are matched to the same columns the live table uses.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;

import org.json.JSONObject;
import org.w3c.dom.Element;

class AccountPanelDockFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element e) {
    // Returning null when trading is disabled means no account tab is created from this layout.
    if (!FeatureFlags.hasTrade()) return null;
    e = DomXmlUtil.findChildElement("accountPanel", e);
    return new AccountPanel(readTable2(e, ServiceManager.getAccountColumns()));
  }

  @Override
  public String serialize(DockTab2 dock) {
    // Only the account table's settings are saved, so a round trip through fromJson2 rebuilds the
    // panel from its table state alone.
    return toJsonString(tableDataMap(((AccountPanel)dock).accountTable));
  }

  @Override
  public DockTab2 fromJson2(JSONObject json) {
    if (!FeatureFlags.hasTrade()) return null;
    // JSON is accepted in three shapes: missing or empty gives a default panel, a nested "table"
    // object is read as table settings, and otherwise the whole object is read as settings that
    // carry their own column list.
    if (json == null || json.isEmpty()) return new AccountPanel();
    else if (json.has("table")) return new AccountPanel(readTableSettings(json.obj("table"), ServiceManager.getAccountColumns()));
    return new AccountPanel(readTableSettingsWithColumns(json, ServiceManager.getAccountColumns()));
  }
}
