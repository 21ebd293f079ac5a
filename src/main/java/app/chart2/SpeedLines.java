/*
 * Draws speed lines: a base line from the start handle through the end handle, and two lines from
 * the start handle to points one third and two thirds of the vertical gap back from the end
 * handle, each extended toward the chart edge. onPointsChanged rebuilds these lines, a triangular
 * fill and the bounds whenever the handles move, and drawing and hit testing use that cache. Keys
 * LINE, LINE1 and LINE2 let callers read each line's projected value at the latest bar.
 */
package app.chart2;

import app.drawing.SpeedLine;

import chart.ComponentSettingsDialog;
import chart.InfoPage;
import chart.resize.LabelResizePoint;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;

import app.licensing.AppSettings;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SpeedLines extends AutoLineDrawing {
    // Cached pixel lines rebuilt in onPointsChanged; each is null when no graph is attached,
    // because createLine returns null then.
    private Line2D baseLine;
    private Line2D line1, line2;
    // Triangle through the start handle and the far ends of the base line and line2.
    private Polygon fillArea;
    private TextBox labelBox;
    private static List lineOptions = CommonUtil.toList(
        new NVP(format2("LBL_LINE"), "LINE"),
        new NVP(format2("LBL_LINE1"), "LINE1"),
        new NVP(format2("LBL_LINE2"), "LINE2")
    );

    public SpeedLines(DrawableArea ctx) {
        this((Graph)ctx, new Point2D.Double(0, 100), new Point2D.Double(100, 0));
    }

    public SpeedLines(SpeedLine model, Graph graph) {
        super(model, graph);
    }

    public SpeedLines(Graph graph, Point2D start, Point2D end) {
        super(new SpeedLine(graph.toPixelPoint(start), graph.toPixelPoint(end)), graph);
    }

    // The settings dialog is an InfoPage for this drawing, and the Properties menu item opens it.
    public ComponentSettingsDialog createPopupMenu() {
        return new InfoPage(this);
    }

    protected boolean supportsHover() {
        return true;
    }

    // Hover text lists the title, the prices at both handles and the time span; it is empty with
    // no graph or bars.
    protected String getHoverText(Point2D point) {
        Graph graph = getGraph();
        if (graph == null) return "";
        if (graph.getBars() == null) return "";

        StringBuilder sb = new StringBuilder();
        sb.append(getString("CMP_SPEED_LINES"));
        sb.append("\n").append(getString("START_VALUE", graph.formatValue(startHandle.getValue(graph))));
        sb.append("\n").append(getString("END_VALUE", graph.formatValue(endHandle.getValue(graph))));

        sb.append("\n").append(formatTimestamp(startHandle.getIndex(graph))).append(" - ").append(formatTimestamp(endHandle.getIndex(graph)));
        return sb.toString();
    }

    // Checks the bounds first, then the three lines, then the label while info is shown, and
    // finally the superclass.
    public boolean hitTestPoints(double x, double y) {
        if (!getBounds().contains(x, y)) return false;
        if (isNearLine(baseLine, x, y)) return true;
        if (isNearLine(line1, x, y)) return true;
        if (isNearLine(line2, x, y)) return true;
        if (shouldShowInfo() && labelBox.contains(x, y)) return true;
        return super.hitTestPoints(x, y);
    }

    protected void drawOverlay(Graphics2D gc) {
        fillShape(gc, fillArea);
        drawLine2(gc, baseLine);
        drawLine(gc, line1);
        drawLine(gc, line2);
        super.drawOverlay(gc);
        if (shouldShowInfo() && labelBox != null) labelBox.paint(gc);
    }

    // Start and end handles are created here as draggable labelled resize points and registered
    // before the label box is built; onPointsChanged reads both.
    protected void preInit() {
        ensureResizePoints();
        startHandle = new LabelResizePoint(this, Enums$Coordinate.START);
        startHandle.setDraggable(true);
        endHandle = new LabelResizePoint(this, Enums$Coordinate.END);
        endHandle.setDraggable(true);
        addResizePoint(startHandle);
        addResizePoint(endHandle);
        labelBox = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
        labelBox.setAlign(Align.HCENTER);
        labelBox.setOutline(Outline.ROUNDED);
    }

    // Empty override, so a request to update the handles from bars changes nothing here.
    protected void updateHandlesFromBars() {
    }

    // Adds nothing without the component pack. The alert action appears only when alerts are
    // enabled.
    public void populateContextMenu(ContextMenu menu, Point point) {
        if (!FeatureFlags.hasComponentPack()) return;
        addSeparator(menu);
        if (FeatureFlags.hasAlerts()) {
            addAction(menu, Action.CREATE_COMPONENT_ALERT);
        }
        addAction(menu, Action.SHOW_INFO);
        addAction(menu, Action.SHOW_FILL);
        addSeparator(menu);
        addItem(menu, "LBL_PROPERTIES", Enums$Icon.PROPERTIES, (EventHandler)event -> {
            ComponentSettingsDialog ss = createPopupMenu();
            if (ss != null) ss.show();
        });
    }

    // True only when the end handle is strictly right of the start, so vertical or backward
    // drawings report false; isValid ignores child and applies the same test to all three lines.
    public boolean isInteractive() {
        return endHandle.getX() > startHandle.getX();
    }

    public boolean isValid(String child) {
        return endHandle.getX() > startHandle.getX();
    }

    public List getChildren() {
        return lineOptions;
    }

    private static List alertOperators = Enums$AlertOperator.getPrimary();

    public List getValues(NVP parent) {
        return alertOperators;
    }

    // Forward-pointing drawings return Long.MAX_VALUE, so the time check in getValue and getPoint
    // never rejects them; otherwise the start handle's bar index is used.
    public long getLastTime() {
        if (endHandle.getX() > startHandle.getX()) return Long.MAX_VALUE;
        return startHandle.getIndex(getGraph());
    }

    public Double getValue(String child) {
        Graph graph = getGraph();
        if (graph == null) return null;
        // Nothing is reported once the drawing ends before the graph's first time.
        if (getLastTime() < graph.getFirstTime()) return null;

        Point2D start = getStartPoint(child);
        Point2D end = getEndPoint(child);
        if (start == null || end == null) return null;

        // The line is evaluated at the latest bar's x, using y = slope*x + b through the
        // start point.
        double startX = graph.getLatestX();
        // For example, start (100, 300) and end (200, 200) give slope -1 and b 400, so with the
        // latest x at 250 the pixel y is 150, which toPrice then converts.
        double slope = GeometryUtil.getSlope(start, end);
        double b = start.getY() - slope * start.getX();
        double y = slope*startX + b;
        // A y that CommonUtil.isValidValue rejects gives null instead of a price.
        if (!CommonUtil.isValidValue(y)) return null;
        return graph.toPrice(y);
    }

    // Same projection and guards as getValue, but it returns the pixel point instead of a price.
    public Point2D getPoint(String child) {
        Graph graph = getGraph();
        if (graph == null) return null;

        if (getLastTime() < graph.getFirstTime()) return null;
        Point2D start = getStartPoint(child);
        Point2D end = getEndPoint(child);
        if (start == null || end == null) return null;

        double startX = graph.getLatestX();
        double slope = GeometryUtil.getSlope(start, end);
        double b = start.getY() - slope * start.getX();
        return newPoint(startX, slope*startX + b);
    }

    // All three lines start at the start handle, so child is not consulted.
    private Point2D getStartPoint(String child) {
        return startHandle.getPoint();
    }

    // LINE uses the end handle, while LINE1 and LINE2 use the far end of their extended lines;
    // unknown keys and lines not yet built give null.
    private Point2D getEndPoint(String child) {
        if (CommonUtil.equals(child, "LINE")) {
            return endHandle.getPoint();
        }
        else if (CommonUtil.equals(child, "LINE1")) {
            if (line1 == null) return null;
            return line1.getP2();
        }
        else if (CommonUtil.equals(child, "LINE2")) {
            if (line2 == null) return null;
            return line2.getP2();
        }
        return null;
    }

    protected void onPointsChanged() {
        baseLine = createLine(startHandle.getPixelPoint(), endHandle.getPixelPoint());

        // Line ends step back toward the start height: start y 100 and end y 400 give altitude
        // 300, so line1 ends at y 300 and line2 at 200.
        double top = startHandle.getY();
        double bottom = endHandle.getY();
        double altitude = Math.abs(top - bottom);
        double line1End = (top < bottom ? bottom - altitude/3 : bottom + altitude/3);
        double line2End = (top < bottom ? bottom - (altitude*2)/3 : bottom + (altitude*2)/3);
        line1 = createLine(startHandle.getPixelPoint(), newPoint(endHandle.getX(), line1End));
        line2 = createLine(startHandle.getPixelPoint(), newPoint(endHandle.getX(), line2End));

        updatePriceLabel(labelBox, startHandle, endHandle);

        // For a forward drawing the box runs from the start x to the rightmost line point. When
        // the start is right of the end, the start x becomes the right edge and the leftmost point
        // becomes the left.
        double left = startHandle.getX();
        double right = CommonUtil.getRightmost(new Line2D[] { baseLine, line1, line2 });
        if (startHandle.getX() > endHandle.getX()) {
            right = startHandle.getX();
            left = CommonUtil.getLeftmost(new Line2D[] { baseLine, line1, line2 });
        }

        // The vertical extent uses the same rule, comparing the start y with the lowest or highest
        // line point.
        double t = startHandle.getY();
        double b = CommonUtil.getBottommost(new Line2D[] { baseLine, line1, line2 });
        if (startHandle.getY() > endHandle.getY()) {
            b = startHandle.getY();
            t = CommonUtil.getTopmost(new Line2D[] { baseLine, line1, line2 });
        }

        fillArea = new Polygon();
        fillArea.addPoint((int)startHandle.getX(), (int)startHandle.getY());
        // Null lines are skipped, so the polygon can hold fewer than three points.
        if (baseLine != null) fillArea.addPoint((int)baseLine.getX2(), (int)baseLine.getY2());
        if (line2 != null) fillArea.addPoint((int)line2.getX2(), (int)line2.getY2());

        Rectangle r = toPaddedRectangle(left, right, (int)t, (int)b);
        Rectangle2D.union(startHandle.getBoundsWithLabel(), r, r);
        Rectangle2D.union(endHandle.getBoundsWithLabel(), r, r);
        // Bounds also take in both handles with their labels and the label box.
        Rectangle2D.union(labelBox.getBounds(), r, r);

        setBounds(r);
        // Offset is minus half the handle span in x and minus half the box height in y.
        setOffsetValue(-1*Math.abs(startHandle.getX()-endHandle.getX())/2.0, -1*Math.abs(b-t)/2.0);
    }

    // Extends toward the right edge when the end is right of the start, and otherwise runs from
    // the left edge to the start, so equal x values take the left branch. Returns null with no
    // graph.
    protected Line2D createLine(Point2D start, Point2D end) {
        Graph graph = getGraph();
        if (graph == null) return null;

        if (end.getX() > start.getX()) return GeometryUtil.extendLine(start, getRightEdgePoint(start, end), graph.getStroke());
        return GeometryUtil.extendLine(getLeftEdgePoint(end, start), start, graph.getStroke());
    }
}
