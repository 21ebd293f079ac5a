/*
 * Restores and saves optimizer panels for the dock layout. Both restore paths return null when the
 * back-test feature flag is off. Otherwise they build a new OptimizerDockable and load the
 * referenced analysis, logging a warning when the load returns null. serialize writes the three
 * table settings, the analysis name and the report pane state as joined fields, and fromJson2
 * reads those keys back, applying each one only when it is present.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$ExecutionReport;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.TableConfig;

import org.json.JSONObject;
import org.w3c.dom.Element;

class OptimizerFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element dockEl) {
    if (!FeatureFlags.hasBacktest()) return null;

    OptimizerDockable dockOpt = new OptimizerDockable();
    Element el = DomXmlUtil.findChildElement("optimizer", dockEl);
    // An empty analysis attribute yields a panel with no analysis loaded.
    if (!CommonUtil.isNullOrEmpty(el.getAttribute("analysis"))) {
      StrategyAnalysis sa = StrategyAnalysis.load(CommonUtil.normalizePath(el.getAttribute("analysis")));
      if (sa != null) dockOpt.setAnalysis(sa);
      else CommonUtil.logger.warning("DockableOptimizerFactory::readXML() strategy analysis not found: " + el.getAttribute("analysis"));
    }
    return dockOpt;
  }

  @Override
  public String serialize(DockTab2 dock) {
    OptimizerDockable dockOpt = (OptimizerDockable) dock;
    StrategyAnalysis sa = dockOpt.getAnalysis();
    // When no analysis is loaded it is written as an empty string, which fromJson2 skips after
    // normalizing.
    return joinFields(
        tableField("backTestTable", dockOpt.backTestTable),
        tableField("optimizeTable", dockOpt.optimizeTable),
        tableField("walkForwardTable", dockOpt.walkForwardTable),
        stringField("analysis", sa == null ? "" : sa.getName()),
        paneField("reportViewer", dockOpt.reportViewer)
    );
  }

  @Override
  public DockTab2 fromJson2(JSONObject obj) {
    if (!FeatureFlags.hasBacktest()) return null;

    OptimizerDockable dockOpt = new OptimizerDockable();
    // Without an analysis key, the table and report settings are not read either, and the panel
    // keeps its constructor defaults.
    if (!obj.has("analysis")) return dockOpt;

    String analysis = CommonUtil.normalizePath(obj.str("analysis"));
    if (!CommonUtil.isNullOrEmpty(analysis)) {
      StrategyAnalysis sa = StrategyAnalysis.load(analysis);
      if (sa != null) dockOpt.setAnalysis(sa);
      else CommonUtil.logger.warning("DockableOptimizer::read() strategy analysis not found: " + analysis);
    }
    // Restored after the analysis is set, so the report-pane reset that refreshContent performs
    // runs before the saved pane state is applied.
    if (obj.has("reportViewer"))
      dockOpt.reportViewer.fromJSON(obj.obj("reportViewer"));
    if (obj.has("backTestTable")) {
      // Each table's saved settings are read against all execution-report columns. A null result
      // leaves that table with its constructor configuration.
      TableConfig tc = readTableSettings(obj.obj("backTestTable"), Columns$ExecutionReport.ALL);
      if (tc != null) tc.configure(dockOpt.backTestTable);
    }
    if (obj.has("optimizeTable")) {
      TableConfig tc = readTableSettings(obj.obj("optimizeTable"), Columns$ExecutionReport.ALL);
      if (tc != null) tc.configure(dockOpt.optimizeTable);
    }
    if (obj.has("walkForwardTable")) {
      TableConfig tc = readTableSettings(obj.obj("walkForwardTable"), Columns$ExecutionReport.ALL);
      if (tc != null) tc.configure(dockOpt.walkForwardTable);
    }
    return dockOpt;
  }

}
