/*
 * Saves a gauge panel as its content's JSON and restores it by looking up the GaugePanelInfo with
 * the saved id.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockTab2;

import app.gauge.GaugePanelInfo;

import org.json.JSONObject;

class GaugePanelFactory implements BaseDockFactory {
  @Override
  public String serialize(DockTab2 tab) {
    return ((GaugePanel)tab).getNode().toJSON();
  }

  @Override
  public DockTab2 fromJson(JSONObject json) {
    GaugePanelInfo info = GaugePanelInfo.getById(json.str("id"));
    // An unknown id is logged and yields null instead of a panel.
    if (info == null){
      CommonUtil.logger.warning("DockableGaugePanel::read() GaugePanelInfo not found for id: " + json.str("id"));
      return null;
    }
    return new GaugePanel(info);
  }
}
