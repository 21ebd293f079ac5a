/*
 * Saves trade report docks as the report pane's own JSON and rebuilds them from that same JSON,
 * gated on the trade report feature flag.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.FeatureFlags;

import org.json.JSONObject;

class TradeReportDockFactory implements BaseDockFactory {

  @Override
  public String serialize(DockTab2 dock) {
    return ((StrategyReportPane)dock.getSettings()).toJSON();
  }

  @Override
  public DockTab2 fromJson2(JSONObject json) {
    // When the feature is disabled, null is returned and no tab is created.
    if (!FeatureFlags.hasTradeReport()) return null;
    return new TradeReportDock(json);
  }
}
