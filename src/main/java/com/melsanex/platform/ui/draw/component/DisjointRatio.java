/*
 * Draws a two-leg ratio tool on a chart. A source leg runs from srcStartPoint to srcEndPoint and a
 * second leg from startPoint to endPoint; each leg gets a clipped vertical range line, end arrows,
 * and price labels, and ratio level lines are placed along the second leg using the source leg's
 * pixel height. updateLayout rebuilds all lines, arrows, labels and handle positions from the four
 * GraphResizePoints and the FibRatioSettings model, and draw only paints what it built, so layout
 * has to run before painting. onResizePointMoved turns drags of the four yellow handles into a
 * move of a whole leg, or into start/end offsets and a ratio width stored in the model, then lays
 * out again. addLevelLabels filters the levels and addLevelLabel builds one ShapeComponent per
 * shown level into labelComponents and visibleLabels, which updateLayout then reads to place the
 * offset handles and grow the bounds.
 */
package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.common.Enums$RatioOrigin;
import app.drawing.FibRatioSettings;

import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class DisjointRatio extends RatioComponent
{
  /**
   * The four corner points that the user drags. Their screen positions, together with the model,
   * are the input to every layout pass.
   */
  private GraphResizePoint srcStartPoint, srcEndPoint, startPoint, endPoint;
  /**
   * Yellow helper handles. updateLayout positions them, and onResizePointMoved turns their drags
   * into edits of the corner points or the model.
   */
  private ResizePoint topResizeStart, topResizeEnd, srcMidResize, midResize;

  private Line2D srcUpperLine;
  private Line2D srcLowerLine;
  private Line2D upperLine;
  private Polygon srcUpperArrow, srcLowerArrow;
  private TextBox srcLowerLabel, srcUpperLabel;
  private TextBox srcMidLabel;

  private Line2D lowerLine;
  private Polygon upperArrow, lowerArrow;
  private TextBox lowerRatioLabel, upperRatioLabel;
  private TextBox midRatioLabel;

  /**
   * Builds default settings from the points that Graph.pointAt gives for four fixed coordinate
   * pairs, so the tool appears with a preset shape; the DrawableArea must be a Graph or the cast
   * fails.
   */
  public DisjointRatio(DrawableArea g)
  {
    this(new FibRatioSettings(((Graph)g).pointAt(0, 150), ((Graph)g).pointAt(100, 50),
        ((Graph)g).pointAt(150, 0), ((Graph)g).pointAt(250, 100)), (Graph)g);
  }

  public DisjointRatio(FibRatioSettings data, Graph graph)
  {
    super(data, graph, Enums$Feature.DISJOINT_RATIO);
  }

  /**
   * The four points are converted with graph.toPixel before they go into the settings, in the
   * order source start, source end, start, end.
   */
  public DisjointRatio(Graph graph, Point2D p1, Point2D p2, Point2D p3, Point2D p4)
  {
    super(new FibRatioSettings(graph.toPixel(p1), graph.toPixel(p2), graph.toPixel(p3), graph.toPixel(p4)), graph, Enums$Feature.DISJOINT_RATIO);
  }

  @Override
  public synchronized void destroy()
  {
    // Parent cleanup runs first. The labels are then destroyed and every geometry and handle field
    // is cleared, so draw and layout have nothing left to reuse; draw checks isDestroyed and
    // stops.
    super.destroy();
    if (srcUpperLabel != null) srcUpperLabel.destroy();
    if (srcMidLabel != null) srcMidLabel.destroy();
    if (srcLowerLabel != null) srcLowerLabel.destroy();
    if (upperRatioLabel != null) upperRatioLabel.destroy();
    if (midRatioLabel != null) midRatioLabel.destroy();
    if (lowerRatioLabel != null) lowerRatioLabel.destroy();
    lowerRatioLabel = midRatioLabel = upperRatioLabel = null;
    srcLowerLabel = srcMidLabel = srcUpperLabel = null;
    srcUpperArrow = srcLowerArrow = null;
    lowerLine = srcUpperLine = upperLine = srcLowerLine = null;
    srcStartPoint = srcEndPoint = null;
    startPoint = endPoint = null;
    topResizeStart = topResizeEnd = null;
    srcMidResize = null;
  }

  @Override
  public String getTypeName()
  {
    // The localization key depends on the model's Gann flag, so one class reports two type names.
    return localize(getRatioModel().isGannRatio() ? "CMP_GANN_RATIO" : "CMP_FIB_RATIO");
  }

  @Override
  protected void createLabels()
  {
    // All six labels take the source-line color as background. The upper and lower price labels
    // use the small font with no inset or border, and the two mid labels use the label font with
    // padding and centered text.
    Insets inset = new Insets(0, 0, 0, 0);
    srcLowerLabel = new TextBox("", AppFonts.getSmallFont(), inset, true);
    addLabel(srcLowerLabel);
    srcLowerLabel.setBordered(false);
    srcLowerLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    srcUpperLabel = new TextBox("", AppFonts.getSmallFont(), inset, true);
    addLabel(srcUpperLabel);
    srcUpperLabel.setBordered(false);
    srcUpperLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    srcMidLabel = new TextBox("", AppFonts.getLabelFont(), new Insets(1, 3, 1, 2), true);
    addLabel(srcMidLabel);
    srcMidLabel.setAlign(Align.HCENTER);
    srcMidLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    srcMidLabel.setBorderColor(getColors().RATIO_SRC_LINE);

    lowerRatioLabel = new TextBox("", AppFonts.getSmallFont(), inset, true);
    addLabel(lowerRatioLabel);
    lowerRatioLabel.setBordered(false);
    lowerRatioLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    upperRatioLabel = new TextBox("", AppFonts.getSmallFont(), inset, true);
    addLabel(upperRatioLabel);
    upperRatioLabel.setBordered(false);
    upperRatioLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    midRatioLabel = new TextBox("", AppFonts.getLabelFont(), new Insets(1, 3, 1, 2), true);
    addLabel(midRatioLabel);
    midRatioLabel.setAlign(Align.HCENTER);
    midRatioLabel.setBackgroundColor(getColors().RATIO_SRC_LINE);
    midRatioLabel.setBorderColor(getColors().RATIO_SRC_LINE);
  }

  @Override
  protected void createPoints()
  {
    // initPoints runs before any point is added. The four corner points are added before the four
    // yellow handles.
    initPoints();
    srcStartPoint = new GraphResizePoint(this, Enums$Coordinate.SRC_START);
    srcStartPoint.setEnabled(true);
    srcEndPoint = new GraphResizePoint(this, Enums$Coordinate.SRC_END);
    srcEndPoint.setEnabled(true);
    startPoint = new GraphResizePoint(this, Enums$Coordinate.START);
    startPoint.setEnabled(true);
    endPoint = new GraphResizePoint(this, Enums$Coordinate.END);
    endPoint.setEnabled(true);

    addPoint(srcStartPoint);
    addPoint(srcEndPoint);
    addPoint(startPoint);
    addPoint(endPoint);

    topResizeStart = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    topResizeEnd = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    srcMidResize = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    midResize = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);

    addPoint(topResizeStart);
    addPoint(topResizeEnd);
    addPoint(srcMidResize);
    addPoint(midResize);
  }

  @Override
  public boolean supportsSnap()
  {
    return true;
  }

  @Override
  public void populateContextMenu(ContextMenu cm, Point point)
  {
    // Without the advanced-ratios feature the menu stays empty. If handleContextMenu reports the
    // click as handled, no items are added either.
    if (!FeatureFlags.hasAdvRatios()) return;

    if (handleContextMenu(cm, point)) return;
    addCommonMenuItems(cm);

    addActionItem(cm, Action.SHOW_INFO);

    Menu ratioMenu = addSubMenu(cm, "LBL_RATIOS");
    addMenuItem(ratioMenu, "RATIO_SETTINGS", e -> showSettings());
    configureItems(ratioMenu.getItems());
    addExtraItems(ratioMenu.getItems());
    super.populateContextMenu(cm, point);
  }

  @Override
  public boolean hitTest(double x, double y)
  {
    // A bounds check rejects far-away clicks before the per-shape tests run.
    if (!getBounds().contains(x, y)) return false;

    // Leg lines count as hits within 6 px, and only while their show flag is on. Label hits count
    // no matter which flags are set.
    if (getRatioModel().isShowSrcLines2())
    {
      if (srcLowerLine != null && GeometryUtil.distanceToLine(x, y, srcLowerLine) < 6) return true;
      if (srcUpperLine != null && GeometryUtil.distanceToLine(x, y, srcUpperLine) < 6) return true;
    }

    if (getRatioModel().isShowRangeLines()) {
      if (upperLine != null && GeometryUtil.distanceToLine(x, y, upperLine) < 6) return true;
      if (lowerLine != null && GeometryUtil.distanceToLine(x, y, lowerLine) < 6) return true;
    }
    if (srcMidLabel.contains(x, y)) return true;
    if (srcUpperLabel.contains(x, y)) return true;
    if (srcLowerLabel.contains(x, y)) return true;

    if (midRatioLabel.contains(x, y)) return true;
    if (upperRatioLabel.contains(x, y)) return true;
    if (lowerRatioLabel.contains(x, y)) return true;

    return super.hitTest(x, y);
  }

  @Override
  public void draw(Graphics2D gc)
  {
    FibRatioSettings settings = getRatioModel();
    if (settings == null || isDestroyed()) return;

    // The model stroke is adjusted by the handled state. Drawing reuses this stroke unless a later
    // branch replaces it.
    gc.setStroke(UIUtil.adjustStroke(settings.getStroke(), handled));
    gc.setPaint(getFillPaint());

    // With source lines hidden, both leg segments are still drawn with the selected wave stroke
    // while the tool is selected, so the user can see what is being edited.
    if (!settings.isShowSrcLines2()) {
      if (isSelected()){
        gc.setStroke(UIUtil.createStroke(LineStyles.WAVE_LINE_SELECTED, handled));
        if (srcUpperLine != null) gc.draw(srcUpperLine);
        if (srcLowerLine != null) gc.draw(srcLowerLine);
      }
    }
    else {
      if (srcUpperLine != null) gc.draw(srcUpperLine);
      if (srcLowerLine != null) gc.draw(srcLowerLine);
    }

    // w is the half-length of the tick marks at each end of a range line. For start (100, 50) and
    // end (200, 150), x1 = 200 and the ticks run from x 191 to 209 at y 50 and y 150.
    int w = 9;
    int x1 = (int)CommonUtil.max(startPoint.getX(), endPoint.getX());
    int y1 = (int)CommonUtil.min(startPoint.getY(), endPoint.getY());
    int y2 = (int)CommonUtil.max(startPoint.getY(), endPoint.getY());
    if (settings.isShowRangeLines())
    {
      // These two labels are painted before super.draw and the others after it, so the parent's
      // drawing lands between them.
      srcUpperLabel.paint(gc);
      srcLowerLabel.paint(gc);
    }

    super.draw(gc);

    if (settings.isShowRangeLines())
    {
      // upperLine sits at the rightmost x of start/end and uses the fib line color. The ticks and
      // the srcUpperArrow/srcLowerArrow fills mark the same leg; they rely on updateLayout having
      // built the arrows.
      gc.setStroke(LineStyles.RATIO_LINE);
      gc.setColor(getColors().RATIO_FIB_LINE);
      if (upperLine != null) gc.draw(upperLine);
      gc.setStroke(LineStyles.RATIO_TOP_LINE);
      gc.drawLine(x1-w, y1, x1+w, y1);
      gc.drawLine(x1-w, y2, x1+w, y2);

      gc.fill(srcUpperArrow);
      gc.fill(srcLowerArrow);

      srcMidLabel.paint(gc);

      // The tick coordinates are recomputed from the source points for the second range line,
      // lowerLine, which is drawn in the source line color.
      x1 = (int)CommonUtil.max(srcStartPoint.getX(), srcEndPoint.getX());
      y1 = (int)CommonUtil.min(srcStartPoint.getY(), srcEndPoint.getY());
      y2 = (int)CommonUtil.max(srcStartPoint.getY(), srcEndPoint.getY());
      gc.setStroke(LineStyles.RATIO_LINE);
      gc.setColor(getColors().RATIO_SRC_LINE);
      if (lowerLine != null) gc.draw(lowerLine);
      gc.setStroke(LineStyles.RATIO_TOP_LINE);
      gc.drawLine(x1-w, y1, x1+w, y1);
      gc.drawLine(x1-w, y2, x1+w, y2);

      gc.fill(upperArrow);
      gc.fill(lowerArrow);

      midRatioLabel.paint(gc);
      upperRatioLabel.paint(gc);
      lowerRatioLabel.paint(gc);
    }
  }
  
  @Override
  public FibRatioSettings getRatioModel()
  {
    return super.getRatioModel();
  }

  @Override
  public void onResizePointMoved(ResizePoint point)
  {
    super.onResizePointMoved(point);
    // Dragging srcMidResize moves the whole source leg. Its right end takes the handle's x, both y
    // values shift by the handle's offset from the leg's mid y, and the leg's width and slope are
    // kept. With srcStart (100,200), srcEnd (160,100) and the handle at (180,170): avg = 150, dy =
    // 20, dx = 60, so start becomes (120,220) and end becomes (180,120).
    if (point == srcMidResize)
    {
      double avg = (srcStartPoint.getY() + srcEndPoint.getY())/2;
      double dy = srcMidResize.getY() - avg;

      if (srcStartPoint.getX() > srcEndPoint.getX())
      {
        double dx = srcStartPoint.getX() - srcEndPoint.getX();
        srcStartPoint.setPosition(srcMidResize.getX(), srcStartPoint.getY() + dy);
        srcEndPoint.setPosition(srcMidResize.getX()-dx, srcEndPoint.getY() + dy);
      }
      else
      {
        double dx = srcEndPoint.getX() - srcStartPoint.getX();
        srcStartPoint.setPosition(srcMidResize.getX()-dx, srcStartPoint.getY() + dy);
        srcEndPoint.setPosition(srcMidResize.getX(), srcEndPoint.getY() + dy);
      }
    }
    // The same move as above, applied to the start/end leg through midResize.
    if (point == midResize)
    {
      double avg = (startPoint.getY() + endPoint.getY())/2;
      double dy = midResize.getY() - avg;

      if (startPoint.getX() > endPoint.getX())
      {
        double dx = startPoint.getX() - endPoint.getX();
        startPoint.setPosition(midResize.getX(), startPoint.getY() + dy);
        endPoint.setPosition(midResize.getX()-dx, endPoint.getY() + dy);
      }
      else
      {
        double dx = endPoint.getX() - startPoint.getX();
        startPoint.setPosition(midResize.getX()-dx, startPoint.getY() + dy);
        endPoint.setPosition(midResize.getX(), endPoint.getY() + dy);
      }
    }
    else if (point == topResizeStart || point == topResizeEnd)
    {
      // left/right order the start/end points by x, and the top handles are swapped with them, so
      // the branches below work in screen order whatever the drag direction.
      ResizePoint left = startPoint, right = endPoint;
      ResizePoint leftTop = topResizeStart, rightTop = topResizeEnd;
      boolean ltr = startPoint.getX() < endPoint.getX();
      if (!ltr) {
        left = endPoint; right = startPoint;
        leftTop = topResizeEnd; rightTop = topResizeStart;
      }
      // up means the right point is higher on screen. h is the leg's pixel height and divides the
      // drag distance, which turns it into an offset fraction of the leg.
      boolean up = right.getY() < left.getY();
      double h = Math.abs(right.getY() - left.getY());
      double y = point.getY();
      int v = 10;
      double tmp;
      // The right handle is kept at least v = 10 px away from the left handle, on the side that
      // matches the leg direction.
      if (point == rightTop)
      {
        tmp = leftTop.getY();
        if (up && y > tmp - v) y = tmp - v;
        else if (!up && y < tmp + v) y = tmp + v;

        // Example: left (100,200), right (200,100), so up is true and h is 100. Dragging
        // topResizeEnd to y 80 gives offset 20/100 = 0.2, which becomes -0.2 because y is above
        // the right point. Layout then puts the handle back at 100 + (-0.2)(200-100) = 80.
        double offset = Math.abs(y - right.getY())/h;
        if (point == topResizeEnd)
        {
          if ((up && y < right.getY()) || (!up && y > right.getY()))
            offset *= -1;
          getRatioModel().setEndOffset(offset);
        }
        else
        {
          if ((!up && y < right.getY()) || (up && y > right.getY()))
            offset *= -1;
          getRatioModel().setStartOffset(offset);
        }
      }
      else if (point == leftTop)
      {
        // The left handle keeps the 10 px gap from the right handle and is also clamped so it
        // cannot pass the left point in the leg's direction.
        tmp = rightTop.getY();
        if (up && y < tmp + v) y = tmp + v;
        else if (!up && y > tmp - v) y = tmp - v;

        if (up && y > left.getY()) y = left.getY();
        else if (!up && y < left.getY()) y = left.getY();

        double offset = Math.abs(y - left.getY())/h;
        if (point == topResizeEnd)
        {
          if ((!up && y < left.getY()) || (up && y > left.getY()))
            offset *= -1;
          getRatioModel().setEndOffset(offset);
        }
        else {
          if ((up && y < left.getY()) || (!up && y > left.getY()))
            offset *= -1;
          getRatioModel().setStartOffset(offset);
        }
      }

      // Without right extension, the handle's horizontal distance past the leg's rightmost point
      // becomes the ratio width, with a floor of 100 px.
      if (!getRatioModel().isExtendRatioRight())
      {
        double maxPosition = CommonUtil.max(startPoint.getX(), endPoint.getX());
        double width = point.getX() - maxPosition;
        if (width < 100) width = 100;
        getRatioModel().setRatioWidth(width);
      }
    }
    updateLayout();
  }

  @Override
  protected void updateLayout()
  {
    Graph graph = getGraph();
    // With no valid graph or draw bounds the method returns and the previous geometry stays in
    // place.
    if (graph == null || !graph.isValid()) return;

    Rectangle clip = graph.getDrawBounds();
    if (clip == null) return;

    super.updateLayout();
    // Each mid handle sits at its leg's rightmost x and mean y. Both are shown only when range
    // lines are on.
    srcMidResize.setPosition(Math.max(srcStartPoint.getX(), srcEndPoint.getX()), (srcStartPoint.getY() + srcEndPoint.getY())/2);
    midResize.setPosition(Math.max(startPoint.getX(), endPoint.getX()), (startPoint.getY() + endPoint.getY())/2);

    // srcUpperLine is the source leg segment and srcLowerLine is the start/end segment. Their
    // extremes are the starting point of the bounds grown at the end of this method.
    srcUpperLine = createLine(srcStartPoint.getPoint(), srcEndPoint.getPoint());
    srcLowerLine = createLine(startPoint.getPoint(), endPoint.getPoint());
    srcMidResize.setVisible(getRatioModel().isShowRangeLines());
    midResize.setVisible(getRatioModel().isShowRangeLines());

    double minX = getMinX(srcUpperLine, srcLowerLine);
    double maxX = getMaxX(srcUpperLine, srcLowerLine);
    double minY = getMinY(srcUpperLine, srcLowerLine);
    double maxY = getMaxY(srcUpperLine, srcLowerLine);

    double upperY1 = CommonUtil.min(srcStartPoint.getY(), srcEndPoint.getY());
    double upperY2 = CommonUtil.max(srcStartPoint.getY(), srcEndPoint.getY());
    double upperx = CommonUtil.max(srcStartPoint.getX(), srcEndPoint.getX());
    double upperlineHeight = upperY2 - upperY1;
    // upperValue1 is the larger of the two source values and upperValue2 the smaller. They label
    // the top and bottom pixel ends of the source range line.
    double upperValue1 = CommonUtil.max(srcStartPoint.getValue(graph), srcEndPoint.getValue(graph));
    double upperValue2 = CommonUtil.min(srcStartPoint.getValue(graph), srcEndPoint.getValue(graph));

    // A vertical line through the source leg's rightmost x, clipped to the draw bounds, with
    // arrows at opposite angles on its top and bottom ends.
    lowerLine = GeometryUtil.clipLine(upperx, upperY1, upperx, upperY2, clip);
    upperArrow = UIUtil.createArrow(UIUtil.ARROW_SHAPE, -Math.PI/2, upperx, upperY1);
    lowerArrow = UIUtil.createArrow(UIUtil.ARROW_SHAPE, Math.PI/2, upperx, upperY2);

    // The mid label shows the absolute value difference between the two source points, formatted
    // by the graph as a price.
    double diff = Math.abs(srcStartPoint.getValue(graph) - srcEndPoint.getValue(graph));
    midRatioLabel.setText(graph.formatPrice(diff));
    midRatioLabel.setTextWidth(200);
    midRatioLabel.measureText();

    midRatioLabel.setTextWidth(200);
    midRatioLabel.measureText();
    upperRatioLabel.setText(graph.getValueScale().formatValue(upperValue1));
    upperRatioLabel.setTextWidth(200);
    upperRatioLabel.measureText();
    lowerRatioLabel.setText(graph.getValueScale().formatValue(upperValue2));
    lowerRatioLabel.setTextWidth(200);
    lowerRatioLabel.measureText();

    // The mid label is centered on the range line. For upperx 300, y 100..200 and a 40x16 label it
    // goes at (280, 142). The value labels sit 6 px to the right, 2 px inside each end.
    Rectangle2D r = midRatioLabel.getBounds();
    midRatioLabel.setLocation(upperx - r.getWidth()/2, upperY1 + upperlineHeight /2 - r.getHeight()/2);
    Rectangle2D c = upperRatioLabel.getBounds();
    upperRatioLabel.setLocation(upperx + 6, upperY1 + 2);
    r = lowerRatioLabel.getBounds();
    lowerRatioLabel.setLocation(upperx + 6, upperY2 - r.getHeight() - 2);

    // The same range line, arrows and labels are built for the start/end leg, written into the
    // src-prefixed labels and arrows and into upperLine.
    double lowerY1 = CommonUtil.min(startPoint.getY(), endPoint.getY());
    double lowerY2 = CommonUtil.max(startPoint.getY(), endPoint.getY());
    double lowerX = CommonUtil.max(startPoint.getX(), endPoint.getX());
    double lowerlineHeight = lowerY2 - lowerY1;
    upperLine = GeometryUtil.clipLine(lowerX, lowerY1, lowerX, lowerY2, clip);
    srcUpperArrow = UIUtil.createArrow(UIUtil.ARROW_SHAPE, -Math.PI/2, lowerX, lowerY1);
    srcLowerArrow = UIUtil.createArrow(UIUtil.ARROW_SHAPE, Math.PI/2, lowerX, lowerY2);

    double lowerValue1 = CommonUtil.max(startPoint.getValue(graph), endPoint.getValue(graph));
    double lowerValue2 = CommonUtil.min(startPoint.getValue(graph), endPoint.getValue(graph));

    srcMidLabel.setText(graph.formatPrice(Math.abs(startPoint.getValue(graph) - endPoint.getValue(graph))));
    srcMidLabel.setTextWidth(200);
    srcMidLabel.measureText();

    srcUpperLabel.setText(graph.getValueScale().formatValue(lowerValue1));
    srcUpperLabel.setTextWidth(200);
    srcUpperLabel.measureText();
    srcLowerLabel.setText(graph.getValueScale().formatValue(lowerValue2));
    srcLowerLabel.setTextWidth(200);
    srcLowerLabel.measureText();

    r = srcMidLabel.getBounds();
    srcMidLabel.setLocation(lowerX - r.getWidth()/2, lowerY1 + lowerlineHeight /2 - r.getHeight()/2);
    c = srcUpperLabel.getBounds();
    srcUpperLabel.setLocation(lowerX + 6, lowerY1 + 2);
    r = srcLowerLabel.getBounds();
    srcLowerLabel.setLocation(lowerX + 6, lowerY2 - r.getHeight() - 2);

    // Level lines end at the leg's rightmost x plus the ratio width. With x values 200 and 300 and
    // width 100, x is 400; right extension replaces this with getMaxLabelX() - 5.
    int x = (int)(CommonUtil.max(startPoint.getX(), endPoint.getX()) + getRatioModel().getRatioWidth());

    // The lists are created again on each pass, so addLevelLabels fills them from scratch and
    // earlier level components drop out.
    labelComponents = new ArrayList<ShapeComponent>();
    visibleLabels = new ArrayList<ShapeComponent>();
    labelIndex = 0;

    if (getRatioModel().isExtendRatioRight())
      x = getMaxLabelX()-5;

    Point2D p1 = startPoint.getPoint();
    Point2D p2 = endPoint.getPoint();
    addLevelLabels(p1, p2, x);

    double startEndDiff = startPoint.getY() - endPoint.getY();
    if (!CommonUtil.isEmpty(visibleLabels))
    {
      // The start/end handles attach to the first level's center and to the last level whose
      // center lies strictly between getMinY2 and getMaxY2, scanning from the end. If no level
      // qualifies, the scan finishes at index 0 and both use the first center.
      double upper = visibleLabels.get(0).getCenterY();
      double lower = upper;
      for(int i=visibleLabels.size()-1; i >= 0;i--)
      {
        lower = visibleLabels.get(i).getCenterY();
        if (lower > getMinY2() && lower < getMaxY2())
             break;
      }

      if (startPoint.getX() < endPoint.getX())
      {
        topResizeStart.setPosition(x, upper);
        topResizeEnd.setPosition(x, lower);
      }
      else
      {
        topResizeStart.setPosition(x, lower);
        topResizeEnd.setPosition(x, upper);
      }
    }
    else
    {
      // With no level labels the handles come from the model offsets: start.y + startOffset *
      // (start.y - end.y), and likewise for the end.
      topResizeStart.setPosition(x, startPoint.getY() + getRatioModel().getStartOffset()*startEndDiff);
      topResizeEnd.setPosition(x, endPoint.getY() + getRatioModel().getEndOffset()*startEndDiff);
    }

    double margin = 2;
    double extent = getMaxY2();
    // Labels widen the vertical extent by a 2 px margin, but only those that reach into the range
    // 0..getMaxY2.
    for(ShapeComponent label : labelComponents)
    {
      double top = label.getTop()-margin, bot = label.getBottom()+margin;
      if (top < minY && bot >= 0) minY = top;
      if (bot > maxY && top <= extent) maxY = bot;
    }

    // 10 px of padding go on the left. maxX reaches the level-line end x, and 30 px more are added
    // when the source leg reaches further right than the other leg.
    minX -= 10;
    if (x > maxX) maxX = x;
    if (Math.max(srcStartPoint.getX(), srcEndPoint.getX()) > Math.max(startPoint.getX(), endPoint.getX())) maxX += 30;

    Rectangle bounds = createBounds(minX, maxX, minY, maxY);
    // The new rectangle is merged with the current bounds, so this step can only grow them. The
    // offset is minus half the new rectangle's size.
    setBounds(getBounds().createUnion(bounds));
    setOffsetValue(-1*bounds.getWidth()/2, -1*bounds.getHeight()/2);
  }

  @Override
  protected void addLevelLabels(Point2D p1, Point2D p2, int x)
  {
    // totalHeight is the source leg's pixel height. Every level is scaled by it, and below 20 px
    // no level labels are created.
    double totalHeight = Math.abs(srcStartPoint.getY() - srcEndPoint.getY());
    if (totalHeight < 20) return;

    List<ScaleValue> levels = filterLevels(getRatioLevels());
    labelIndex = 0;
    // p1 becomes the left point. With left extension, its x moves to the label x and its y is
    // kept.
    if (p2.getX() < p1.getX()){
      Point2D tmp = p1; p1 = p2; p2 = tmp;
    }
    if (getRatioModel().isExtendRatioLeft())
    {
      p1 = createPoint(getLabelX(), p1.getY());
    }

    // Counts of levels below 1 and strictly between 1 and 2. These decide whether the thinning
    // rules below apply.
    int betweenZeroAndOne = 0;
    int betweenOneAndTwo = 0;
    for(ScaleValue level : levels)
    {
      double value = level.value;
      if (value < 1) betweenZeroAndOne++;
      else if (value > 1 && value < 2) betweenOneAndTwo++;
    }

    // min and max form the pixel window, measured from the leg's start, that ratio filtering
    // keeps. With height 100, start on the left, startOffset 0 and endOffset -0.2, the window is
    // 0..120.
    double min = 0;
    double max = 0;
    double height = Math.abs(p1.getY() - p2.getY());
    if (startPoint.getX() > endPoint.getX())
    {
      min = Math.abs(height*getRatioModel().getEndOffset());
      max = height + height*getRatioModel().getStartOffset();
    }
    else
    {
      min = Math.abs(height*getRatioModel().getStartOffset());
      max = height - height*getRatioModel().getEndOffset();
    }

    boolean isAlt = isAltSet(levels);
    boolean isBase = isBaseSet(levels);
    // Dense level sets on a short source range only show some of their levels
    for(ScaleValue level : levels)
    {
      double value = level.value;
      boolean display = true;
      if (isAlt)
      {
        // In the alternate set with at least five levels below 1, 0.146 and 0.887 need a 240 px
        // source height, while 0.236, 0.5 and 0.786 need 120 px. Values outside the listed ones
        // are always kept.
        if (CommonUtil.contains(value, .146, .236, .500, .786, .887))
        {
          if (betweenZeroAndOne >= 5)
          {
            display = (totalHeight >= 240 && CommonUtil.contains(value, .146, .887)) ||
                       (totalHeight >= 120 && CommonUtil.contains(value, .236, .5, .786));
          }
        }
        else if (CommonUtil.contains(value, 1.146, 1.236, 1.272, 1.500, 1.786, 1.887))
        {
          if (betweenOneAndTwo >= 4)
          {
            display = (totalHeight >= 240 && CommonUtil.contains(value, 1.146, 1.887, 1.272)) ||
                       (totalHeight >= 120 && CommonUtil.contains(value, 1.236, 1.500, 1.786));
          }
        }
      }
      else if (isBase)
      {
        // The base set uses lower thresholds, 200 or 220 px and 100 px, for the level groups
        // listed in each branch.
        if (CommonUtil.contains(value, 0.0625, .125, .250, .333, .750))
        {
          if (betweenZeroAndOne >= 4)
          {
            display = (totalHeight >= 200 && CommonUtil.contains(value, 0.0625, .125, .333)) ||
                       (totalHeight >= 100 && CommonUtil.contains(value, .250, .750));
          }
        }
        else if (CommonUtil.contains(value, 1.125, 1.250, 1.333, 1.750))
        {
          if (betweenZeroAndOne >= 4)
          {
            display = (totalHeight >= 220 && CommonUtil.contains(value, 1.125, 1.333)) ||
                      (totalHeight >= 100 && CommonUtil.contains(value, 1.250, 1.750));
          }
        }
      }
      // With ratio filtering on, a level shows only if totalHeight * value falls inside the
      // window. For totalHeight 100 and the 0..120 window, 1.0 (100) is kept and 1.236 (123.6) is
      // dropped.
      if (display && (!AppSettings.isRatioFiltering() || (totalHeight * value <= max && totalHeight * value >= min)))
        addLevelLabel(p1, p2, level, formatRatio(value), x);
    }
  }

  @Override
  protected void addLevelLabel(Point2D p1, Point2D p2, ScaleValue level, String value, double x)
  {
    double totalHeight = Math.abs(srcStartPoint.getY() - srcEndPoint.getY());
    // vLine covers legs whose two x values truncate to the same integer. For those, the slope is
    // not used to find x2 below.
    boolean vLine = (int)p1.getX() == (int)p2.getX();
    int x1 = (int)p1.getX();
    double slope = GeometryUtil.slope(p1, p2);
    double b = p1.getY() - (slope * p1.getX());
    double lowy1 = p1.getY() < p2.getY() ? p1.getY() :  p2.getY();
    double lowy2 = p1.getY() > p2.getY() ? p1.getY() :  p2.getY();
    double y1 = lowy1;
    int maxX = (int)Math.max(p1.getX(), p2.getX());
    int maxLabelX = getMaxLabelX();
    // When the label limit lies left of x, x is pulled to it but kept at least 130 px right of the
    // leg's right end. For maxX 300 and a limit of 350, x becomes 430.
    if (maxLabelX < x)
    {
      x = maxLabelX;
      if (x < maxX + 130) x = maxX + 130;
    }

    double y;
    // Levels are measured in source-leg pixels from the upper y when p1 is above p2, and otherwise
    // upward from the lower y. For p1 (100,100), p2 (200,200), totalHeight 80 and value 0.5, y is
    // 140.
    if (p1.getY() < p2.getY()) y = y1 + totalHeight * level.value;
    else y = lowy2 - totalHeight * level.value;

    // With show-value on, the chart value at the level's y is appended in parentheses.
    if (getRatioModel().isShowValue())
      value += "(" + getGraph().format(getGraph().toValue(y)) + ")";

    TextBox l1 = new TextBox(value, level.getFont2(), new Insets(1, 3, 1, 1), true);
    Rectangle2D r1 = l1.getBounds();
    addLabel(l1);

    // x2 is where the p1-p2 line reaches y, kept between the two x values. A START or END ratio
    // origin pins it to p1 or p2, and left extension overrides both.
    int x2 = x1;
    if (!vLine)
      x2 = (int)((y-b)/slope);
    if (x2 < p1.getX()) x2 = (int)p1.getX();
    if (x2 > p2.getX()) x2 = (int)p2.getX();

    if (getRatioModel().getRatioOrigin() == Enums$RatioOrigin.START) x2 = (int)p1.getX();
    else if (getRatioModel().getRatioOrigin() == Enums$RatioOrigin.END) x2 = (int)p2.getX();

    if (getRatioModel().isExtendRatioLeft())
      x2 = getLabelX();

    // LEFT places the text 10 px right of x2, MIDDLE centers it between x2 and x, and any other
    // value right-aligns it so that it ends at x + 1.
    switch (getRatioModel().getLabelAlign2())
    {
      case LEFT:
        l1.setLocation(x2 + 10, y - r1.getHeight() / 2);
        break;
      case MIDDLE:
        l1.setLocation(x2 + (x - x2) / 2 - r1.getWidth() / 2, y - r1.getHeight() / 2);
        break;
      default:
        l1.setLocation(x - r1.getWidth() + 1, y - r1.getHeight() / 2);
        break;
    }

    // The horizontal level line from x2 to x is clipped to the draw bounds. Its component goes
    // into both lists that updateLayout reads afterwards.
    Line2D line = GeometryUtil.clipLine(x2, y, x, y, getGraph().getDrawBounds());
    ShapeComponent linec = new ShapeComponent(this, line, l1, getLineColor(), level.component);
    labelComponents.add(linec);
    visibleLabels.add(linec);
  }

  @Override
  public FibRatioSettings getDataModel()
  {
    // The ratio settings serve as the data model.
    return getRatioModel();
  }

  private void showSettings()
  {
    // Target of the RATIO_SETTINGS menu item.
    showRatioSettings();
  }  
}
