/*
 * Draws a Gann figure between two draggable handles, shown as one extended line, a fan of ratio
 * rays or a grid of slope copies, depending on the model's Gann type. Whenever the handles move,
 * onPointsChanged rebuilds the main line, fan levels and grid lines in pixel space and sizes the
 * component bounds to cover them and the optional angle label. drawOverlay only paints these
 * cached shapes, so handle changes must pass through onPointsChanged before they show. preInit
 * must run before any point accessor, since all of them delegate to the two handles, and onInit2
 * creates the angle label used later.
 */
package app.drawing.gann;

import com.melsanex.common.ui.Endpoints;
import app.drawing.Gann;
import app.drawing.ComponentModel;
import app.licensing.AppSettings;

import chart.ComponentSettingsDialog;
import chart.GannPage;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$GannType;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class GannFigure extends LineBasedComponent implements Destroyable, ResizePointTransform, Endpoints {
    private GraphResizePoint startHandle;
    private GraphResizePoint endHandle;
    private Line2D mainLine;
    /**
     * Null unless the type is FAN; rebuilt on each points change.
     */
    private List<GannLevel> fanLevels;
    /**
     * Null unless the type is GRID and the segment spans at least 8 pixels both across and down.
     */
    private List<Line2D> gridLines;
    private TextBox infoLabel;
    /**
     * Absolute angle in degrees of the left-to-right segment, refreshed only while the angle is
     * visible.
     */
    private double angleDegrees;
    /**
     * Cursor into the theme's ratio colors; it is not reset between rebuilds, so fan colors keep
     * cycling from the last position.
     */
    private int colorIndex = 0;

    /**
     * The DrawableArea must be a Graph for the cast; default pixels put start lower left and end
     * upper right, since y grows downward.
     */
    public GannFigure(DrawableArea g) {
        this((Graph)g, new Point2D.Double(50, 200), new Point2D.Double(200, 50));
    }

    public GannFigure(Gann data, Graph g) {
        super(data, g, Enums$Feature.GANN);
    }

    /** Creates a new figure. */
    public GannFigure(Graph g, Point2D p1, Point2D p2) {
        // Pixel points are converted to chart coordinates before the Gann model stores them.
        super(new Gann(g.toCoordinate(p1), g.toCoordinate(p2)), g, Enums$Feature.GANN);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        if (infoLabel != null) infoLabel.destroy();
        infoLabel = null;
        startHandle = null;
        endHandle = null;
        gridLines = null;
        fanLevels = null;
        mainLine = null;
    }

    @Override
    public ComponentSettingsDialog createPopupMenu() {
        return new GannPage(this);
    }

    @Override
    public boolean isMovable2() {
        return true;
    }

    @Override
    public String getTypeName() {
        // Any Gann type other than FAN or GRID falls back to the inherited name.
        switch (getGannModel().getGannType()) {
        case FAN:
            return getString("CMP_GANN_FAN");
        case GRID:
            return getString("CMP_GANN_GRID");
        default:
            return super.getTypeName();
        }
    }

    @Override
    protected void preInit() {
        // Both handles are created here and registered start first, then end, after
        // ensureResizePoints.
        ensureResizePoints();
        startHandle = new LabelResizePoint(this, Enums$Coordinate.START);
        endHandle = new LabelResizePoint(this, Enums$Coordinate.END);
        startHandle.setShowLabel(true);
        endHandle.setShowLabel(true);
        addResizePoint(startHandle);
        addResizePoint(endHandle);
    }

    @Override
    protected void onInit2() {
        // Starts with empty text; onPointsChanged fills in the angle and the position.
        infoLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), false);
        infoLabel.setAlign(Enums.Text.Align.HCENTER);
    }

    @Override
    public void populateContextMenu(ContextMenu menu, Point nativePoint) {
        addDefaultItems(menu);
        addActionItem(menu, Action.SHOW_INFO);
        addActionItem(menu, Action.SHOW_ANGLE);
        addActionItem(menu, Action.EXTEND);
        addActionItem(menu, Action.EXTEND_LEFT);
        // The callbacks receive the figure and cast it back to GannFigure, so these items only
        // suit this class.
        addItem(menu, "FLIP_LINE", Enums$Icon.FLIP, figure -> ((GannFigure) figure).flipEnds());
        addItem(menu, "ROTATE90_LINE", Enums$Icon.ROTATE, figure -> ((GannFigure) figure).rotateBy(Math.PI/2.0));
        addItem(menu, "ROTATE45_LINE", Enums$Icon.ROTATE, figure -> ((GannFigure) figure).rotateBy(Math.PI/4.0));
        super.populateContextMenu(menu, nativePoint);
    }

    public void rotateBy(double radians) {
        // Both ends turn by the same angle around the figure's center, so the length is kept; a
        // quarter turn makes a horizontal segment vertical.
        Point2D center = GeometryUtil.getCenter(this);
        setPoints(GeometryUtil.rotate(getStartPoint(), center, radians), GeometryUtil.rotate(getEndPoint(), center, radians));
    }

    public void flipEnds() {
        // Swaps only the y values, mirroring the segment vertically: start (10,100) and end
        // (60,20) become (10,20) and (60,100).
        double y1 = startHandle.getY();
        double y2 = endHandle.getY();
        startHandle.setLocation(startHandle.getX(), y2);
        endHandle.setLocation(endHandle.getX(), y1);
    }

    @Override
    public void onResizeDrag(ResizePoint resizePoint) {
        // Derived lines are recomputed after the inherited drag handling, so the cached shapes
        // follow the moved handle.
        super.onResizeDrag(resizePoint);
        onPointsChanged();
    }

    @Override
    public boolean hitTestPoints(double xNc, double yNc) {
        // Cheap bounds reject first, then the main line, each fan level and the angle label, using
        // a 6 pixel tolerance for lines, and finally the inherited test.
        if (!getPaintBounds().contains(xNc, yNc)) return false;
        if (mainLine != null && GeometryUtil.distanceToLine(xNc, yNc, mainLine) < 6) return true;
        if (fanLevels != null) {
            for (GannLevel p : fanLevels) {
                if (p.isHit(xNc, yNc)) {
                    return true;
                }
            }
        }
        if (isAngleVisible() && infoLabel.contains(xNc, yNc)) return true;
        return super.hitTestPoints(xNc, yNc);
    }

    @Override
    protected void drawOverlay(Graphics2D gc) {
        // The main line and grid use the model's line style; fan rays use a thin solid stroke in
        // each level's own color.
        gc.setStroke(UIUtil.createStroke(getGannModel().getLineStyle(), handled));
        gc.setPaint(getLineColor3());
        if (mainLine != null) {
            gc.draw(mainLine);
        }
        if (fanLevels != null) {
            gc.setStroke(UIUtil.createStroke(LineStyles.THIN_SOLID_LINE, handled));
            for (GannLevel p : fanLevels) {
                // Labels take the figure's line color for their border while GannLevel.draw paints
                // the ray in its ratio color.
                if (p.label != null)
                    p.label.setBorderColor(getLineColor3());
                p.draw(gc);
            }
        }
        if (gridLines != null) {
            gc.setStroke(UIUtil.createStroke(getGannModel().getLineStyle(), handled));
            for (Line2D line : gridLines) {
                gc.draw(line);
            }
        }

        // The inherited overlay is drawn after the lines, so its content sits on top of them.
        super.drawOverlay(gc);

        if (isAngleVisible()) {
            // The arc is anchored at whichever handle lies further left.
            GraphResizePoint leftPoint = startHandle;
            GraphResizePoint rightPoint = endHandle;

            if (startHandle.getX() > endHandle.getX()) {
                leftPoint = endHandle;
                rightPoint = startHandle;
            }

            int width = 30;
            int height = 30;

            gc.setStroke(UIUtil.createStroke(LineStyles.SOLID_LINE, handled));
            gc.setPaint(getLineColor3());
            // Truncated and reduced by one degree: 45.7 degrees gives an arc of 44.
            int angle = (int)angleDegrees - 1;

            // Geometry angle is always between 0-90 even when the line
            // goes up when traveling to the right.
            if (rightPoint.getY() > leftPoint.getY()) {
                // In screen space a larger y is lower, so a right end below the left end flips the
                // sign and drawArc sweeps clockwise, downwards.
                angle*=-1;
            }
            int x = (int)leftPoint.getX();
            int y = (int)leftPoint.getY();

            // A 30 by 30 box centered on the left handle, sweeping from the 3 o'clock direction.
            gc.drawArc(x-(width/2), y-(height/2), width, height, 0, angle);

            // Draw a flat line from the starting point
            gc.setStroke(LineStyles.DASH_LINE_1);
            // A 20 pixel horizontal reference that the arc is measured from.
            gc.drawLine(x, y, x + 20, y);
            infoLabel.paint(gc);
        }
    }

    /** Shows the grid copies of the segment */
    public void setShowGrid(boolean b) {
        // Store the flag, then rebuild the cached geometry and bounds.
        getGannModel().setShowGrid(b);
        onPointsChanged();
    }

    public Gann getGannModel() {
        // The cast holds because every constructor passes a Gann model.
        return (Gann)super.getDataModel();
    }

     // Create gridLines that are the same scale as the line segment from start to end points.
    private void computeGridLines() {
        // Cleared first so a type change or a too short segment leaves no stale grid.
        gridLines = null;
        if (getGannModel().getGannType() != Enums$GannType.GRID) return;
        
        Point2D p1 = startHandle.getPoint();
        Point2D p2 = endHandle.getPoint();
        // Order the points left to right so xInc is never negative.
        if (p1.getX() > p2.getX()) {
            Point2D tmp = p2;
            p2 = p1;
            p1 = tmp;
        }

        if (p2.getX() - p1.getX() < 8) return; // lines are too short, ignore
        if (Math.abs(p2.getY() - p1.getY()) < 8) return; // lines are too short, ignore
        
        gridLines = new ArrayList<>();
        // Each copy steps from p2 by the segment vector (xInc, yInc), so grid spacing equals the
        // segment size; p1 (100,300) and p2 (150,250) give steps of 50 across and -50 down.
        double slope = GeometryUtil.getSlope(p1, p2);
        double width = getChartRight();
        double height = getChartBottom();
        // The first pass draws lines with the mirrored slope m = -slope, crossing the segment's
        // direction.
        double m = -slope;
        double yStart = 0;
        Rectangle w = getGraph().getViewBounds();
        double y, x;

        // Copy the slope and travel left/right and up/down to draw copies of the slope line
        x = p2.getX();
        y = p2.getY();
        double xInc = p2.getX() - p1.getX();
        double yInc = p2.getY() - p1.getY();
        // When the segment rises on screen, mirrored lines run from x = 0 to where they reach the
        // bottom edge, otherwise to the top edge.
        if (yInc < 0) {
            yStart = height;
        }
        // Runs while the anchor is left of the right edge or vertically inside the chart; each
        // step moves at least 8 pixels both ways, so every pass ends.
        while (x < width || (y > 0 && y < height)) {
            double b = y - m * x; // y=mx + b, b = y -mx
            Line2D line = GeometryUtil.clipLine(0, b, (yStart - b) / m, yStart, getGraph().getViewBounds());
            // Candidates that clipping rejects or that miss the view are skipped, but the walk
            // goes on.
            if (line != null && line.intersects(w))
                gridLines.add(line);

            x += xInc;
            y += yInc;
        }

        // Move up/right from p2 to start
        x = p2.getX() + xInc;
        y = p2.getY() - yInc;
        yStart = 0;
        // Picks the clip edge for parallel lines: the bottom when the segment descends on screen,
        // the top otherwise.
        if (yInc > 0) {
            yStart = height;
        }

        while (x < width || (y > 0 && y < height)) {
            double b = y - slope * x; // y=mx + b, b = y - mx
            double x2 = (yStart - b) / slope;
            Line2D line = GeometryUtil.clipLine(x, slope * x + b, x2, yStart, getGraph().getViewBounds());
            if (line != null && line.intersects(w))
                gridLines.add(line);

            x += xInc;
            y -= yInc;
        }

        // Move down/left from p2 to start
        x = p2.getX() - xInc;
        y = p2.getY() + yInc;
        while (x > 0 || (y > 0 && y < height)) {
            double b = y - slope * x; // y=mx + b, b = y - mx
            double x2 = (yStart - b) / slope;
            Line2D line = GeometryUtil.clipLine(x, slope * x + b, x2, yStart, getGraph().getViewBounds());
            if (line != null && line.intersects(w))
                gridLines.add(line);

            x -= xInc;
            y += yInc;
        }
    }

    private void computeFanLines() {
        fanLevels = null;
        if (getGannModel().getGannType() != Enums$GannType.FAN) return;

        Point2D p1 = startHandle.getPoint();
        Point2D p2 = endHandle.getPoint();
        if (p1.getX() > p2.getX()) {
            Point2D tmp = p2;
            p2 = p1;
            p1 = tmp;
        }

        // Eight rays from the left point: factors below 1 shrink the rise at p2's x (2x1 ends
        // halfway), factors above 1 multiply it.
        fanLevels = new ArrayList<>();
        addRatioLine(p1, p2, "2x1", .5);
        addRatioLine(p1, p2, "3x1", .333333);
        addRatioLine(p1, p2, "4x1", .25);
        addRatioLine(p1, p2, "8x1", .125);

        addRatioLine(p1, p2, "1x2", 2);
        addRatioLine(p1, p2, "1x3", 3);
        addRatioLine(p1, p2, "1x4", 4);
        addRatioLine(p1, p2, "1x8", 8);
    }
    
    private void addRatioLine(Point2D p1, Point2D p2, String label, double c) {
        // The end stays at p2's x with the rise scaled by c: for p1 (0,100), p2 (100,0) and c =
        // 0.5 it is (100,50), for c = 2 it is (100,-100).
        double y = (p2.getY() - p1.getY()) * c+p1.getY();
        double x = p2.getX();
        Point2D end = toPoint(x, y);
        TextBox text = new TextBox(label, AppSettings.getRatioLabelFont(), new Insets(1, 3, 1, 1), true);
        text.setOutline(Enums.Text.Outline.ROUNDED);
        Rectangle2D bounds = text.getBounds();
        // Shallow rays get their label centered on the end; steep ones are labeled where they
        // cross the horizontal through p2, solving y = m x + b for y = p2.y, which is (50,0) in
        // the example.
        if (c < 1) {
            text.setLocation(x-bounds.getWidth()/2, y-bounds.getHeight()/2);
        } else {
            double m = GeometryUtil.getSlope(p1, end);
            double b = p1.getY() - m*p1.getX();
            double x2 = (p2.getY()-b) / m;
            text.setLocation(x2-bounds.getWidth()/2, p2.getY()-bounds.getHeight()/2);
        }
        Line2D line = getExtendedLine(p1, end);
        // A ray that getExtendedLine rejects is dropped with its label, and no color is taken for
        // it.
        if (line != null) {
            fanLevels.add(new GannLevel(line, text, nextRatioColor()));
        }
    }
    
    private boolean isAngleVisible() {
        // Hidden when the handles are 50 pixels apart or closer, so the arc and label skip tiny
        // segments.
        if (!getGannModel().isShowAngle()) return false;
        return GeometryUtil.distance(startHandle.getPoint(), endHandle.getPoint()) > 50;
    }

    @Override
    protected void onPointsChanged() {
        // Order matters: the fan and grid lists must be rebuilt before the bounds below test them
        // for null.
        mainLine = getExtendedLine(startHandle.getPoint(), endHandle.getPoint());
        computeFanLines();
        computeGridLines();

        double minX = getLeftmost(mainLine);
        double maxX = getRightmost(mainLine);
        double minY = getTopmost(mainLine);
        double maxY = getBottommost(mainLine);

        // Fan rays can reach any height, so bounds span the full chart height and, when extended,
        // reach the right edge; otherwise 10 pixels of slack go on each side.
        if (fanLevels != null) {
            minY = 0;
            maxY = getChartBottom();
            if (getGannModel().isExtended()) {
                maxX = getChartRight();
            } else {
                minX-=10;
                maxX+=10;
            }
        }
        // A grid covers the whole chart area, overriding the line and fan bounds.
        if (gridLines != null) {
            minY = 0;
            maxY = getChartBottom();
            minX = 0;
            maxX = getChartRight();
        }

        Rectangle2D r = toPaddedRectangle(minX, maxX, minY, maxY);
        if (isAngleVisible()) {
            Point2D p1 = startHandle.getPoint();
            Point2D p2 = endHandle.getPoint();
            if (p1.getX() > p2.getX()) {
                Point2D tmp = p2;
                p2 = p1;
                p1 = tmp;
            }

            // Measured from the left point so it matches the arc drawn in drawOverlay.
            angleDegrees = GeometryUtil.toDegrees(Math.abs(GeometryUtil.getAngle(p1, p2)));
            infoLabel.setText(CommonUtil.formatDecimal(angleDegrees, 1));
            infoLabel.setTextWidth(200);
            infoLabel.measureText();
            // The label sits 15 pixels right of the left point, above it when the segment rises to
            // the right and below it otherwise; the bounds then grow to include it.
            if (p1.getY() > p2.getY()) {
                infoLabel.setLocation(p1.getX()+15, p1.getY()-infoLabel.getHeight3()-2);
            } else {
                infoLabel.setLocation(p1.getX()+15, p1.getY()+2);
            }
            r = r.createUnion(infoLabel.getBounds());
        }
        setBounds(r);
        if (mainLine != null) {
            Rectangle main = mainLine.getBounds();
            // The offset is minus half of the main line's bounding box and stays unchanged when
            // there is no main line.
            setOffsetValue(-1*main.width/2, -1*main.height/2);
        }
    }

    protected Color nextRatioColor() {
        // Wraps to 0 once past the end, which also covers a list shorter than the index; with 3
        // colors, index 3 yields color 0 and moves on to 1.
        List<Color> colors = getTheme().RATIO_COLORS;
        if (colorIndex >= colors.size()) {
            colorIndex = 0;
        }
        return colors.get(colorIndex++);
    }

    @Override
    public void setPoints(Point2D p1, Point2D p2) {
        // These setters only move the handles; none of them calls onPointsChanged itself.
        startHandle.setPoint(p1);
        endHandle.setPoint(p2);
    }

    @Override
    public Point2D getEndPoint() {
        return endHandle.getPoint();
    }

    @Override
    public void setEndPoint(Point2D p) {
        endHandle.setPoint(p);
    }

    @Override
    public Point2D getStartPoint() {
        return startHandle.getPoint();
    }

    /**
     * Moves the start handle to the point (as the drawing tool places it).
     */
    @Override
    public void setStartPoint(Point2D p) {
        startHandle.setPoint(p);
    }

    @Override
    public ResizePoint transform(ResizePoint resizePoint) {
        // Maps each handle to its opposite; any other resize point has no counterpart and yields
        // null.
        if (resizePoint == startHandle) return endHandle;
        if (resizePoint == endHandle) return startHandle;
        return null;
    }
    
    @Override
    public ComponentModel getDataModel() {
        // Both accessors return the same Gann model under the two types callers expect.
        return getGannModel();
    }

    @Override
    public DrawingSettings getData() {
        return getGannModel();
    }
}
