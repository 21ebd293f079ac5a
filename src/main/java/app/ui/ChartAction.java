/*
 * An operation applied to a composite graph.
 */
package app.ui;

import com.melsanex.platform.ui.draw.CompositeGraph;

interface ChartAction {
  void exec(CompositeGraph cg);
}
