/*
 * Draws and edits a wedge made of two separate lines: the first runs from origin1 to endPoint1 and
 * the second from origin2 to endPoint2. Each point has a label handle and each line has a yellow
 * handle at its midpoint. A drag goes through onResizeDrag, which moves partner points according
 * to the constrain-width setting and the wedge type. It then calls onPointsChanged, which rebuilds
 * the lines, fill polygon, midline, price labels and bounds that drawOverlay and hitTestPoints
 * read. The handle and label fields are created in preInit and are dereferenced by most later
 * methods, while the alert methods pick the top or bottom line by comparing end point y values and
 * project it to the latest bar.
 */
package app.chart2;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$DisjointWedgeType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import app.licensing.AppSettings;
import app.drawing.ComponentModel;
import chart.ComponentSettingsDialog;
import chart.GeneralSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

/**
 * Draws a wedge composed of two separate lines.
 */
public class DisjointWedge extends LineBasedComponent implements ResizePointTransform {
    /**
     * Point handles of the first line (origin1 to endPoint1) and of the second (origin2 to
     * endPoint2); they are created in preInit, cleared in destroy and dereferenced by nearly every
     * other method.
     */
    private LabelResizePoint origin1Point;
    private LabelResizePoint origin2Point;
    private LabelResizePoint endPoint1Point;
    private LabelResizePoint endPoint2Point;
    /**
     * Yellow midpoint handles that move a whole line, recentred by onPointsChanged; their resize
     * type is NORTH_SOUTH when width is constrained and GENERIC otherwise, and updateHandles swaps
     * in new ones when that flag changes.
     */
    private ResizePoint topResizePoint;
    private ResizePoint bottomResizePoint;
    /**
     * Outline through the ends of both drawn lines, rebuilt in onPointsChanged and filled only
     * when the model's fill is on.
     */
    private Polygon fillPolygon;
    /**
     * Raw list of Line2D holding each wedge line for which getExtendedLine returned non-null; it
     * is replaced on every points change.
     */
    private List wedgeLines;
    /**
     * Line through the midpoint of the two origins and the midpoint of the two end points, drawn
     * and hit-tested only while the midline is shown.
     */
    private Line2D midLine;
    /**
     * Price labels for the first and second line; they are shown, hit-tested and added to the
     * bounds only while shouldShowInfo is true.
     */
    private TextBox topLabel, bottomLabel;

    /**
     * Shared by every instance: the two alert targets, whose values WEDGE_TOP_LINE and
     * WEDGE_BOTTOM_LINE are the strings that getEndPointFor and getOriginPointFor compare against.
     */
    private static List lineOptions = new ArrayList();
    private static List alertOperators;
    static {
        lineOptions.add(new NVP(localize("LBL_WEDGE_TOP_LINE"), "WEDGE_TOP_LINE"));
        lineOptions.add(new NVP(localize("LBL_WEDGE_BOTTOM_LINE"), "WEDGE_BOTTOM_LINE"));
        alertOperators = Enums$AlertOperator.getPrimary();
    }

    /** Creates a new wedge with default properties. */
    public DisjointWedge(DrawableArea area) {
        // Passes four fixed screen points in the parameter order of the constructor below, so the
        // first two are the origins; the area must be a Graph or the cast throws
        // ClassCastException.
        this((Graph)area, new Point2D.Double(0, 50), new Point2D.Double(225, 0), new Point2D.Double(0, 100), new Point2D.Double(225, 150));
    }
    
    /** Create a new wedge based on the specified data model. */
    public DisjointWedge(app.drawing.DisjointWedge wedge, Graph graph) {
        super(wedge, graph, Enums$Feature.WEDGE);
    }

    /**
     * Creates the wedge component
     *
     * @param graph  Graph
     * @param origin1 First origin
     * @param origin2 Second origin
     * @param endPoint1 First end point
     * @param endPoint2 Second end point
     */
    public DisjointWedge(Graph graph, Point2D origin1, Point2D origin2, Point2D endPoint1, Point2D endPoint2) {
        // Converts each screen point to a chart coordinate through the graph and starts the model
        // as an ANGLE wedge.
        super(new app.drawing.DisjointWedge(graph.toCoordinate(origin1), graph.toCoordinate(origin2),
                graph.toCoordinate(endPoint1), graph.toCoordinate(endPoint2), Enums$DisjointWedgeType.ANGLE), graph, Enums$Feature.WEDGE);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void destroy() {
        // Labels are destroyed before their references are cleared; afterwards the handle, label
        // and line fields are null, so onPointsChanged, setHovered and drawOverlay would throw if
        // called again.
        super.destroy();
        if (topLabel != null) topLabel.destroy();
        if (bottomLabel != null) bottomLabel.destroy();
        bottomLabel = topLabel = null;
        endPoint2Point = endPoint1Point = null;
        fillPolygon = null;
        wedgeLines = null;
        bottomResizePoint = topResizePoint = null;
        midLine = null;
        origin1Point = origin2Point = null;
    }
    
    /** {@inheritDoc} */
    @Override
    public ComponentSettingsDialog createPopupMenu() {
        return new GeneralSettingsDialog(this);
    }
    
    /**
     * Returns the localized (displayable) name of this component
     *
     * @return String
     */
    @Override
    public String getTypeName() {
        // Maps each of the four wedge types to its localized name; the return after the switch
        // gives the enum's own text for any type not listed.
        switch (getWedgeData().getWedgeType()) {
            case ANGLE: return getString("CMP_DISJOINT_ANGLE_WEDGE");
            case FLAT_BOTTOM: return getString("CMP_FLAT_BOTTOM_WEDGE");
            case FLAT_TOP: return getString("CMP_FLAT_TOP_WEDGE");
            case FREE_FORM: return getString("CMP_DISJOINT_FREE_WEDGE");
        }
        return getWedgeData().getWedgeType().toString();        
    }

    /** {@inheritDoc} */
    @Override
    protected void preInit() {
        // All four point handles show labels; their alignment is set in updateAlignments once all
        // four exist.
        origin1Point = new LabelResizePoint(this, Enums$Coordinate.ORIGIN1);
        origin1Point.setLabelVisible(true);
        origin2Point = new LabelResizePoint(this, Enums$Coordinate.ORIGIN2);
        origin2Point.setLabelVisible(true);
        endPoint1Point = new LabelResizePoint(this, Enums$Coordinate.END_POINT1);
        endPoint1Point.setLabelVisible(true);
        endPoint2Point = new LabelResizePoint(this, Enums$Coordinate.END_POINT2);
        endPoint2Point.setLabelVisible(true);
        
        // The width-handle kind follows the stored constrain flag, NORTH_SOUTH for a constrained
        // wedge and GENERIC otherwise, matching the kinds that updateHandles checks for.
        if (getWedgeData().isConstrainWidth()) {
            topResizePoint = new ResizePoint(ResizePoint.ResizeType.NORTH_SOUTH, this, ResizePoint.PointType.YELLOW);
            bottomResizePoint = new ResizePoint(ResizePoint.ResizeType.NORTH_SOUTH, this, ResizePoint.PointType.YELLOW);
        }
        else {
            topResizePoint = new ResizePoint(ResizePoint.ResizeType.GENERIC, this, ResizePoint.PointType.YELLOW);
            bottomResizePoint = new ResizePoint(ResizePoint.ResizeType.GENERIC, this, ResizePoint.PointType.YELLOW);
        }
        // Must run after the four label handles are created, since it sets their alignment.
        updateAlignments();
        ensureResizePoints();
        
        addResizePoint(origin1Point);
        addResizePoint(origin2Point);
        addResizePoint(endPoint1Point);
        addResizePoint(endPoint2Point);
        addResizePoint(topResizePoint);
        addResizePoint(bottomResizePoint);

        // The top label follows the first line and the bottom label the second, filled by
        // updatePriceLabel in onPointsChanged; both start empty and centred, with a rounded
        // outline.
        topLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
        topLabel.setTextAlign(Enums.Text.Align.HCENTER);
        topLabel.setOutline(Enums.Text.Outline.ROUNDED);
        
        bottomLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
        bottomLabel.setTextAlign(Enums.Text.Align.HCENTER);
        bottomLabel.setOutline(Enums.Text.Outline.ROUNDED);
    }

    /**
     * Resets all four labels to LEFT first so an alignment from an earlier type does not linger;
     * FLAT_TOP then puts the first line's labels on TOP and FLAT_BOTTOM puts the second line's on
     * BOTTOM, while ANGLE and FREE_FORM stay LEFT.
     */
    private void updateAlignments() {
        origin1Point.setAlign(Enums$Align.LEFT);
        endPoint1Point.setAlign(Enums$Align.LEFT);
        origin2Point.setAlign(Enums$Align.LEFT);
        endPoint2Point.setAlign(Enums$Align.LEFT);
        if (getWedgeData().getWedgeType() == Enums$DisjointWedgeType.FLAT_TOP) {
            origin1Point.setAlign(Enums$Align.TOP);
            endPoint1Point.setAlign(Enums$Align.TOP);
        }
        else if (getWedgeData().getWedgeType() == Enums$DisjointWedgeType.FLAT_BOTTOM) {
            origin2Point.setAlign(Enums$Align.BOTTOM);
            endPoint2Point.setAlign(Enums$Align.BOTTOM);
        }
    }

    @Override
    public void populateContextMenu(ContextMenu menu, Point p) {
        // Item order is default items, then the alert item only when the alerts feature is on,
        // then five toggle actions, the type submenu and finally the superclass's items.
        addDefaultItems(menu);
        
        if (FeatureFlags.hasAlerts()) {
            addActionItem(menu, Action.CREATE_COMPONENT_ALERT);
        }

        addActionItem(menu, Action.SHOW_INFO);
        addActionItem(menu, Action.SHOW_FILL);
        addActionItem(menu, Action.SHOW_MIDLINE);
        addActionItem(menu, Action.EXTEND);
        addActionItem(menu, Action.CONSTRAIN_WIDTH);

        Menu typeMenu = addSubMenu(menu, "LBL_TYPE");
        addTypeItem(typeMenu, Enums$DisjointWedgeType.ANGLE);
        addTypeItem(typeMenu, Enums$DisjointWedgeType.FREE_FORM);
        addTypeItem(typeMenu, Enums$DisjointWedgeType.FLAT_TOP);
        addTypeItem(typeMenu, Enums$DisjointWedgeType.FLAT_BOTTOM);
        super.populateContextMenu(menu, p);
    }
    
    private void addTypeItem(Menu menu, final Enums$DisjointWedgeType type) {
        // Choosing a type stores it in the model and calls updateHandles, so label alignments and
        // partner points follow the new type's rules straight away; each item is shown checked
        // when it matches the current type.
        addItem(menu, type.toString(), getWedgeData().getWedgeType() == type, f -> {
            DisjointWedge d = this;
            d.getWedgeData().setWedgeType(type);
            d.updateHandles();
        });
    }

    /** {@inheritDoc} */
    @Override
    public ResizePoint transform(ResizePoint rp) {
        // Maps a point handle to the other end of its line: end points go to their origins and
        // origin1 goes to endPoint1. Every other handle, origin2 and the yellow ones included,
        // falls through to endPoint2.
        if (rp == endPoint1Point) return origin1Point;
        if (rp == endPoint2Point) return origin2Point;
        if (rp == origin1Point) return endPoint1Point;
        return endPoint2Point;
    }
    
    /** Recreates the width handles for the current constraint mode and reapplies the point alignments. */
    public void updateHandles() {
        // Rebuilds the yellow handles only when their type no longer matches the constrain flag,
        // removing both old ones before adding the new pair so the handle count stays the same.
        if (getWedgeData().isConstrainWidth()) {
            if (topResizePoint.getResizeType() != ResizePoint.ResizeType.NORTH_SOUTH) {
                removeResizePoint(topResizePoint);
                removeResizePoint(bottomResizePoint);
                topResizePoint = new ResizePoint(ResizePoint.ResizeType.NORTH_SOUTH, this, ResizePoint.PointType.YELLOW);
                bottomResizePoint = new ResizePoint(ResizePoint.ResizeType.NORTH_SOUTH, this, ResizePoint.PointType.YELLOW);
                addResizePoint(topResizePoint);
                addResizePoint(bottomResizePoint);
            }
        }
        else {
            if (topResizePoint.getResizeType() != ResizePoint.ResizeType.GENERIC) {
                removeResizePoint(topResizePoint);
                removeResizePoint(bottomResizePoint);
                topResizePoint = new ResizePoint(ResizePoint.ResizeType.GENERIC, this, ResizePoint.PointType.YELLOW);
                bottomResizePoint = new ResizePoint(ResizePoint.ResizeType.GENERIC, this, ResizePoint.PointType.YELLOW);
                addResizePoint(topResizePoint);
                addResizePoint(bottomResizePoint);
            }
        }
        // Replaying a drag of each end point applies the constrain and type rules to both lines;
        // each call ends in onPointsChanged, which rebuilds the drawing.
        updateAlignments();
        onResizeDrag(endPoint1Point);
        onResizeDrag(endPoint2Point);
    }

    /** {@inheritDoc} */
    @Override
    public void onResizeDrag(ResizePoint rp) {
        // Superclass handling runs first; the rules below read the handle positions it leaves.
        super.onResizeDrag(rp);
        boolean constrain = getWedgeData().isConstrainWidth();
        // Constrained width makes the lines share x positions while each keeps its y. A drag on
        // the first line copies origin1's x to origin2 and endPoint1's x to endPoint2, and a drag
        // on the second line copies the other way. For example, origin1 dragged to x 10 moves
        // origin2 at (40, 80) to (10, 80). The yellow handles take neither branch.
        if (constrain) {
            if (rp == endPoint1Point || rp == origin1Point) {
                origin2Point.setLocation(origin1Point.getX(), origin2Point.getY());
                endPoint2Point.setLocation(endPoint1Point.getX(), endPoint2Point.getY());
            }
            else if (rp == endPoint2Point || rp == origin2Point) {
                origin1Point.setLocation(origin2Point.getX(), origin1Point.getY());
                endPoint1Point.setLocation(endPoint2Point.getX(), endPoint1Point.getY());
            }
        }
        switch (getWedgeData().getWedgeType()) {
            case ANGLE: {
                if (rp == endPoint1Point) {
                    double angle = 0;
                    double len;
                    if (constrain) len = GeometryUtil.distance(endPoint1Point.getPoint(), origin1Point.getPoint());
                    else len = GeometryUtil.distance(endPoint2Point.getPoint(), origin2Point.getPoint());
                    angle = -1.0*GeometryUtil.angle(origin1Point.getPoint(), endPoint1Point.getPoint());
                    endPoint2Point.setLocation(origin2Point.getX()+len*Math.cos(angle), origin2Point.getY()+len*Math.sin(angle));
                }
                else if (rp == endPoint2Point) {
                    double angle = 0;
                    double len;
                    if (constrain) len = GeometryUtil.distance(endPoint2Point.getPoint(), origin2Point.getPoint());
                    else len = GeometryUtil.distance(endPoint1Point.getPoint(), origin1Point.getPoint());
                    angle = -1.0*GeometryUtil.angle(origin2Point.getPoint(), endPoint2Point.getPoint());
                    endPoint1Point.setLocation(origin1Point.getX()+len*Math.cos(angle), origin1Point.getY()+len*Math.sin(angle));
                }
                else if (rp == origin1Point) {
                    // Dragging an origin works the same way from the far end: the angle is taken
                    // from the dragged line's end point back to its origin, and the other origin
                    // is placed at that angle and length from its own end point, so end points
                    // stay put.
                    double angle = 0;
                    double len;
                    if (constrain) len = GeometryUtil.distance(endPoint1Point.getPoint(), origin1Point.getPoint());
                    else len = GeometryUtil.distance(endPoint2Point.getPoint(), origin2Point.getPoint());
                    angle = -1.0*GeometryUtil.angle(endPoint1Point.getPoint(), origin1Point.getPoint());
                    origin2Point.setLocation(endPoint2Point.getX()+len*Math.cos(angle), endPoint2Point.getY()+len*Math.sin(angle));
                }
                else if (rp == origin2Point) {
                    double angle = 0;
                    double len;
                    if (constrain) len = GeometryUtil.distance(endPoint2Point.getPoint(), origin2Point.getPoint());
                    else len = GeometryUtil.distance(endPoint1Point.getPoint(), origin1Point.getPoint());
                    angle = -1.0*GeometryUtil.angle(endPoint2Point.getPoint(), origin2Point.getPoint());
                    origin1Point.setLocation(endPoint1Point.getX()+len*Math.cos(angle), endPoint1Point.getY()+len*Math.sin(angle));
                }
                break;
            }
            // FLAT_BOTTOM keeps the second line level by copying the y of whichever of its points
            // moved to the other; for example, endPoint2 dragged to y 120 puts origin2 at y 120
            // too. FREE_FORM has no case, so its points stay where the drag left them.
            case FLAT_BOTTOM: {
                if (rp == endPoint2Point) {
                    origin2Point.setLocation(origin2Point.getX(), endPoint2Point.getY());
                }
                else if (rp == origin2Point) {
                    endPoint2Point.setLocation(endPoint2Point.getX(), origin2Point.getY());
                }
                break;
            }
            // FLAT_TOP does the same for the first line's two points.
            case FLAT_TOP: {
                if (rp == endPoint1Point) {
                    origin1Point.setLocation(origin1Point.getX(), endPoint1Point.getY());
                }
                else if (rp == origin1Point) {
                    endPoint1Point.setLocation(endPoint1Point.getX(), origin1Point.getY());
                }
                break;
            }
        }
        // The top handle moves the whole first line. When constrained, the line keeps its slope
        // and the x of its ends and is shifted vertically to pass through the handle. For example,
        // slope 0.5 with the handle at (20, 30) gives b = 20, so an origin at x 0 goes to y 20 and
        // an end point at x 40 goes to y 40.
        if (rp == topResizePoint) {
            if (constrain) {
                double slope = GeometryUtil.slope(origin1Point.getPoint(), endPoint1Point.getPoint());
                double b = topResizePoint.getY() - slope*topResizePoint.getX();
                origin1Point.setLocation(origin1Point.getX(), slope*origin1Point.getX()+b);
                endPoint1Point.setLocation(endPoint1Point.getX(), slope*endPoint1Point.getX()+b);
            }
            else {
                // When unconstrained, the line keeps its dx and dy and is recentred on the handle;
                // for example, dx 40 and dy -20 with the handle at (100, 60) give origin (80, 70)
                // and end point (120, 50).
                double x = endPoint1Point.getX()-origin1Point.getX();
                double y = endPoint1Point.getY()-origin1Point.getY();
                origin1Point.setLocation(topResizePoint.getX() - x/2, topResizePoint.getY() - y/2);
                endPoint1Point.setLocation(topResizePoint.getX() + x/2, topResizePoint.getY() + y/2);
            }
        }
        else if (rp == bottomResizePoint) {
            // The bottom handle works the same two ways on the second line.
            if (constrain) {
                double slope = GeometryUtil.slope(origin2Point.getPoint(), endPoint2Point.getPoint());
                double b = bottomResizePoint.getY() - slope*bottomResizePoint.getX();
                origin2Point.setLocation(origin2Point.getX(), slope*origin2Point.getX()+b);
                endPoint2Point.setLocation(endPoint2Point.getX(), slope*endPoint2Point.getX()+b);
            }
            else {
                double x = endPoint2Point.getX()-origin2Point.getX();
                double y = endPoint2Point.getY()-origin2Point.getY();
                origin2Point.setLocation(bottomResizePoint.getX() - x/2, bottomResizePoint.getY() - y/2);
                endPoint2Point.setLocation(bottomResizePoint.getX() + x/2, bottomResizePoint.getY() + y/2);
            }
        }
        // Runs after every drag, including drags that no branch above reacted to, so the handles,
        // lines and bounds follow the current points.
        onPointsChanged();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hitTestPoints(double x, double y) {
        // Quick reject first; the bounds set in onPointsChanged already cover the drawn lines, the
        // midline while shown and the labels while shown.
        if (!getBounds().contains(x, y)) return false;

        // A point within 6 units of either wedge line counts as a hit; null entries are skipped.
        if (wedgeLines != null) {
            for (Object obj : wedgeLines) {
                Line2D line = (Line2D)obj;
                if (line != null && GeometryUtil.distanceToLine(x, y, line) < 6) return true;
            }
        }
        // The midline only counts while it is shown, the same rule that decides whether it widens
        // the bounds.
        if (getWedgeData().isShowMidline() && midLine != null && GeometryUtil.distanceToLine(x, y, midLine) < 6) return true;
        // Labels can be hit only while info is shown, matching when they are painted.
        if (shouldShowInfo()) {
            if (topLabel.contains(x, y)) return true;
            if (bottomLabel.contains(x, y)) return true;            
        }
        return super.hitTestPoints(x, y);
    }

    /** {@inheritDoc} */
    @Override
    protected void drawOverlay(Graphics2D gc) {
        app.drawing.DisjointWedge wedge = getWedgeData();
        if (wedge == null) return;

        super.drawOverlay(gc);
        // Fill is painted first so the lines are drawn over it.
        if (wedge.isShowFill() && fillPolygon != null) {
            gc.setPaint(getFillColor2());
            gc.fill(fillPolygon);
        }
        // Lines use the model's stroke passed through UIUtil.adjustStroke with the handled flag,
        // painted in the colour from getLineColor3.
        gc.setStroke(UIUtil.adjustStroke(wedge.getLineStroke(), handled));
        gc.setPaint(getLineColor3());
        for (Object obj : wedgeLines) {
            Line2D line = (Line2D)obj;
            gc.draw(line);
        }
        if (wedge.isShowMidline() && midLine != null) {
            // The midline gets its own 0.5-wide stroke with round caps instead of the model
            // stroke, but keeps the paint set above.
            gc.setStroke(UIUtil.createStroke(new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1), handled));
            gc.draw(midLine);
        }
        // Labels are painted last so they sit above the lines and fill.
        if (shouldShowInfo()) {
            topLabel.paint(gc);
            bottomLabel.paint(gc);
        }
    }

    /**
     * Returns the data backing this wedge
     *
     * @return Wedge
     */
    public app.drawing.DisjointWedge getWedgeData() {
        // Calls super.getDataModel directly because getDataModel is overridden below to call this
        // method, and going through the override would recurse without end. All three constructors
        // give the superclass an app.drawing.DisjointWedge, which this cast relies on.
        return (app.drawing.DisjointWedge)super.getDataModel();
    }

    /** {@inheritDoc} */
    @Override
    protected void setHovered(boolean hovered) {
        super.setHovered(hovered);
        // Bolds both labels while hovered; this relies on preInit having created them.
        topLabel.setBold(hovered);
        bottomLabel.setBold(hovered);
    }

    /** {@inheritDoc} */
    @Override
    protected void onPointsChanged() {
        // Recentres each yellow handle on its line's midpoint, then refreshes both price labels
        // before the geometry is rebuilt; for example, origin (0, 0) and end point (40, 20) put
        // the handle at (20, 10).
        topResizePoint.setLocation((origin1Point.getX()+endPoint1Point.getX())/2, (origin1Point.getY()+endPoint1Point.getY())/2);
        bottomResizePoint.setLocation((origin2Point.getX()+endPoint2Point.getX())/2, (origin2Point.getY()+endPoint2Point.getY())/2);
        updatePriceLabel(topLabel, origin1Point, endPoint1Point);
        updatePriceLabel(bottomLabel, origin2Point, endPoint2Point);

        Point2D o1 = origin1Point.getPoint();
        Point2D o2 = origin2Point.getPoint();
        Point2D e1 = endPoint1Point.getPoint();
        Point2D e2 = endPoint2Point.getPoint();

        // A new polygon and list are made each time, so nothing from the previous points survives.
        fillPolygon = new Polygon();
        wedgeLines = new ArrayList();
        
        Line2D line1 = getExtendedLine(o1, e1);
        Line2D line2 = getExtendedLine(o2, e2);
        if (line1 != null) wedgeLines.add(line1);
        if (line2 != null) wedgeLines.add(line2);
        
        if (line1 != null) {
            fillPolygon.addPoint((int)line1.getX1(), (int)line1.getY1());
            fillPolygon.addPoint((int)line1.getX2(), (int)line1.getY2());
        }
        if (line2 != null) {
            fillPolygon.addPoint((int)line2.getX2(), (int)line2.getY2());
            fillPolygon.addPoint((int)line2.getX1(), (int)line2.getY1());
        }

        // Create a line through the midpoints of the two origins and the two end points.
        Point2D p1 = toPoint((origin1Point.getX()+origin2Point.getX())/2, (origin1Point.getY()+origin2Point.getY())/2);
        Point2D p2 = toPoint((endPoint1Point.getX()+endPoint2Point.getX())/2, (endPoint1Point.getY()+endPoint2Point.getY())/2);
        midLine = getExtendedLine(p1, p2);

        // Grow the bounds to cover all drawn lines.
        double left = getLeftmost(), right = getRightmost();
        // Starts from getLeftmost, getRightmost, getTopmost and getBottommost, then widens to each
        // line's ends, which can reach the chart edge when extended; the midline only counts while
        // it is shown.
        double top = getTopmost(), bottom = getBottommost();
        List lines = new ArrayList();
        if (line1 != null) lines.add(line1);
        if (line2 != null) lines.add(line2);
        if (getWedgeData().isShowMidline() && midLine != null) lines.add(midLine);
        for (Object obj : lines) {
            Line2D l = (Line2D)obj;
            if (left > l.getX1()) left = l.getX1();
            if (left > l.getX2()) left = l.getX2();
            if (right < l.getX1()) right = l.getX1();
            if (right < l.getX2()) right = l.getX2();
            if (top > l.getY1()) top = l.getY1();
            if (top > l.getY2()) top = l.getY2();
            if (bottom < l.getY1()) bottom = l.getY1();
            if (bottom < l.getY2()) bottom = l.getY2();
        }
        // Called after the local rebuild and before setBounds, so the box computed here is what
        // this method leaves set.
        super.onPointsChanged();
        // toPaddedRectangle takes its edges in the order left, right, top, bottom; the labels join
        // the box only while shown, matching hitTestPoints.
        Rectangle2D boxRect = toPaddedRectangle(left, right, top, bottom);
        if (shouldShowInfo()) {
            boxRect = boxRect.createUnion(topLabel.getBounds());
            boxRect = boxRect.createUnion(bottomLabel.getBounds());
        }
        setBounds(boxRect);
        // The offset is minus half the box size on each axis; for example, a 200 by 80 box gives
        // (-100, -40).
        setOffsetValue(-1.0*boxRect.getWidth()/2, -1.0*boxRect.getHeight()/2);
    }

    /**
     * Identify the correct extended line to draw
     *
     * @param p1 First point
     * @param p2 Second point
     * @return The line
     */
    @Override
    protected Line2D getExtendedLine(Point2D p1, Point2D p2) {
        app.drawing.DisjointWedge wedgeData = getWedgeData();
        // Without extension the line runs only between its two points.
        if (!wedgeData.isExtended()) {
            return new Line2D.Double(p1, p2);
        }
        Point2D p3 = p2;
        if (wedgeData.isExtended()) {
            // When extended, the second point becomes the chart-edge point from getRightEdgePoint,
            // and GeometryUtil.extendLine then works on that segment with the plot bounds.
            p3 = getRightEdgePoint(p1, p2);
        }
        return GeometryUtil.extendLine(p1, p3, getGraph().getPlotBounds());        
    }

    /**
     * Find the intersection between the line formed from p1 and p2 and the chart boundary.
     *
     * @param p1 First point
     * @param p2 Second point
     * @return The boundary intersection
     */
    @Override
    protected Point2D getRightEdgePoint(Point2D p1, Point2D p2) {
        // The target x is the chart's right edge, or its left edge when p2 lies left of p1, so the
        // result follows the p1-to-p2 direction. An infinite slope keeps p1's x and goes to the
        // chart bottom for positive infinity or to y 0 for negative infinity.
        double slope = GeometryUtil.slope(p1, p2);

        double x = getChartRight();
        if (p1.getX() > p2.getX()) x = getChartLeft();
        double y;
        if (slope == Double.POSITIVE_INFINITY) {
            y = getChartBottom();
            x = p1.getX();
        }
        else if (slope == Double.NEGATIVE_INFINITY) {
            y = 0;
            x = p1.getX();
        }
        else {
            // Otherwise y comes from the line through p1 at that edge, and if it is below 0 the
            // point moves to where the line crosses y 0. For example, with p1 (0, 100), slope -2
            // and right edge 100, y = -100, so y becomes 0 and x = 50.
            double b = p1.getY() - slope*p1.getX();
            y = slope*x + b;
            if (y < 0) {
                // Calculate x using zero boundary.
                y = 0;
                x = -1.0*b/slope;
            }
        }
        return toPoint(x, y);
    }
    
    /** {@inheritDoc} */
    @Override
    public List getChildren() {
        // Every wedge returns the same shared list of the two line options.
        return lineOptions;
    }

    /**
     * Return the list of alert operators
     *
     * @param si line option
     * @return List
     */
    @Override
    public List getValues(NVP si) {
        return alertOperators;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isValid(String value) {
        // Picks the line's origin and end point by the end-point y comparison, and missing points
        // or a missing graph make it invalid. If the origin has the later bar index, the line is
        // valid only when the origin is at or past the latest bar. Otherwise, an end point before
        // the latest bar makes it valid only with right extension.
        Graph graph = getGraph();
        GraphResizePoint p1 = getOriginPointFor(value);
        GraphResizePoint p2 = getEndPointFor(value);
        if (p1 == null || p2 == null || graph == null) return false;
        if (p1.getIndex(graph) > p2.getIndex(graph)) {
            return p1.getIndex(graph) >= graph.getLatestIndex();
        }
        else {
            if (p2.getIndex(graph) < graph.getLatestIndex()) {
                if (!isRightExtended()) return false;
            }
            return true;
        }        
    }

    /**  {@inheritDoc} */
    @Override
    public Double getValue(String value) {
        Graph graph = getGraph();
        if (graph == null) return null;
        GraphResizePoint p1 = getOriginPointFor(value);
        GraphResizePoint p2 = getEndPointFor(value);
        if (p1 == null || p2 == null) return null;
        if (p1.getIndex(graph) < p2.getIndex(graph)) {
            GraphResizePoint tmp = p1;    // swap so p1 is always the later point
            p1 = p2;
            p2 = tmp;
        }
        // After the swap p1 is the later point; if it lies before the latest bar, a value is
        // produced only when the line extends right.
        if (p1.getIndex(graph) < getGraph().getLatestIndex()) {
            if (!isRightExtended()) return null;
        }
        // The line through the later point is evaluated at the latest bar's x. For example, slope
        // -0.5 through p1 (100, 40) gives b = 90, so a latest x of 120 gives y 30, which toValue
        // then converts. A y that CommonUtil.isValidNumber rejects gives null.
        double slope = GeometryUtil.slope(p1.getPoint(), p2.getPoint());
        double b = p1.getY() - slope*p1.getX();
        double y = slope*graph.getLatestX() + b;
        if (!CommonUtil.isValidNumber(y)) return null;
        return graph.toValue(y);
    }

    /** {@inheritDoc} */
    @Override
    public Point2D getPoint(String value) {
        // Uses the same line choice, ordering and extension rule as getValue, but returns the
        // point at the latest bar's x without converting y or checking that it is a valid number.
        Graph graph = getGraph();
        if (graph == null) return null;
        GraphResizePoint p1 = getOriginPointFor(value);
        GraphResizePoint p2 = getEndPointFor(value);
        if (p1 == null || p2 == null) return null;
        if (p1.getIndex(graph) < p2.getIndex(graph)) {
            GraphResizePoint tmp = p1;    // swap so p1 is always the later point
            p1 = p2;
            p2 = tmp;
        }
        if (p1.getIndex(graph) < getGraph().getLatestIndex()) {
            if (!isRightExtended()) return null;
        }
        double x = graph.getLatestX(), y;
        double slope = GeometryUtil.slope(p1.getPoint(), p2.getPoint());
        double b = p1.getY() - slope*p1.getX();
        y = slope*x + b;
        return toPoint(x, y);
    }

    /**
     * The top line is the one whose end point has the smaller y, and any other name, null
     * included, selects the other line; on equal y both names select endPoint2.
     */
    private GraphResizePoint getEndPointFor(String line) {
        if (endPoint1Point == null || endPoint2Point == null) return null;
        if (CommonUtil.isEqual(line, "WEDGE_TOP_LINE")) {
            return endPoint1Point.getY() < endPoint2Point.getY() ? endPoint1Point : endPoint2Point;
        }
        return endPoint1Point.getY() > endPoint2Point.getY() ? endPoint1Point : endPoint2Point;
    }
    
    /**
     * Chooses the origin by the same end-point y comparison as getEndPointFor, so the two return
     * one line's pair; it checks only the end points for null.
     */
    private GraphResizePoint getOriginPointFor(String line) {
        if (endPoint1Point == null || endPoint2Point == null) return null;
        if (CommonUtil.isEqual(line, "WEDGE_TOP_LINE")) {
            return endPoint1Point.getY() < endPoint2Point.getY() ? origin1Point : origin2Point;
        }
        return endPoint1Point.getY() > endPoint2Point.getY() ? origin1Point : origin2Point;
    }
    
    /** {@inheritDoc} */
    @Override
    public ComponentModel getDataModel() {
        // Both accessors return the same wedge model, typed as ComponentModel here and as
        // DrawingSettings below.
        return getWedgeData();
    }

    /** {@inheritDoc} */
    @Override
    public DrawingSettings getData() {
        return getWedgeData();
    }
}
