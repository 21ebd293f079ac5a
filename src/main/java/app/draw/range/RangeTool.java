/*
 * Lets the user mark a time span on a price graph, either by press, drag and release or by two
 * clicks, with a temporary RangeValueLabel following the pointer. On commit it builds a VpaDrawing
 * over the ordered span and styles it from defaults saved under the tool's label, or through
 * applyStyle when there are none. It then adds the drawing to the graph model. pendingRange and
 * draggingFlag are shared by the mouse handlers, and onDetach resets both after every commit or
 * cancel.
 */
package app.draw.range;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Visibility;
import app.bars2.BaseBar;
import app.chart.tools.MultiPointTool;
import app.chart3.PriceGraph;
import chart.style.DrawingSettings;
import app.drawing.GraphModel;
import app.drawing.VpaDrawing;
import app.undo.FigureStateEdit;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.RangeValueLabel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class RangeTool extends MultiPointTool {
	/**
	 * Non-null from the first press or click until commit or detach; the drag handlers use it to
	 * choose between range handling and the superclass behavior.
	 */
	private RangeValueLabel pendingRange;
	/**
	 * When true, the new drawing becomes the one active VpaDrawing in the model.
	 */
	private boolean applyToAll;
	
	public RangeTool(com.melsanex.platform.ui.draw.CompositeGraph graph, boolean applyAllCharts) {
		super(graph);
		defaultCursor = Enums$Cursor.OFA_VPA;
		this.applyToAll = applyAllCharts;
	}

	@Override
	public void destroy() {
		// Runs the detach cleanup first, so the preview label is gone before the tool is torn
		// down.
		onDetach();
		super.destroy();
	}
	
	@Override
	public void onDetach() {
		// Removes the preview from its area before destroying it, then drops the reference so
		// later handlers fall back to the superclass.
		if (pendingRange != null) {
			if (pendingRange.getArea() != null) {
				pendingRange.getArea().deleteFigure(pendingRange);
			}
			pendingRange.destroy();
			pendingRange = null;
		}
		draggingFlag = false;
		super.onDetach();
	}
	
	@Override
	public void reset() {
		onDetach();
	}
	
	@Override
	public void onMouseClickRaw(MouseEvent e) {
		// A range starts only on empty space of a price graph and only when none is already in
		// progress; every other click goes to the superclass.
		if (!isOverChartElement(e) && getPanelAt(e) instanceof PriceGraph && !draggingFlag) {
			PriceGraph panel = (PriceGraph)getPanelAt(e);
			BaseBar bar = panel.getBarAt((int)e.getX());
			if (bar == null) {
				super.onMouseClickRaw(e);
				return;
			}
			draggingFlag = true;
			
			// The label is anchored at the start time of the bar under the press; its end is moved
			// later by updateEndpoint.
			pendingRange = new RangeValueLabel(panel, bar.getStartTime());
			panel.addSecondaryFigure(pendingRange);
		} else {
			super.onMouseClickRaw(e);
		}
	}

	@Override
	public void onMouseDrag(MouseEvent e) {
		if (pendingRange == null) {
			super.onMouseDrag(e);
		} else {
			updateEndpoint(e.getX());
		}
	}

	@Override
	public void onMouseDragEnd(MouseEvent e) {
		if (pendingRange == null) {
			super.onMouseDragEnd(e);
		} else {
			// The release position is applied before the commit, so it sets the final end; the
			// preview is then removed and the tool finished.
			updateEndpoint(e.getX());
			commitRange(chart.getMainGraph());
			onDetach();
			finish();
		}
	}
	
	@Override
	public void onPointPlaced(Graph graph, Point2D p) {
		// Only placements on a PriceGraph for which isNearGraph is false count.
		if (graph instanceof PriceGraph && !isNearGraph(graph, p)) {
			PriceGraph panel = (PriceGraph)graph;
			BaseBar bar = panel.getBarAt((int)p.getX());
			// Ignore the first click if there is no bar under it.
			if (clickCount == 0 && bar == null) return;
			// The first counted point starts the preview and the second commits the range and
			// resets the count to zero.
			clickCount++;
			if (clickCount == 1) {
				draggingFlag = true;
				// bar cannot be null here, because a null bar on the first click returned above.
				pendingRange = new RangeValueLabel(panel, bar.getStartTime());
				panel.addSecondaryFigure(pendingRange);
			} else {
				clickCount = 0;
				commitRange(chart.getMainGraph());
				onDetach();
				finish();
			}
		}
	}

	@Override
	public void onMouseMove(MouseEvent e) {
		super.onMouseMove(e);
		// Between the first and second click, the preview end follows the pointer.
		if (clickCount == 1) updateEndpoint(e.getX());
	}

	private void commitRange(PriceGraph graph) {
		// Make sure range is valid
		if (pendingRange == null || pendingRange.isDestroyed()) return;
		
		// Both ends share the midpoint of the visible value range, so only the times matter; for
		// example, min 100 and max 110 give 105.
		double val = (graph.getValueRange().getMaxValue() + graph.getValueRange().getMinValue())/2.0;
		// The times are ordered so that a leftward drag works: a start of 2000 and an end of 1000
		// give a span of 1000 to 2000.
		long startTime = pendingRange.getStartTime2() < pendingRange.getEndTime() ? pendingRange.getStartTime2() : pendingRange.getEndTime();
		long endTime = pendingRange.getStartTime2() < pendingRange.getEndTime() ? pendingRange.getEndTime() : pendingRange.getStartTime2();
		// Used to determine if Drawing should be set to live
		boolean liveData = false;
		// Adjust endTime to last bar if range extends beyond last bar
		if (endTime >= graph.getLastBar().getStartTime()) {
			// The end is clamped to the last bar's start, and the drawing is marked live.
			endTime = graph.getLastBar().getStartTime();
			liveData = true;
		}
		LinkedPosition p1 = new LinkedPosition(startTime, val);
		LinkedPosition p2 = new LinkedPosition(endTime, val);
		VpaDrawing drawing = new VpaDrawing(p1, p2);
		drawing.setSrcId(getLabel());
		// Now apply settings
		String s = Defaults.get(this.getLabel());
		if (CommonUtil.isNullOrEmpty(s)) {
			applyStyle(drawing);
		} else {
			try {	
				// The saved settings are loaded first, then the saved coordinates are replaced
				// with this range and the owner is cleared.
				drawing.fromJSON(new JSONObject(s));
				drawing.setCoordinate(Enums$Coordinate.START, p1);
				drawing.setCoordinate(Enums$Coordinate.END, p2);
				drawing.setOwner(null);
				// The visibility flags bind the drawing to the graph's current bar size.
				if (drawing.isVisibleCurrentBSOnly()) drawing.setVisibility(Enums$Visibility.EQUALS, graph.getBarSize());
				else if (drawing.isVisibleGTECurrentBS()) drawing.setVisibility(Enums$Visibility.GTE, graph.getBarSize());
				else if (drawing.isVisibleLTECurrentBS()) drawing.setVisibility(Enums$Visibility.LTE, graph.getBarSize());
			} catch (Exception ex) {
				ex.printStackTrace();
				// Unreadable saved defaults fall back to the subclass style.
				applyStyle(drawing);
			}
		}
		
		// Live only when the range reaches the last bar
		drawing.setLiveData(liveData);
		
		graph.refresh();
		GraphModel model = graph.getGraphModel();
		try {
			// endBatch sits in finally, so the batch is closed even if adding the component
			// throws.
			model.beginBatch();
			// Set all other Drawings to not active
			if (applyToAll) {
				drawing.setActive(true);
				// The new drawing is not yet in the model, so only older active drawings are
				// turned off. Each change is recorded as a FigureStateEdit made before and ended
				// after the change, so it can be undone.
				for(DrawingSettings set: model.getComponents()) {
					if (set instanceof VpaDrawing && ((VpaDrawing)set).isActive()) {
						FigureStateEdit edit = new FigureStateEdit((VpaDrawing)set, model);
						((VpaDrawing)set).setActive(false);
						edit.end();
						model.addEdit(edit);
					}
				}
			}
			model.addComponent(drawing);
		} finally {
			model.endBatch();
		}
		
		// Selects the figure built for the new drawing, looked up by its id.
		graph.selectFigure(graph.getFigureById(drawing.getId()), false);
	}
	
	/**
	 * Empty here, so a plain RangeTool keeps the VpaDrawing's own defaults; subclasses override
	 * it.
	 */
	protected void applyStyle(VpaDrawing drawing) {
	}

	private void updateEndpoint(double x) {
		if (pendingRange == null || pendingRange.isDestroyed()) return;

		// Remember the current region
		PriceGraph graph = chart.getMainGraph();
		Rectangle2D r1 = pendingRange.getBounds();
		// The old bounds are copied, so that changes to the returned rectangle cannot alter the
		// saved region.
		if (r1 != null) r1 = (Rectangle2D)r1.clone();

		BaseBar bar = graph.getBarAt((int)x);
		// Snaps to the start of the bar under x, or converts x to a time when no bar is there.
		if (bar != null) pendingRange.setEndTime(bar.getStartTime());
		else pendingRange.setEndTime(graph.toTime(x));
		
		pendingRange.refreshBounds();

		// Repaint the union of the old and new regions
		Rectangle2D r2 = pendingRange.getBounds();
		Rectangle2D r3 = r2;
		if (r1 != null && r1 != r2) r3 = r2.createUnion(r1);
		// Any region narrower than 200 pixels is padded by 100 on each side: a width of 50 at x
		// 300 becomes 250 starting at x 200.
		if (r3.getWidth() < 200) r3.setRect(r3.getX()-100, r3.getY(), r3.getWidth()+200, r3.getHeight());

		graph.repaintRegion(r3);
	}
}
