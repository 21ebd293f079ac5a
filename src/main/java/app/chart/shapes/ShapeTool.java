/*
 * Serves as the base that the box, ellipse, rounded box and text tools extend: it passes the
 * cursor and component factory to CallbackTool and turns snapping off. After the parent has
 * handled a click, it clears the selection on a Graph pane.
 */
package app.chart.shapes;

import app.chart.tools.CallbackTool;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

public class ShapeTool extends CallbackTool {
	public ShapeTool(CompositeGraph chart, Enums$Cursor c, Callback factory) {
		super(chart, c, factory);
	}

	@Override
	protected boolean allowsSnap() {
		return false;
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		super.onMouseClick(e);
		DrawableArea panel = getPanelAt(e);
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		g.deselectAll();
	}
}
