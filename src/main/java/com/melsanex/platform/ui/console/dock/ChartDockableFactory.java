/*
 * Builds chart tabs from saved layouts, from XML or JSON, and writes them back as the panel's own
 * JSON. Each new ChartPanel shares the ChartActions context given to the factory.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;

import app.chart.ChartPanel;
import app.ui.ChartActions;

import org.json.JSONObject;
import org.w3c.dom.Element;

class ChartDockableFactory implements BaseDockFactory {

   final ChartActions context;

   ChartDockableFactory(ChartActions context) {
      this.context = context;
   }

   @Override
   public DockTab2 createFromXml(Element config) {
      Element el = DomXmlUtil.findChildElement("chart", config);
      ChartPanel cp = new ChartPanel(context);
      // A chart whose XML fails to load yields null, so no tab is made for it.
      if (!cp.loadXml(el))
         return null;
      return new ChartDockable(cp);
   }

   @Override
   public String toJsonString(DockTab2 dockable) {
      ChartPanel cp = (ChartPanel) dockable.getComponent();
      return cp.toJSON();
   }

   @Override
   public DockTab2 createFromJson(JSONObject json) {
      ChartPanel cp = new ChartPanel(context);
      // Unlike the XML path, the JSON result is not checked, so a tab is always returned.
      cp.fromJSON(json);
      return new ChartDockable(cp);
   }

}
