/*
 * Draws a measuring line on a chart graph, either with two clicks through placePoint or by
 * pressing on empty plot space and dragging. The start is stored as a LinkedPosition and resolved
 * against the graph again on each update, while the end follows the mouse, snap points and
 * modifier keys. With the eraseRuler setting on, the line is a temporary figure that is hidden
 * when finished. Otherwise it is begun, ended and added to the graph as a figure. finishRuler and
 * reset clear the shared ruler, anchor, dragging and point-count state so the next gesture starts
 * fresh.
 */
package app.chart.tools;

import com.melsanex.platform.ui.draw.LinkedPosition;
import app.chart2.FixedPointLine;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

public class RulerTool extends MultiPointTool {
    // The start of the ruler, kept in chart terms so it stays put if the chart scrolls
    private LinkedPosition startAnchor;
    /**
     * Values for the inherited state field; this class itself only sets MODE_RULER, and ZoomTool
     * reads MODE_ZOOM from here.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_DRAG = 2;
    public static final int MODE_MOVE = 3;
    public static final int MODE_RESIZE = 4;
    public static final int MODE_DRAW = 5;
    public static final int MODE_RULER = 6;
    public static final int MODE_ZOOM = 7;
    public static final int MODE_EDIT = 8;
    public RulerTool(CompositeGraph chart) {
        super(chart);
        this.defaultCursor = Enums$Cursor.RULER_CURSOR;
    }


    private boolean isEraseRuler() {
        return AppSettings.getInstance().is("eraseRuler");
    }


    @Override
    public void destroy() {
        super.destroy();
        ruler = null;
    }


    @Override
    public void reset() {
        super.reset();
        if (ruler != null) {
            Graph g = ruler.getGraph();
            // With eraseRuler on, the ruler was shown as a temp figure and is only hidden;
            // otherwise the in-progress figure is cancelled and then discarded.
            if (isEraseRuler()) {
                g.hideTempFigure(ruler);
            } else {
                g.cancelFigure(ruler);
                g.discardFigure(ruler);
            }
            g.repaint();
        }
        ruler = null;
        dragStart = null;
    }


    @Override
    public void placePoint(Graph g, Point2D pt, MouseEvent ev) {
        pointCount++;

        // The count is bumped first but forced back to 1 when no ruler exists, so a click with no
        // ruler in progress always starts a new one, whatever count was left over.
        if (ruler == null) {
            pointCount = 1;
        }
        // A click on a different graph from the one holding the ruler is ignored.
        if (ruler != null && getPanelAt(ev) != ruler.getGraph()) return;

        if (pointCount == 1) {
            draggingFlag = true;
            startAnchor = g.toLinkedPosition(pt);
            if (ruler!=null && isEraseRuler()) g.hideTempFigure(ruler);
            ruler = new FixedPointLine(g, pt, pt);
            if (ev.isAltDown()) ruler.setExtended(true);
            if (isEraseRuler()) g.showTempFigure(ruler);
            else g.beginFigure(ruler);
            g.repaint();
        } else {
            // The start is resolved from its anchor again because the chart may have scrolled
            // since the first click.
            ruler.setStart(startAnchor.getLocation(g));
            ruler.setEnd(pt);
            finishRuler(g);
            refresh();
        }
    }


    @Override
    protected void onMouseDown(DrawableArea area, MouseEvent ev) {
        if (!(area instanceof Graph)) {
            super.onMouseDown(area, ev);
            return;
        }
        Graph g = (Graph)area;
        Point2D pt = toPoint(ev);
        if (snapPoint != null) pt = snapPoint.getPoint();
        // Presses on an existing figure or component go to the base tool, so a ruler only starts
        // on empty plot space.
        if (g.hitsFigure(pt) || g.hitsComponent(pt)) {
            super.onMouseDown(area, ev);
            return;
        }

        draggingFlag = true;
        dragStart = pt;
        state = MODE_RULER;
        // The ruler is created on the first drag event, so a press with no movement draws nothing.
        ruler = null;
    }


    @Override
    public void onMouseDrag(MouseEvent ev) {
        if (state != MODE_RULER) {
            super.onMouseDrag(ev);
            return;
        }
        if (!draggingFlag) return;
        Graph g = (Graph) getPanelAt(ev);

        // start stays the raw mouse point while end may be replaced by a snap point; the slope
        // branch below uses start's y.
        Point2D start = toPoint(ev);
        Point2D end = toPoint(ev);
        if (hasModifierKey(ev)) {
            clearSnapTarget();
        } else {
            ControlPoint cp = findSnapPoint(ev);
            if (cp != null) end = cp.getPoint();
        }

        if (ruler == null) {
            startAnchor = g.toLinkedPosition(dragStart);
            ruler = new FixedPointLine(g, dragStart, end);
            if (ev.isAltDown()) ruler.setExtended(true);
            if (isEraseRuler()) g.showTempFigure(ruler);
            else g.beginFigure(ruler);
            g.repaint();
        } else {
            Point2D anchorPoint = startAnchor.getLocation(g);
            Point2D existing = ruler.getEndPoint();

            if (ev.isShiftDown() && !ev.isControlDown() && !ev.isMetaDown()) {
                // snap the ruler's angle to the angle step
                double angle = GeometryUtil.getAngle(anchorPoint, end);
                // The end is rotated around the anchor by the gap between the rounded and the
                // actual angle, so its angle lands on a multiple of angleStep.
                double newAngle = CommonUtil.roundTo(angle, angleStep);
                end = GeometryUtil.rotate(end, anchorPoint, newAngle - angle);
            } else if ((ev.isControlDown() || ev.isMetaDown()) && !ev.isShiftDown()) {
                // keep the end on the ruler's current slope
                double slope = GeometryUtil.getSlope(anchorPoint, existing);
                // b is the y-intercept, so y = slope*x + b keeps the end on the line through the
                // anchor and the current end. For slopes steeper than 1, x is solved from the
                // mouse y instead: slope 2, b 10 and mouse y 50 give x 20. Beyond ±50 the line
                // counts as vertical and x is pinned to the anchor.
                double b = anchorPoint.getY() - slope*anchorPoint.getX();
                double x = end.getX();
                double y = slope*x + b;
                if (slope > 50 || slope < -50) {
                    y = start.getY();
                    x = anchorPoint.getX();
                } else if (slope > 1 || slope < -1) {
                    y = start.getY();
                    x = (y-b)/slope;
                }
                end = makePoint(x, y);
            }
            updateEnd(end);
        }
    }


    @Override
    public void onMouseDragEnd(MouseEvent ev) {
        // A drag that drew a ruler is finished here instead of being passed to the base tool.
        if (state == MODE_RULER) {
            finishRuler((Graph) getPanelAt(ev));
            refresh();
            return;
        }
        super.onMouseDragEnd(ev);
    }


    @Override
    public void onMouseMove(MouseEvent ev) {
        super.onMouseMove(ev);

        // Movement only moves the ruler end while a ruler gesture is in progress.
        if (!draggingFlag) return;

        if (ruler != null && getPanelAt(ev) != ruler.getGraph()) return;

        Point2D end = toPoint(ev);
        if (hasModifierKey(ev)) {
            clearSnapTarget();
        } else {
            ControlPoint cp = findSnapPoint(ev);
            if (cp != null) end = cp.getPoint();
        }
        updateEnd(end);
    }


    /**
     * Resolves the start from its anchor on every update so it follows the chart, then sets the
     * new end and repaints; does nothing when there is no ruler.
     */
    private void updateEnd(Point2D end) {
        if (ruler == null) return;
        Graph g = ruler.getGraph();
        ruler.setStart(startAnchor.getLocation(g));
        ruler.setEnd(end);
        ruler.setChanged(true);
        g.repaint();
    }


    /**
     * Commits or hides the ruler according to eraseRuler, then clears all gesture state so the
     * next press or click begins a new ruler.
     */
    private void finishRuler(Graph g) {
        if (ruler == null) return;
        if (isEraseRuler()) g.hideTempFigure(ruler);
        else {
            g.endFigure(ruler);
            g.addFigure(ruler, false);
        }
        g.repaint();
        ruler = null;
        clearSnapTarget();
        draggingFlag = false;
        startAnchor = null;
        pointCount = 0;
    }


    /**
     * The line being drawn, or null between gestures; shared by every handler above.
     */
    private FixedPointLine ruler = null;
}
