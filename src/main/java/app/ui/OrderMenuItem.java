/*
 * An action control that, when fired, activates a custom order on the context's current active
 * analysis.
 */
package app.ui;

import com.melsanex.platform.databean.CustomOrder;

import app.tools.ActionControl;

class OrderMenuItem extends ActionControl {

  public OrderMenuItem(ChartActions parent, CustomOrder ro, ChartActions context) {
    super(ro, (javafx.event.EventHandler) (event) -> ro.activate(context.getActiveAnalysis()));
  }

}
