/*
 * Creates ObnoVia dock tabs from XML or JSON layouts and saves them with the panel's instrument
 * key and JSON settings. Every read is gated on the ObnoVia feature flag and maps expired
 * contracts to a current one before the panel is built.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.dock.EmptyDockTab;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import obnovia.ObnoViaPanel;

import org.json.JSONObject;
import org.w3c.dom.Element;

class ObnoViaDockFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element e) {
    if (!FeatureFlags.hasObnoVia()) return null;
    // The XML form identifies the instrument by the "symbol" and "exchange" attributes of the "ts"
    // child element. No panel settings are read from it.
    e = DomXmlUtil.findChildElement("ts", e);
    MWInstrument instr = MWInstrument.get(e.getAttribute("symbol"), e.getAttribute("exchange"));
    instr = MWInstrument.resolveExpiredContract(instr);
    ObnoViaPanel panel = new ObnoViaPanel(instr);
    return new ObnoViaDock(panel);
  }

  @Override
  public String serialize(DockTab2 dock) {
    ObnoViaPanel panel = (ObnoViaPanel)dock.getSettings();
    // The output holds only the instrument key and the panel's JSON settings. That key is what
    // fromJson2 falls back to when no "instr" object is present.
    return buildXml(
        stringAttr("instrKey", panel.getInstrument().getKey()),
        valueField("settings", panel.toJSON())
        );
  }

  @Override
  public DockTab2 fromJson2(JSONObject json) {
    if (!FeatureFlags.hasObnoVia()) return null;
    // A full "instr" object takes precedence; otherwise the instrument is looked up by its saved
    // key.
    MWInstrument instr = json.has("instr") ? readMWInstrument(json, "instr") : MWInstrument.byKey(json.str("instrKey"));
    // An unknown instrument yields an empty placeholder tab instead of null. Null is returned only
    // when the feature is disabled.
    if (instr == null) return new EmptyDockTab();
    instr = MWInstrument.resolveExpiredContract(instr);
    ObnoViaPanel panel = new ObnoViaPanel(instr);
    panel.fromJSON(json.obj("settings"));
    return new ObnoViaDock(panel);
  }


}
