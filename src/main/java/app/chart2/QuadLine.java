/*
 * Draws a line between two handles with four horizontal levels spanning highPrice to lowPrice over
 * a filled band: top, top quarter, bottom quarter and bottom. onPointsChanged turns the prices and
 * handle positions into cached pixel lines, a fill rectangle and the bounds, and drawOverlay and
 * hitTestPoints only read that cache. getChildren, getValue and getPoint expose five levels by
 * key, including a middle level that has no drawn line. getValues pairs these levels with the
 * primary alert operators.
 */
package app.chart2;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import app.licensing.AppSettings;

@SuppressWarnings({"rawtypes", "unchecked"})
public class QuadLine extends AutoLineDrawing {
    // Pixel geometry cached by onPointsChanged; it stays null until the first recompute, which is
    // why getPoint checks each line before use.
    private Line2D baseLine;
    private Line2D topLine, topQuarterLine;
    private Line2D bottomQuarterLine, bottomLine;
    private Rectangle fillArea;
    // Built in preInit, and its text is refreshed with the time span in onPointsChanged.
    private TextBox labelBox;

    // Default placement is in chart coordinates, and ctx is cast to Graph, so any other
    // DrawableArea throws ClassCastException.
    public QuadLine(DrawableArea ctx) {
        this((Graph)ctx, new Point2D.Double(0, 100), new Point2D.Double(100, 0));
    }

    public QuadLine(app.drawing.QuadLine model, Graph graph) {
        super(model, graph);
    }

    public QuadLine(Graph graph, Point2D start, Point2D end) {
        super(new app.drawing.QuadLine(graph.toPixelPoint(start), graph.toPixelPoint(end)), graph);
    }

    // Superclass teardown runs first, then the label box is destroyed and its reference cleared.
    public synchronized void destroy() {
        super.destroy();
        if (labelBox != null) labelBox.destroy();
        labelBox = null;
        fillArea = null;
        baseLine = null;
    }

    protected boolean supportsHover() {
        return true;
    }

    // Builds a title, the time span between the handles, then each level price from top to bottom;
    // returns an empty string with no graph or bar data. With highPrice 120 and lowPrice 100 the
    // levels read 120, 115, 110, 105 and 100.
    protected String getHoverText(Point2D point) {
        Graph graph = getGraph();
        if (graph == null) return "";
        if (graph.getBars() == null) return "";

        StringBuilder sb = new StringBuilder();
        sb.append(getString("CMP_QUAD_LINE"));
        sb.append("\n").append(formatTimestamp(startHandle.getIndex(graph))).append(" - ").append(formatTimestamp(endHandle.getIndex(graph)));

        double range = (highPrice-lowPrice);
        sb.append("\n").append(getString("LBL_TOP")).append(": ").append(graph.formatValue(highPrice));
        sb.append("\n").append(getString("LBL_TOP_QUARTER")).append(": ").append(graph.formatValue((lowPrice + ((3*range)/4.0))));
        sb.append("\n").append(getString("LBL_MIDDLE")).append(": ").append(graph.formatValue(((highPrice+lowPrice)/2.0)));
        sb.append("\n").append(getString("LBL_BOTTOM_QUARTER")).append(": ").append(graph.formatValue(lowPrice + (range/4.0)));
        sb.append("\n").append(getString("LBL_BOTTOM")).append(": ").append(graph.formatValue(lowPrice));
        return sb.toString();
    }

    protected void preInit() {
        super.preInit();
        labelBox = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
        labelBox.setAlign(Align.HCENTER);
        labelBox.setOutline(Outline.ROUNDED);
    }

    // Points outside the cached bounds are rejected before the per-line distance checks. The label
    // counts only while info is shown, and anything else falls to the superclass test.
    public boolean hitTestPoints(double x, double y) {
        if (!getBounds().contains(x, y)) return false;
        if (isNearLine(baseLine, x, y)) return true;
        if (isNearLine(topLine, x, y)) return true;
        if (isNearLine(topQuarterLine, x, y)) return true;
        if (isNearLine(bottomQuarterLine, x, y)) return true;
        if (isNearLine(bottomLine, x, y)) return true;
        if (shouldShowInfo() && labelBox.contains(x, y)) return true;
        return super.hitTestPoints(x, y);
    }

    // The fill is painted first so the lines lie on top of it, and the label is painted last so
    // nothing covers it.
    protected void drawOverlay(Graphics2D gc) {
        fillShape(gc, fillArea);
        drawLine2(gc, baseLine);
        drawLine(gc, topLine);
        drawLine(gc, topQuarterLine);
        drawLine(gc, bottomQuarterLine);
        drawLine(gc, bottomLine);
        super.drawOverlay(gc);
        if (shouldShowInfo() && labelBox != null) labelBox.paint(gc);
    }

    public List getChildren() {
        return levelOptions;
    }

    public List getValues(NVP parent) {
        return alertOperators;
    }

    // Returns the price of the level named by child, or null with no graph or an unknown key. With
    // high 120 and low 100, TOP_QUARTER is 100 + 3*20/4 = 115.
    public Double getValue(String child) {
        Graph graph = getGraph();
        if (graph == null) return null;
        if (CommonUtil.equals(child, "MIDDLE")) {
            return (highPrice + lowPrice) / 2;
        }
        else if (CommonUtil.equals(child, "TOP")) {
            return highPrice;
        }
        else if (CommonUtil.equals(child, "TOP_QUARTER")) {
            return lowPrice + (((3 * (highPrice - lowPrice)) / 4.0));
        }
        else if (CommonUtil.equals(child, "BOTTOM_QUARTER")) {
            return lowPrice + ((highPrice - lowPrice) / 4.0);
        }
        else if (CommonUtil.equals(child, "BOTTOM")) {
            return lowPrice;
        }
        return null;
    }

    // Returns the right-hand end of the level's pixel line, taking whichever endpoint has the
    // larger x (P2 on a tie). MIDDLE has no line, so it uses the rightmost handle instead.
    public Point2D getPoint(String child) {
        Graph graph = getGraph();
        if (graph == null) return null;
        if (CommonUtil.equals(child, "MIDDLE")) {
            if (startHandle.getX() > endHandle.getX()) return startHandle.getPoint();
            return endHandle.getPoint();
        }
        else if (CommonUtil.equals(child, "TOP")) {
            if (topLine == null) return null;
            if (topLine.getP1().getX() > topLine.getP2().getX()) return topLine.getP1();
            return topLine.getP2();
        }
        else if (CommonUtil.equals(child, "TOP_QUARTER")) {
            if (topQuarterLine == null) return null;
            if (topQuarterLine.getP1().getX() > topQuarterLine.getP2().getX()) return topQuarterLine.getP1();
            return topQuarterLine.getP2();
        }
        else if (CommonUtil.equals(child, "BOTTOM_QUARTER")) {
            if (bottomQuarterLine == null) return null;
            if (bottomQuarterLine.getP1().getX() > bottomQuarterLine.getP2().getX()) return bottomQuarterLine.getP1();
            return bottomQuarterLine.getP2();
        }
        else if (CommonUtil.equals(child, "BOTTOM")) {
            if (bottomLine == null) return null;
            if (bottomLine.getP1().getX() > bottomLine.getP2().getX()) return bottomLine.getP1();
            return bottomLine.getP2();
        }
        return null;
    }

    protected void onPointsChanged() {
        Graph graph = getGraph();
        // A zero high or low price is treated as unset and refreshed from the bars before the
        // conversion to pixels.
        if (highPrice == 0 || lowPrice == 0) updateHandlesFromBars();
        Point2D newStart = startHandle.getPoint();
        Point2D newEnd = endHandle.getPoint();

        double highY = graph.toPixelY(highPrice);
        double lowY = graph.toPixelY(lowPrice);
        double left = startHandle.getX();
        double right = endHandle.getX();
        // Sorting the handle x values makes each level run left to right, whichever way the
        // handles were dragged.
        if (left > right) {
            double t = left;
            left = right;
            right = t;
        }

        updateTimeLabel(labelBox, startHandle, endHandle);

        baseLine = getExtendedLine(newStart, newEnd);
        topLine = getExtendedLine(newPoint(left, highY), newPoint(right, highY));
        // Quarter levels are interpolated in pixel space: with highY 100 and lowY 200, the top
        // quarter sits at 125 and the bottom quarter at 175.
        topQuarterLine = getExtendedLine(newPoint(left, highY+((lowY-highY)/4.0)), newPoint(right, highY+((lowY-highY)/4.0)));
        bottomQuarterLine = getExtendedLine(newPoint(left, highY+((3*(lowY-highY))/4.0)), newPoint(right, highY+((3*(lowY-highY))/4.0)));
        bottomLine = getExtendedLine(newPoint(left, lowY), newPoint(right, lowY));

        int y = (int)highY;
        // Fill width follows the extended base line when it exists, and otherwise the sorted
        // handle positions.
        int x1 = (int)(baseLine == null ? left : baseLine.getX1());
        int x2 = (int)(baseLine == null ? right : baseLine.getX2());
        fillArea = new Rectangle(Math.min(x1, x2), y, Math.abs(x2-x1), (int)Math.abs(lowY-highY));
        Rectangle r = toPaddedRectangle(x1, x2, (int)highY, (int)lowY);
        // Bounds grow to cover both handles with their labels, so hit testing and repaint include
        // them.
        Rectangle2D.union(startHandle.getBoundsWithLabel(), r, r);
        Rectangle2D.union(endHandle.getBoundsWithLabel(), r, r);

        setBounds(r);
        // Offset is minus half the handle span and minus half the level span: handles 100 px apart
        // with levels 40 px apart give (-50, -20).
        setOffsetValue(-1*Math.abs(startHandle.getX()-endHandle.getX())/2.0, -1*Math.abs(highY-lowY)/2.0);
    }

    // Shared by every instance; its keys match the ones that getValue and getPoint recognise.
    private static List levelOptions = CommonUtil.toList(
        new NVP(format2("LBL_MIDDLE"), "MIDDLE"),
        new NVP(format2("LBL_TOP"), "TOP"),
        new NVP(format2("LBL_TOP_QUARTER"), "TOP_QUARTER"),
        new NVP(format2("LBL_BOTTOM_QUARTER"), "BOTTOM_QUARTER"),
        new NVP(format2("LBL_BOTTOM"), "BOTTOM")
    );

    private static List alertOperators = Enums$AlertOperator.getPrimary();
}
