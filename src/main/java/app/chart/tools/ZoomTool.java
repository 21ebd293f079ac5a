/*
 * Lets the user drag a horizontal range across the chart and turns it into a start bar, an end bar
 * and a direction for zoomTo, which is empty here and can be overridden. While state is MODE_ZOOM,
 * dragging outside chart elements sets the same x range, at full plot height, as the selection on
 * each graph that already has one. The drag end passes doZoom to Globals.executeTask. doZoom reads
 * the main graph's selection, maps its edges to bars and moves each end to a nearby swing high or
 * low. It then decides whether the move runs low to high and calls zoomTo under a wait cursor. The
 * class also keeps overlay markers, anchors, a selection box and a set of allowed cursors, which
 * resetState clears and isCursorAllowed checks.
 */
package app.chart.tools;

import app.bars2.BaseBar;
import app.chart3.PriceGraph;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.CircleIcon;
import com.melsanex.platform.ui.draw.component.graph.LabeledCircleComponent;
import com.melsanex.platform.ui.draw.component.graph.PolylineComponent;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.MouseEvent;

public class ZoomTool extends CallbackTool {
    /**
     * Markers added by addMarker and addTextMarker; resetClickTracking removes them from their
     * graphs and starts a new list.
     */
    protected List overlays = new ArrayList();
    protected LinkedPosition startAnchor, endAnchor;
    /**
     * While above zero, the drag tolerance rises from 15 to 50; resetState sets it back to 0.
     */
    protected int pointCount = 0;
    protected boolean invalidPosition = false;
    protected Enums$Cursor busyCursor;
    protected List allowedCursors = new ArrayList();
    protected Enums$Cursor invalidCursor = Enums$Cursor.INVALID;
    protected PolylineComponent selectionBox = null;


    public ZoomTool(CompositeGraph chart) {
        super(chart);
    }


    @Override
    public void destroy() {
        super.destroy();
        startAnchor = null;
        endAnchor = null;
        busyCursor = null;
        overlays = null;
    }


    @Override
    protected boolean isPrimaryDragEnabled() {
        return false;
    }


    @Override
    public void onAttach() {
        super.onAttach();

        reset();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        reset();
    }


    @Override
    public void reset() {
        // Only an active tool clears graph selections and repaints; resetState runs in either
        // case.
        if (active) {
            for (Graph graph : chart.getGraphs()) {
                graph.clearSelection();
            }
            this.active = false;
            this.draggingFlag = false;
            chart.repaintAll();
        }
        resetState();
    }



    /** Takes the marker off the graph it is shown on */
    private void removeFigure(Figure f) {
        if (f.getArea() instanceof Graph) {
            Graph g = (Graph)f.getArea();
            g.removeOverlay(f);
            g.repaintRegion(f.getBounds());
        }
    }

    protected void resetClickTracking() {
        if (CommonUtil.isEmpty(overlays)) return;
        for (Figure ff : (List<Figure>) overlays) removeFigure(ff);
        overlays = new ArrayList();
    }


    @Override
    public void onMouseDrag(MouseEvent ev) {
        if (!active) return;
        if (!isOverChartElement(ev) && state == RulerTool.MODE_ZOOM) {
            Point2D pt = toPoint(ev);
            // resetState clears markers, anchors and the selection box, but not the graph
            // selections set below.
            resetState();
            for (Graph g : chart.getGraphs()) {
                if (g == null || g.isDestroyed() || g.getSelection() == null) continue;
                // Spans from the press x to the current x at full plot height: a press at 300 with
                // the mouse at 120 gives x 120 and width 180. Graphs with no selection yet are
                // skipped.
                Rectangle2D r = new Rectangle2D.Double(Math.min(pt.getX(), dragStart.getX()), 0.0, Math.abs(pt.getX() - dragStart.getX()), g.getPlotHeight());
                g.setSelection(r);
                g.repaint();
            }
        } else {
            super.onMouseDrag(ev);
        }
    }


    @Override
    public void onMouseDragEnd(MouseEvent ev) {
        if (!isOverChartElement(ev) && state == RulerTool.MODE_ZOOM) {
            // doZoom runs through Globals.executeTask instead of inside this handler, and reads
            // the selection left by the drag.
            Globals.executeTask(() -> {
                doZoom(ev);
                refresh();
            });
        } else {
            super.onMouseDragEnd(ev);
        }
    }


    /** Zooms to the selection, as the end of a drag does. */
    @Override
    protected void zoomToSelection(MouseEvent e) {
        doZoom(e);
    }

    protected void doZoom(final MouseEvent pt) {
        final PriceGraph mg = chart.getMainGraph();
        Rectangle2D rr = mg.getSelection();
        if (rr == null) return;
        // Pixel x of each selection edge, used to pick whichever swing bar lies nearer to that
        // edge.
        int x1 = (int)rr.getX();
        int x2 = (int)rr.getMaxX();
        for (Graph g : chart.getGraphs()) g.clearSelection();
        chart.repaintAll();
        BarData dt = chart.getSettings().getBarData();
        Enums$BarType bt = chart.getSettings().getBarType();
        long start = mg.getTimeAt((int)rr.getX());
        long end = mg.getTimeAt((int)rr.getMaxX());
        DataManager bs = chart.getBarSeries();
        BaseBar startBar = bs.findBar(start);
        BaseBar endBar = bs.findBar(end);
        // When the selection reaches the series' last bar, the end bar is never moved to a swing
        // point.
        boolean isLast = (endBar == bs.getLastBar());
        // Move each end of the selection to the nearest swing point
        BaseBar b1 = findSwingLow(startBar, 5), b2 = findSwingHigh(startBar, 5);
        if (b1 != null || b2 != null) {
            if (b1 == null) startBar = b2;
            else if (b2 == null) startBar = b1;
            else {
                double t1 = mg.getXForTime(b1.getStartTime());
                double t2 = mg.getXForTime(b2.getStartTime());
                if (Math.abs(t1 - x1) > Math.abs(t2 - x1)) startBar = b2;
                else startBar = b1;
            }
        }

        // The swing searches return null only for a null start, so this is reached only when
        // findBar found no bar for the start time.
        if (startBar == null) {
            CommonUtil.log.warning("PatternTool::doZoom() startBar is null!");
            return;
        }
        if (!isLast) {
            b1 = findSwingLow(endBar, 5);
            b2 = findSwingHigh(endBar, 5);
            if (b1 != null || b2 != null) {
                if (b1 == null) endBar = b2;
                else if (b2 == null) endBar = b1;
                else {
                    double t1 = mg.getXForTime(b1.getStartTime());
                    double t2 = mg.getXForTime(b2.getStartTime());
                    if (Math.abs(t1 - x2) > Math.abs(t2 - x2)) endBar = b2;
                    else endBar = b1;
                }
            }
        }
        // Decides whether the move runs upward. Start bar 10–12 and end bar 14–16: start low 10 is
        // below end high 16 and start high 12 is not above 16, so lowToHigh is true. In the
        // overlapping cases the closes decide.
        boolean lowToHigh;
        if (startBar.getLowValue(dt, bt) < endBar.getHighValue(dt, bt)) {
            if (startBar.getHighValue(dt, bt) > endBar.getHighValue(dt, bt)) {
                lowToHigh = (startBar.getCloseValue(dt, bt) < endBar.getCloseValue(dt, bt));
            } else lowToHigh = true;
        } else if (startBar.getHighValue(dt, bt) > endBar.getLowValue(dt, bt)) {
            if (startBar.getLowValue(dt, bt) < endBar.getLowValue(dt, bt)) {
                lowToHigh = (startBar.getCloseValue(dt, bt) < endBar.getCloseValue(dt, bt));
            } else lowToHigh = false;
        } else lowToHigh = (startBar.getCloseValue(dt, bt) < endBar.getCloseValue(dt, bt));

        // The start is searched again from the chosen bar for the swing that fits the direction: a
        // low for an upward move, a high for a downward one. The end is searched the same way
        // unless the selection touched the last bar.
        final BaseBar start1;
        if (lowToHigh) start1 = findSwingLow(startBar, 5);
        else start1 = findSwingHigh(startBar, 5);

        if (!isLast) {
            if (lowToHigh) endBar = findSwingHigh(endBar, 5);
            else endBar = findSwingLow(endBar, 5);
        }
        // The wait cursor is replaced by the default cursor in finally, even if zoomTo throws.
        final Enums$Cursor oldCursor = defaultCursor;
        setCursor(Enums$Cursor.WAIT);
        try {
            zoomTo(pt, start1, endBar, lowToHigh);
        } finally {
            setCursor(oldCursor);
        }
    }


    /**
     * Receives the adjusted bars and direction; empty here, so without an override doZoom only
     * clears the selection and flips the cursor.
     */
    protected void zoomTo(MouseEvent ev, BaseBar start, BaseBar end, boolean lowToHigh) {}


    /**
     * Scans 40/barInterval bars (at least 1) on each side of start and returns the highest-high
     * bar, keeping the earlier one on ties; an interval of 5 gives 8 bars each side. When the
     * window runs past the last bar, the best bar so far is returned. If start is not in the list,
     * indexOf gives -1 and only indices 0 to i-1 are scanned.
     */
    protected BaseBar localHighBar(BaseBar start) {
        if (start == null) return null;
        BarData dt = chart.getSettings().getBarData();
        Enums$BarType bt = chart.getSettings().getBarType();
        List bars = chart.getBarSeries().getBarList();
        int i = 40 / chart.getBarInterval();
        if (i < 1) i = 1;
        int idx = bars.indexOf(start);
        BaseBar b = start;
        double highValue = b.getHighValue(dt, bt);
        for (int x = idx - i; x <= idx + i; x++) {
            if (x < 0) continue;
            if (x >= bars.size()) return b;
            BaseBar nb = (BaseBar)bars.get(x);
            if (nb.getHighValue(dt, bt) > highValue) {
                b = nb;
                highValue = b.getHighValue(dt, bt);
            }
        }
        return b;
    }


    /**
     * Mirror of localHighBar for the lowest low, with the same window and tie rule.
     */
    protected BaseBar localLowBar(BaseBar start) {
        if (start == null) return null;
        BarData dt = chart.getSettings().getBarData();
        Enums$BarType bt = chart.getSettings().getBarType();
        List bars = chart.getBarSeries().getBarList();
        int i = 40 / chart.getBarInterval();
        if (i < 1) i = 1;
        int idx = bars.indexOf(start);
        BaseBar b = start;
        double lowValue = b.getLowValue(dt, bt);
        for (int x = idx - i; x <= idx + i; x++) {
            if (x < 0) continue;
            if (x >= bars.size()) return b;
            BaseBar nb = (BaseBar)bars.get(x);
            if (nb.getLowValue(dt, bt) < lowValue) {
                b = nb;
                lowValue = b.getLowValue(dt, bt);
            }
        }
        return b;
    }


    // Highest bar near start whose high is not exceeded by the 'size' bars around it
    protected BaseBar findSwingHigh(BaseBar start, int size) {
        if (start == null) return null;
        List bars = chart.getBarSeries().getBarList();
        BarData dt = chart.getSettings().getBarData();
        Enums$BarType bt = chart.getSettings().getBarType();
        int i = 30 / chart.getBarInterval();
        if (i < 1) i = 1;
        int idx = bars.indexOf(start);
        List gaps = new ArrayList();
        int start1 = idx - i;
        if (start1 < 0) start1 = 0;
        // x < bars.size() - size keeps every candidate at least size bars from the end, so the
        // newest bars never count as swings.
        for (int x = start1; x < idx + i && x < bars.size() - size; x++) {
            BaseBar b = (BaseBar)bars.get(x);
            double maxValue = b.getHighValue(dt, bt);
            boolean gap = true;
            for (int y = x - size; y < x + size; y++) {
                if (y >= bars.size()) continue;
                if (y < 0) continue;
                if (y == x) continue;
                BaseBar nb = (BaseBar)bars.get(y);
                if (y > x) {
                    if (nb.getHighValue(dt, bt) >= maxValue) gap = false;
                } else if (nb.getHighValue(dt, bt) > maxValue) gap = false;
            }
            if (gap) gaps.add(b);
        }
        if (gaps.isEmpty()) return localHighBar(start);

        BaseBar maxBar = (BaseBar) gaps.get(0);
        for (BaseBar bb : (List<BaseBar>) gaps) {
            if (bb.getHighValue(dt, bt) > maxBar.getHighValue(dt, bt)) maxBar = bb;
        }
        return maxBar;
    }


    // Lowest bar near start whose low is not undercut by the 'size' bars around it
    protected BaseBar findSwingLow(BaseBar start, int size) {
        if (start == null) return null;
        List bars = chart.getBarSeries().getBarList();
        BarData dt = chart.getSettings().getBarData();
        Enums$BarType bt = chart.getSettings().getBarType();
        int i = 30 / chart.getBarInterval();
        if (i < 1) i = 1;
        int idx = bars.indexOf(start);
        ArrayList gaps = new ArrayList();
        int start1 = idx - i;
        if (start1 < 0) start1 = 0;
        for (int x = start1; x < idx + i && x < bars.size() - size; x++) {
            BaseBar b = (BaseBar)bars.get(x);
            double minValue = b.getLowValue(dt, bt);
            boolean gap = true;
            for (int y = x - size; y < x + size; y++) {
                if (y == x) continue;
                if (y >= bars.size()) continue;
                if (y < 0) continue;
                BaseBar nb = (BaseBar)bars.get(y);
                if (y > x) {
                    if (nb.getLowValue(dt, bt) <= minValue) gap = false;
                } else if (nb.getLowValue(dt, bt) < minValue) gap = false;
            }
            if (gap) gaps.add(b);
        }
        if (gaps.isEmpty()) return localLowBar(start);

        BaseBar minBar = (BaseBar) gaps.get(0);
        for (BaseBar bb : (ArrayList<BaseBar>) gaps) {
            if (bb.getLowValue(dt, bt) < minBar.getLowValue(dt, bt)) minBar = bb;
        }
        return minBar;
    }



    @Override
    public int getDragTolerance() {
        // A wider tolerance applies once any point has been placed.
        if (pointCount > 0) return 50;
        return 15;
    }


    protected boolean hasMouseClickAction() {
        return true;
    }


    protected Enums$Cursor cursorFor(LinkedPosition pnt) {
        return null;
    }


    protected void onPointPlaced(Graph g, Point2D pt, LinkedPosition pnt) {}

    /**
     * Tracked in overlays so resetClickTracking can later remove it; only the icon's bounds are
     * repainted.
     */
    protected void addMarker(Graph g, Point2D pt) {
        CircleIcon icon = new CircleIcon(g);
        icon.setLocation(pt);
        overlays.add(icon);
        g.addOverlay(icon);
        g.repaintRegion(icon.getBounds());
    }

    protected void addTextMarker(Graph g, String txt, Point2D pt) {
        LabeledCircleComponent cmp = new LabeledCircleComponent(g, txt);
        cmp.setLocation(pt);
        overlays.add(cmp);
        g.addOverlay(cmp);
        g.repaintRegion(cmp.getBounds());
    }


    /**
     * Clears markers, anchors and the selection box and ends any drag. The box's bounds are cloned
     * before deletion so the area it covered can still be repainted.
     */
    protected void resetState() {
        pointCount = 0;
        resetClickTracking();
        endAnchor = null;
        startAnchor = null;
        refreshCursor();
        if (selectionBox != null) {
            Rectangle2D rr = (Rectangle2D)selectionBox.getBounds().clone();
            DrawableArea da = selectionBox.getArea();
            da.deleteFigure(selectionBox);
            da.repaintRegion(rr);
            selectionBox = null;
        }
        draggingFlag = false;
    }


    protected boolean isStartBeforeEnd() {
        // With either anchor unset this reports true.
        if (startAnchor == null || endAnchor == null) return true;
        return startAnchor.getTime() < endAnchor.getTime();
    }


    /**
     * Repaints the union of the box's old and new bounds so the area it left is cleared too. The
     * old bounds are cloned first so they survive if update changes that rectangle in place; with
     * no old bounds only the new area is repainted.
     */
    protected void updateSelection(Graph g) {
        if (selectionBox == null) return;
        Rectangle2D r = selectionBox.getBounds();
        if (r != null) r = (Rectangle2D)r.clone();
        selectionBox.update();
        if (r == null) g.repaintRegion(selectionBox.getBounds());
        else {
            Rectangle2D.union(r, selectionBox.getBounds(), r);
            g.repaintRegion(r);
        }
    }


    protected void addAllowedCursors(Enums$Cursor... cursors) {
        for (Enums$Cursor c : cursors) allowedCursors.add(c);
    }


    /**
     * True when the current cursor is the default, busy or invalid cursor, or one registered
     * through addAllowedCursors; every comparison is by identity.
     */
    protected boolean isCursorAllowed() {
        CursorProvider p = getCursor();
        if (p == defaultCursor) return true;
        if (p == busyCursor) return true;
        if (p == invalidCursor) return true;

        for (Enums$Cursor c : (List<Enums$Cursor>) allowedCursors) {
            if (c == p) return true;
        }
        return false;
    }


}
