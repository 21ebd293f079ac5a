/*
 * Zooms the chart to a horizontal range the user drags across the graphs, but only when the bar
 * size is linear and the chart is not busy. Dragging draws a full-height zoom band on each graph.
 * On release the band's edges are converted to times, and a linear bar size and pixel width are
 * chosen so the bars in range fit the chart; both are then passed to zoomToRange. Bands under 20
 * pixels wide, or ones with no positive time span, just reload the chart.
 */
package app.chart.tools;

import app.bars2.BaseBar;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.BarSizes;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.scene.input.MouseEvent;

public class ZoomTool2 extends ChartMouseTool {
	public ZoomTool2(CompositeGraph chart) {
		super(chart);
		defaultCursor = Enums$Cursor.ZOOM_CURSOR;
	}

	@Override
	protected boolean allowsSnap() {
		return false;
	}

	@Override
	public void onAttach() {
		super.onAttach();
		// Non-linear bar sizes cannot be zoomed; startSelectionRect also refuses to begin for
		// them.
		if (!chart.getBarSize().isLinear()) {
			setCursor(Enums$Cursor.ZOOM_CURSOR_INVALID);
		}
	}

	@Override
	protected void startSelectionRect(DrawableArea panel, MouseEvent e) {
		if (!chart.getBarSize().isLinear()) return;
		if (chart.isBusy()) return;
		Point p = toPoint(e);
		state = RulerTool.MODE_ZOOM; // dragging a zoom rectangle
		for (Graph g : chart.getGraphs()) {
			int x = (int) p.getX();
			// Each band starts zero wide at the press x and spans the pressed pane's height.
			g.startZoomRect(x, 0, 0, panel.getPanelHeight());
		}
	}

	@Override
	public void onMouseDrag(MouseEvent e) {
		if (!active) return;
		Point2D p = toPoint(e);
		if (state == RulerTool.MODE_ZOOM) {
			for (Graph g : chart.getGraphs()) {
				Rectangle2D r = new Rectangle2D.Double(Math.min(p.getX(), dragStart.getX()), 0, Math.abs(p.getX() - dragStart.getX()), g.getPanelHeight());
				g.setZoomRect(r);
				g.redraw();
			}
		}
		else super.onMouseDrag(e);
	}

	@Override
	public void onMouseDragEnd(MouseEvent e) {
		if (state == RulerTool.MODE_ZOOM) {
			zoomToSelection(e);
			finish();
		}
		else super.onMouseDragEnd(e);
	}

	@Override
	public void reset() {
		for (Graph g : chart.getGraphs()) g.clearZoomRect();
		chart.reloadAll();
		active = false;
	}

	protected void zoomToSelection(MouseEvent e) {
		double w = 0;
		int left = 0, right = 0;
		for (Graph g : chart.getGraphs()) {
			Rectangle2D sel = g.getZoomRect();
			if (sel == null) return;
			g.clearZoomRect();
			w = sel.getWidth();
			left = (int) sel.getX();
			// Only the edges from the last graph in the loop are used below.
			right = (int) sel.getMaxX();
		}
		if (w < 20) {
			chart.reloadAll();
		}
		else {
			Graph g = chart.getMainGraph();
			long st = g.getTimeAxis().getTime(left + 3);
			long en = g.getTimeAxis().getTime(right - 3);
			if (en <= st) {
				chart.reloadAll();
				return;
			}
			int days = 0;
			int bars = 0;
			for (BaseBar b : new ArrayList<BaseBar>(chart.getBars())) {
				// This counts only bars lying wholly inside the time range, iterating over a copy
				// of the bar list.
				if (b.getStartTime() >= st && b.getEndTime() <= en) bars++;
			}
			boolean history = en > ServiceManager.getCurrentTime();
			days = BarAggregator.getMinutesPerDay(chart.getInstrument(), !chart.isReversed());
			BarSize bs = chart.getBarSize();
			int barInterval = bs.getIntervalMinutes();
			// day based bar sizes are measured in trading minutes per day
			if (barInterval == 720 && barInterval > days) barInterval = days;
			else if (barInterval == 1440) barInterval = days;
			else if (barInterval == 2 * 1440) barInterval = 2 * days;
			else if (barInterval == 5 * 1440) barInterval = 5 * days;
			int minutes = bars * barInterval;
			int pxPerBar = 6;
			int chartWidth = chart.computeBarWidthPixels();
			if (history) chartWidth = (int) Math.floor(chartWidth * .8);
			int pixelsInSelection = chartWidth;
			int totalBars = pixelsInSelection / pxPerBar;
			// For example, 40 daily bars at 390 trading minutes per day give 15600 minutes; 600
			// pixels at 6 per bar target 100 bars, so 156 minutes per bar.
			int intervalMinutes = Math.round(minutes / totalBars);
			int tBarInterval = 1, barIntervalUp = 1;
			// Scans the listed sizes, leaving in tBarInterval the last size passed below the
			// target and in barIntervalUp the first size at or above it; an exact match sets both.
			for (BarSize s : BarSizes.getSizes()) {
				if (intervalMinutes > s.getIntervalMinutes()) {
					tBarInterval = s.getIntervalMinutes();
					continue;
				}
				if (intervalMinutes == s.getIntervalMinutes()) tBarInterval = barIntervalUp = s.getIntervalMinutes();
				else barIntervalUp = s.getIntervalMinutes();
				break;
			}
			int toInterval = tBarInterval;
			// the condition always holds, so this starts from one minute bars
			if (toInterval <= tBarInterval) toInterval = 1;
			int toBars = minutes / toInterval;
			// If one-minute bars at 6 pixels would overflow the width, the upper size found above
			// is used instead.
			if (toBars * pxPerBar > chartWidth) {
				toInterval = barIntervalUp;
				toBars = minutes / toInterval;
			}
			if (toBars == 0) toBars = 100;
			pxPerBar = chartWidth / toBars;
			// For example, 600 pixels over 156 bars gives 3 pixels per bar; more bars than pixels
			// gives 0, which is raised to 1.
			if (pxPerBar == 0) pxPerBar = 1;
			BarSize size = BarSize.getBarSize(BarSizeType.LINEAR, toInterval);
			chart.zoomToRange(st, en, size, pxPerBar);
		}
	}
}
