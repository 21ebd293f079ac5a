/*
 * Places a TimeLabel with one click on a graph. The point snaps to the current snap point unless a
 * modifier key is held, and the label is aligned above or below by comparing the click value with
 * the bar under it. It is then added, selected and the tool finished.
 */
package app.draw.tools;

import app.chart.tools.CallbackTool;
import app.chart2.TimeLabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

public class TimeLabelTool extends CallbackTool {

	public TimeLabelTool(CompositeGraph graph) {
		super(graph, Enums$Cursor.TIME_LABEL_CURSOR, null);
	}

	@Override
	protected boolean isPrimaryDragEnabled() {
		// With primary drag off, a label is made only through the click handler.
		return false;
	}
	
	@Override
	public void onMouseClick(MouseEvent e) {
		DrawableArea area = getPanelAt(e);
		if (!(area instanceof Graph)) return;
		Graph graph = (Graph)area;
		graph.requestFocus();
		Point2D p = toPoint(e);
		// A held modifier key keeps the raw pointer position.
		if (snapPoint != null && !hasModifierKey(e)) p = snapPoint.getPoint();
		TimeLabel label = new TimeLabel(graph);
		registerComponent(label);
		// Without a hover popup at this x, the label keeps its default alignment.
		HoverPopupItem popup = graph.getHoverPopupAt((int)p.getX());
		if (popup != null) {
			// Place the label above or below depending on where the click is relative to the bar
			double popupY = graph.toValue(p.getY());
			// The click's value is compared with the value the popup's bar gives for the plot
			// area's vertical extent.
			double xPlotArea = popup.getBar().getValue(graph.getPlotArea().getMinY(), graph.getPlotArea().getMaxY());
			// A click value greater than the bar's value aligns the label to the top; any other
			// value aligns it to the bottom.
			if (popupY > xPlotArea) {
				label.getSettings().setAlign(Enums$Align.TOP);
			} else {
				label.getSettings().setAlign(Enums$Align.BOTTOM);
			}
		}
		label.setAnchorLocation(p.getX(), p.getY());
		label.setSelected(true);
		graph.refresh();
		// The label is selected before and after it is added, and finish ends the tool after a
		// single placement.
		graph.addFigure(label);
		graph.selectFigure(label, false);
		finish();
	}
}
