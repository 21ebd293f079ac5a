/*
 * Turns a finished drag on a chart pane into a LineComponent whose endpoints are the dragged
 * rectangle's top-left and bottom-right corners, then adds it, selects it alone, clears the drag
 * outline, redraws and ends the tool; the factory given to the parent builds a BoxDrawing.
 */
package app.chart.shapes;

import annotations.LineComponent;
import annotations.BoxDrawing;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;

public class RoundedBoxTool extends ShapeTool {
	public RoundedBoxTool(CompositeGraph chart) {
		super(chart, Enums$Cursor.ROUNDED_BOX_CURSOR, (g) -> new BoxDrawing(g));
	}

	@Override
	protected void selectFiguresInRect(MouseEvent e, DrawableArea panel) {
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		Rectangle2D bounds = (Rectangle2D) g.getDragBounds().clone();
		LineComponent bd = new LineComponent(g, toAnchorPoint(bounds.getX(), bounds.getY()), toAnchorPoint(bounds.getMaxX(), bounds.getMaxY()));
		registerComponent(bd);
		g.deselectAll();
		g.addComponent(bd);
		g.selectComponent(bd, false);
		g.clearDragBounds();
		g.redraw();
		finish();
	}
}
