/*
 * Turns a finished drag on a chart pane into an EllipseComponent whose two anchors are the dragged
 * rectangle's top-left and bottom-right corners, then adds it, selects it alone, clears the drag
 * outline, redraws and ends the tool.
 */
package app.chart.shapes;

import annotations.EllipseComponent;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;

public class EllipseTool extends ShapeTool {
	public EllipseTool(CompositeGraph chart) {
		super(chart, Enums$Cursor.ELLIPSE_CURSOR, (g) -> new EllipseComponent(g));
	}

	@Override
	protected void selectFiguresInRect(MouseEvent e, DrawableArea panel) {
		// Panes other than a Graph are skipped without calling finish.
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		Rectangle2D bounds = (Rectangle2D) g.getDragBounds().clone();
		EllipseComponent fig = new EllipseComponent(g, toAnchorPoint(bounds.getX(), bounds.getY()), toAnchorPoint(bounds.getMaxX(), bounds.getMaxY()));
		registerComponent(fig);
		g.deselectAll();
		g.addComponent(fig);
		g.selectComponent(fig, false);
		g.clearDragBounds();
		g.redraw();
		finish();
	}
}
