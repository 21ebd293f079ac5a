package app.draw.tools;

import app.chart.tools.CallbackTool;
import app.chart2.SupportResist;
import app.drawing.ComponentModel;
import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

/**
 * Rectangle drawing tool
 * User draws by dragging a marquee, the created component spans the marquee bounds
 *
 */
public class RectangleTool extends CallbackTool {

	/**
	 * Constructor to create a tool for creating Rectangles
	 * @param graph the composite graph the tool works on
	 * @param cursor the cursor used for the  tool
	 */
	public RectangleTool(CompositeGraph graph, Enums$Cursor cursor, Callback callback) {
		super(graph, cursor, callback);
	}
	
	@Override
	protected boolean isPrimaryDragEnabled() {
		return false;
	}
	
	@Override
	protected boolean allowsSnap() {
		return false;
	}
	
	@Override
	protected void selectFiguresInRect(MouseEvent e, DrawableArea area) {
		// Only a Graph can convert the marquee to data points, so releases over other areas create
		// nothing.
		if (!(area instanceof Graph)) return;
		Graph g = (Graph)area;
		SupportResist rect = (SupportResist)componentFactory.call(g);
		registerComponent(rect);
		rect.setLocation(toPoint(e));
		// The marquee bounds are cloned because clearMarquee below runs after the corners are
		// read.
		Rectangle2D rect2d = (Rectangle2D)g.getMarqueeBounds().clone();
		// Corners go from top-left to bottom-right of the marquee in data coordinates, so the
		// drawing stays put when the chart scrolls or rescales.
		rect.getSettings().setCorners(g.toDataPoint(rect2d.getX(), rect2d.getY()), g.toDataPoint(rect2d.getMaxX(), rect2d.getMaxY()), g);
		g.clearMarquee();
		g.refresh();
		g.addFigure(rect);
		g.selectFigure(rect, false);
		finish();
	}
	
	@Override
	protected void applyLabel(ComponentModel comp, Graph graph) {
		super.applyLabel(comp, graph);
		// An explicit font from the label defaults wins; the info label font is only a fallback.
		if (comp.getFont() == null) comp.setFont(AppSettings.getInfoLabelFont());
	}
}
