/*
 * Builds scanner docks from XML or JSON layouts and saves their link state and selected scan.
 * Reads are gated on the scan feature flag. A selected scan that cannot be found is silently left
 * unset.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.ScanInfo;

import org.json.JSONObject;
import org.w3c.dom.Element;

class ScannerDockFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element e) {
    if (!FeatureFlags.hasScan()) return null;
    ScannerDock dock = new ScannerDock();
    e = DomXmlUtil.findChildElement("scanner", e);
    String s = e.getAttribute("link");
    // The link attribute is applied only when present, so a missing attribute keeps the dock's
    // default.
    if (!CommonUtil.isBlank(s)) dock.setLinked(CommonUtil.toBoolean((Object)s));
    s = e.getAttribute("selected");
    if (!CommonUtil.isBlank(s)) {
      // In XML the selected value is parsed as an id before the lookup.
      ScanInfo si = ScanInfo.find(CommonUtil.parseId(s));
      if (si != null) dock.setSelectedScan(si);
    }
    return dock;
  }

  @Override
  public String serialize(DockTab2 dock2) {
    ScannerDock dock = (ScannerDock)dock2;
    ScanInfo info = dock.getSelectedScan();
    // The selected attribute is written only when a scan is selected, and it holds the scan's
    // name.
    return buildXml(boolAttr("link", dock.isLinked()), optionalAttr("selected", info == null ? null : info.getName()));
  }

  @Override
  public DockTab2 fromJson2(JSONObject json) {
    if (!FeatureFlags.hasScan()) return null;
    ScannerDock dock = new ScannerDock();
    // In JSON, a missing "link" key defaults to linked.
    dock.setLinked(json.is("link", true));
    // The JSON "selected" string is passed to the lookup as-is, without the id parsing used for
    // XML.
    ScanInfo info = ScanInfo.find(json.str("selected"));
    if (info != null) dock.setSelectedScan(info);
    return dock;
  }


}
