/*
 * Turns a finished drag on a chart pane into a BoxDrawing spanning the dragged rectangle, then
 * adds it, selects it alone, clears the drag outline, redraws and ends the tool.
 */
package app.chart.shapes;

import annotations.BoxDrawing;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;

public class BoxTool extends ShapeTool {
	public BoxTool(CompositeGraph chart) {
		super(chart, Enums$Cursor.BOX_CURSOR, (g) -> new BoxDrawing(g));
	}

	@Override
	protected void selectFiguresInRect(MouseEvent e, DrawableArea panel) {
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		// The bounds are copied because the graph's own drag rectangle is cleared further down.
		Rectangle2D bounds = (Rectangle2D) g.getDragBounds().clone();
		BoxDrawing bd = new BoxDrawing(g, toAnchorPoint(bounds.getX(), bounds.getY()), toAnchorPoint(bounds.getMaxX(), bounds.getMaxY()));
		registerComponent(bd);
		g.deselectAll();
		g.addComponent(bd);
		g.selectComponent(bd, false);
		g.clearDragBounds();
		g.redraw();
		finish();
	}
}
