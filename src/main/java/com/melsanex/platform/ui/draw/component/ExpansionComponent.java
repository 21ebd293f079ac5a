/*
 * Draws a Fibonacci or Gann expansion: two legs run through the start, middle and end points,
 * ratio levels are projected from the end point, and four yellow handles bound the level block.
 * createHandles must run before updateGeometry, which reads the three labeled points and rebuilds
 * the legs, labels, levels and bounds. It then moves the four handles onto the outermost levels.
 * Dragging a handle in onResizeDrag turns its position into the model's start or end offset, ratio
 * width or ratio left, and the geometry is recomputed from them. addLevels picks which ratios of
 * the set become levels, thinning minor ratios on short legs.
 */
package com.melsanex.platform.ui.draw.component;

import fonts.Fonts;

import app.drawing.Expansion;

import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;

import chart.ComponentSettingsDialog;
import chart.FibonacciSettingsPage;

import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$RatioOrigin;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

/**
 * A Fibonacci or Gann expansion drawn from a start, middle and end point.
 */
public class ExpansionComponent extends RatioComponent {
  /**
   * The three labeled points follow the model's start, middle and end coordinates. updateGeometry
   * places the two handles named left at the block's right edge x1, and the two named right at its
   * aligned left edge.
   */
  private GraphResizePoint startPoint, middlePoint, endPoint;
  private ResizePoint upperLeftPoint, lowerLeftPoint, upperRightPoint, lowerRightPoint;
  /**
   * Legs stay null until updateGeometry runs, so drawing and hit testing check them first.
   */
  private Line2D firstLeg, secondLeg;
  private TextBox secondLabel, firstLabel;

  /**
   * With no given points, the expansion starts at pixel (0, 200), peaks at (100, 50) and ends at
   * (150, 125), each converted to a chart coordinate. The area must be a Graph or the cast fails.
   */
  public ExpansionComponent(DrawableArea area) {
    this(new Expansion(((Graph)area).coordinateAt(0.0, 200.0), ((Graph)area).coordinateAt(100.0, 50.0), ((Graph)area).coordinateAt(150.0, 125.0)), (Graph)area);
  }

  public ExpansionComponent(Expansion model, Graph area) {
    super(model, area, Enums$Feature.EXPANSION);
  }

  /**
   * The pixel points are converted to chart coordinates through the same Graph, which the area
   * must be.
   */
  public ExpansionComponent(DrawableArea area, Point2D start, Point2D middle, Point2D end) {
    this(new Expansion(((Graph)area).toCoordinate(start), ((Graph)area).toCoordinate(middle), ((Graph)area).toCoordinate(end)), (Graph)area);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    // Labels are destroyed before their references are dropped.
    if (secondLabel != null) secondLabel.destroy();
    if (firstLabel != null) firstLabel.destroy();
    firstLabel = null;
    secondLabel = null;
    startPoint = middlePoint = endPoint = null;
    lowerRightPoint = upperRightPoint = lowerLeftPoint = upperLeftPoint = null;
    secondLeg = firstLeg = null;
  }

  @Override
  public ComponentSettingsDialog createHandler() {
    return new FibonacciSettingsPage(this);
  }

  @Override
  public boolean isAdjustable() {
    return true;
  }

  @Override
  public String getTypeName() {
    Expansion model = getModel();
    // A Gann ratio model gets the Gann name and every other model the Fibonacci name.
    if (model.isGannRatio()) return getString("CMP_GANN_EXPANSION");
    return getString("CMP_FIB_EXPANSION");
  }

  @Override
  protected void createHandles() {
    // ensureResizePoints runs first. The handles are then added in order: start, middle and end,
    // followed by the four yellow ones.
    ensureResizePoints();
    startPoint = new LabelResizePoint(this, Enums$Coordinate.START);
    startPoint.setVisible(true);
    middlePoint = new LabelResizePoint(this, Enums$Coordinate.MIDDLE);
    middlePoint.setVisible(true);
    endPoint = new LabelResizePoint(this, Enums$Coordinate.END);
    endPoint.setVisible(true);
    upperLeftPoint = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    lowerLeftPoint = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    upperRightPoint = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    lowerRightPoint = new ResizePoint(ResizeType.GENERIC, this, PointType.YELLOW);
    addResizePoint(startPoint);
    addResizePoint(middlePoint);
    addResizePoint(endPoint);

    addResizePoint(upperLeftPoint);
    addResizePoint(lowerLeftPoint);
    addResizePoint(upperRightPoint);
    addResizePoint(lowerRightPoint);

    // Both labels start empty, centred, with a rounded outline, and updateGeometry positions one
    // per leg.
    firstLabel = new TextBox("", Fonts.getInfoLabelFont(), new Insets(1,3,1,2), true);
    firstLabel.setAlign(Align.HCENTER);
    firstLabel.setOutline(Outline.ROUNDED);

    secondLabel = new TextBox("", Fonts.getInfoLabelFont(), new Insets(1,3,1,2), true);
    secondLabel.setAlign(Align.HCENTER);
    secondLabel.setOutline(Outline.ROUNDED);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point point) {
    // When handleContextMenu reports the click handled, none of this component's items are added.
    if (handleContextMenu(menu, point)) return;
    addCommonItems(menu);
    addActionItem(menu, Action.SHOW_INFO);

    // Ratio items share one submenu: the settings entry first, then the component's own and the
    // shared ratio options. The superclass items come last.
    Menu subMenu = addSubMenu(menu, "LBL_RATIOS");
    addMenuItem(subMenu, "RATIO_SETTINGS", event -> showRatioSettings());
    addRatioOptions(subMenu.getItems());
    addSharedRatioOptions(subMenu.getItems());
    
    super.populateContextMenu(menu, point);
  }

  @Override
  public boolean hitTest(double x, double y) {
    // The bounds test comes first, so no point outside the bounds hits. Legs count within 6 pixels
    // only while they are drawn, that is when source lines are shown or the component is selected.
    if (!getBounds().contains(x, y)) return false;
    Expansion model = getModel();
    if (model.isShowSrcLines2() || isSelected()) {
      if (secondLeg != null && GeometryUtil.distanceTo(x, y, secondLeg) < 6) return true;
      if (firstLeg != null && GeometryUtil.distanceTo(x, y, firstLeg) < 6) return true;
    }
    // Labels are hit-tested only while they are painted.
    if (isShowLabels()) {
      if (secondLabel.contains(x, y)) return true;
      if (firstLabel.contains(x, y)) return true;
    }
    return super.hitTest(x, y);
  }

  @Override
  protected void drawComponent(Graphics2D g2d) {
    Expansion model = getModel();
    if (model == null || isDestroyed()) return;
    // Legs use the model stroke when source lines are shown. Otherwise they appear only while
    // selected, in the selected wave line stroke.
    g2d.setStroke(UIUtil.adjustStroke(model.getStroke(), handled));
    g2d.setPaint(getLineColor());
    if (!model.isShowSrcLines2()) {
      if (isSelected()) {
        g2d.setStroke(UIUtil.createStroke(LineStyles.WAVE_LINE_SELECTED, handled));
        if (firstLeg != null) g2d.draw(firstLeg);
        if (secondLeg != null) g2d.draw(secondLeg);
      }
    }
    else {
      if (firstLeg != null) g2d.draw(firstLeg);
      if (secondLeg != null) g2d.draw(secondLeg);
    }
    // The superclass paints after the legs and the labels after it, so the labels sit on top.
    super.drawComponent(g2d);
    if (isShowLabels()) {
      secondLabel.paint(g2d);
      firstLabel.paint(g2d);
    }
  }

  @Override
  public Expansion getModel() { return (Expansion)super.getModel(); }

  public void setMiddleAnchor(LinkedPosition anchor) {
    Expansion model = getModel();
    if (model == null) return;
    // Only the model is updated here; the geometry is not rebuilt.
    model.setCoordinate(Enums$Coordinate.MIDDLE, anchor);
  }

  public void setEndAnchor(LinkedPosition anchor) {
    Expansion model = getModel();
    if (model == null) return;
    model.setCoordinate(Enums$Coordinate.END, anchor);
  }

  @Override
  public void onResizeDrag(ResizePoint point) {
    Expansion model = getModel();
    if (model == null) return;
    // The superclass handles every drag first; the block below applies only to the four yellow
    // handles.
    super.onResizeDrag(point);

    if (point == upperLeftPoint || point == lowerLeftPoint || point == upperRightPoint || point == lowerRightPoint) {
      // Both flags compare screen y, where larger is lower. The first is true when the middle
      // point lies below the end point, the second when it lies above the start point.
      boolean above = middlePoint.getY() > endPoint.getY();
      boolean below = middlePoint.getY() < startPoint.getY();
      double diffA2B = Math.abs(endPoint.getY() - middlePoint.getY());
      double y = point.getY();
      // A dragged handle keeps at least 10 pixels from the other handle of its pair.
      int tolerance = 10;

      // A lower handle first keeps its gap to the upper-left handle, on a side chosen by the two
      // flags. It is then kept from crossing the end point's y.
      if (point == lowerLeftPoint || point == lowerRightPoint) {
        if (above && below && y < upperLeftPoint.getY() + tolerance) y = upperLeftPoint.getY() + tolerance;
        else if (!above && !below && y > upperLeftPoint.getY() - tolerance) y = upperLeftPoint.getY() - tolerance;
        else if (above && y > upperLeftPoint.getY() - tolerance) y = upperLeftPoint.getY() - tolerance;
        else if (!above && y < upperLeftPoint.getY() + tolerance) y = upperLeftPoint.getY() + tolerance;
        if (above && !below && y < endPoint.getY()) y = endPoint.getY();
        else if (!above && below && y > endPoint.getY()) y = endPoint.getY();
        else if (above && below && y > endPoint.getY()) y = endPoint.getY();
        else if (!above && !below && y < endPoint.getY()) y = endPoint.getY();

        // Offset relative to the distance between the middle and end points
        double offset = Math.abs(y - endPoint.getY()) / diffA2B;
        // Example: end y 200, middle y 300 and a handle at y 250 give diffA2B 100 and an offset of
        // 0.5. With the middle below the end but not above the start, the offset stays 0.5. It is
        // negated when the handle lies past the end point on the negating side. When both flags
        // match, the offset is 0.
        if (above && below) offset = 0;
        else if (!above && !below) offset = 0.0;
        else if (above && y < endPoint.getY()) offset *= -1.0;
        else if (!above && y > endPoint.getY()) offset *= -1.0;
        // A zero middle-to-end distance makes this division infinite or NaN, so the offset is then kept.
        if (diffA2B != 0) model.setEndOffset(offset);
      }
      else if (point == upperLeftPoint || point == upperRightPoint) {
        if (above && y < lowerLeftPoint.getY() + tolerance) y = lowerLeftPoint.getY() + tolerance;
        else if (!above && y > lowerLeftPoint.getY() - tolerance) y = lowerLeftPoint.getY() - tolerance;
        // leg is the signed start-to-middle distance, and bottom is where that leg would end if it
        // began at the end point.
        double leg = middlePoint.getY() - startPoint.getY();

        double bottom = endPoint.getY() + leg;  // bottom leg is the same as the top, positioned at the end
        // Example: start y 100, middle y 300 and end y 200 give leg 200 and bottom 400. A handle
        // at y 350 gives 50 / 200 = 0.25, which is negated to -0.25 because the handle sits above
        // bottom.
        double percent = Math.abs(y - bottom) / leg;
        if (above && below) percent = 0.0;
        else if (!above && !below) percent = 0.0;
        else if (above && !below && y < bottom) percent *= -1.0;
        else if (!above && below && y < bottom) percent *= -1.0;  // move up is negative
        if (leg != 0) model.setStartOffset(percent);
      }
      // The handles named left sit at x1, so dragging one sets the ratio width. The width is
      // measured from the larger of the start and end x and is kept at 100 pixels or more.
      if (!model.isExtendRatioRight() && (point == upperLeftPoint || point == lowerLeftPoint)) {
        double width = point.getX() - CommonUtil.max(startPoint.getX(), endPoint.getX());
        if (width < 100) width = 100;
        model.setRatioWidth(width);
      }
      // The handles named right store their x relative to the middle point, or to the end point
      // when the origin is END. For example, middle x 150 and a handle at 120 give ratio left -30.
      if (!model.isExtendRatioLeft() && (point == upperRightPoint || point == lowerRightPoint)) {
        int pos = (int)middlePoint.getX();
        if (model.getRatioOrigin() == Enums$RatioOrigin.END) pos = (int)endPoint.getX();
        model.setRatioLeft(point.getX() - pos);
      }
    }
    // Recomputing moves all four yellow handles, the dragged one included, onto the new level
    // positions.
    updateGeometry();
  }

  @Override
  protected void updateGeometry() {
    Expansion model = getModel();
    if (model == null) return;
    DrawableArea a = getArea();
    // Nothing is computed until the area is ready. The labeled points must already exist, so
    // createHandles has to have run.
    if (!a.isReady()) return;

    Point2D top = startPoint.getPoint();
    Point2D middle = middlePoint.getPoint();
    Point2D bottom = endPoint.getPoint();

    super.updateGeometry();

    positionLabel(firstLabel, startPoint, middlePoint);
    positionLabel(secondLabel, middlePoint, endPoint);

    firstLeg = createLine(top, middle);
    secondLeg = createLine(middle, bottom);

    // x0 and y0 to y1 start from the legs' extent. x1, the block's right edge, is the larger of
    // the middle and end x plus the ratio width.
    double x0 = minX(firstLeg, secondLeg);
    double x1 = CommonUtil.max(middlePoint.getX(), endPoint.getX()) + model.getRatioWidth();
    double y0 = minY(firstLeg, secondLeg);
    double y1 = maxY(firstLeg, secondLeg);

    int pos = (int) middle.getX();
    if (model.getRatioOrigin() == Enums$RatioOrigin.END) pos = (int) bottom.getX();
    // alignX is the block's left edge: the middle or end x plus ratio left. Extending left moves
    // only the handles and bounds to 3 pixels inside the left limit; addLevels still gets alignX.
    int alignX = (int)(pos + model.getRatioLeft());
    double alignX2 = alignX;
    if (model.isExtendRatioRight()) x1 = getRightLimit() - 3;
    if (model.isExtendRatioLeft()) alignX2 = getLeftLimit() + 3;
    if (alignX2 < x0) x0 = alignX2;
    // Shown labels widen the bounds so they stay inside them.
    if (isShowLabels()) {
      x0 = CommonUtil.min(x0, secondLabel.getX(), firstLabel.getX());
      x1 = CommonUtil.max(x1, secondLabel.getMaxX(), firstLabel.getMaxX());
      y0 = CommonUtil.min(y0, secondLabel.getY(), firstLabel.getY());
      y1 = CommonUtil.max(y1, secondLabel.getMaxY(), firstLabel.getMaxY());
    }

    // Both level lists are rebuilt on every update, so no level from an earlier layout remains.
    upperLevels = new ArrayList<>();
    levels = new ArrayList<>();

    // Levels exist only when the middle point lies left of x1. The bounds then reach the area's
    // top when the middle is above the start, and otherwise its bottom limit.
    if (middle.getX() < x1) {
      if (middle.getY() < top.getY()) y0 = 0;
      else y1 = getBottomLimit();
      // Example: start y 100, middle y 300 and end y 200 give r1 200, r2 100 and a ratio of 2. An
      // end offset of 0.5 gives topL |200 * 0.5 / 2| = 50, and a start offset of -0.25 gives
      // bottomL 150. These are the shortest and longest level lengths kept when levels are
      // limited.
      double r1 = Math.abs(top.getY() - middle.getY());
      double r2 = Math.abs(bottom.getY() - middle.getY());
      double ratio = r1 / r2;
      double topL = Math.abs(r1 * (model.getEndOffset() / ratio));
      double bottomL = r1 + r1 * model.getStartOffset();
      double top2Entry = top.getY() - middle.getY();
      addLevels(top2Entry, topL, bottomL, bottom.getY(), alignX, (int) x1);
    }

    {
      // By default, the handle heights come from the stored offsets. topY is the end y plus the
      // top leg times one plus the start offset. bottomY is the end y plus the end offset times
      // the middle-to-end distance.
      double leg = middlePoint.getY() - startPoint.getY(); // top leg
      double leg2A2B = middlePoint.getY() - endPoint.getY(); // bottom leg
      // The top left point is the offset for the starting point
      double topY = endPoint.getY() + leg;
      topY += model.getStartOffset() * leg;
      // The bottom level is the offset for the ending point
      double bottomY = endPoint.getY() + model.getEndOffset() * leg2A2B;
      // Once levels exist, the handles snap to them: bottomY to the first level's centre, and topY
      // to the last level's centre when there are two or more.
      if (!CommonUtil.isEmpty(levels)) {
        bottomY = levels.get(0).getCenterY();
        if (levels.size() > 1) topY = levels.get(levels.size() - 1).getCenterY();
      }
      upperLeftPoint.moveTo(x1, topY);
      lowerLeftPoint.moveTo(x1, bottomY);
      upperRightPoint.moveTo(alignX2, topY);
      lowerRightPoint.moveTo(alignX2, bottomY);
    }

    // The new region is joined to the bounds already set, and the offset value is derived from
    // that union.
    Rectangle2D bounds = createRegion(x0, x1, y0, y1);
    setBounds(getBounds().createUnion(bounds));

    setOffsetValue(-1.0 * getBounds().getWidth() / 2.0, -1.0 * getBounds().getHeight() / 2.0);
  }

  /** Adds the ratio levels up to 1.0, then those beyond it. */
  protected void addLevels(double firstZA, double top2Bottom, double bottom2Top, double endY, int align, int x1) {
    // firstZA is the signed distance from the start point to the middle point in pixels.
    // When levels are limited, only levels whose distance lies between top2Bottom and bottom2Top are added.
    double zaLength = Math.abs(firstZA);
    // levelCount is reset before any level is added.
    levelCount = 0;
    List<ScaleValue> scale = toScaleValues(getRatioSet());

    // Find out how many before and after the 1.0 line.
    // Cutoff the most egregious FIB ratios based on how many levels are initially going to occur.
    int beforeCount = 0;
    int afterCount = 0;
    // beforeCount counts values below 1.0, and afterCount those strictly between 1.0 and 2.0.
    // Values of 2.0 and above count toward neither but are still drawn by the second pass.
    for (ScaleValue rr : scale) {
      if (rr.value < 1.0) beforeCount++;
      else if (rr.value > 1.0 && rr.value < 2.0) afterCount++;
    }

    boolean isFib = isFibSet(scale);
    boolean isGann = isGannSet(scale);
    // First pass: ratios up to 1.0, skipping 0 and 1 when their flags are set.
    for (ScaleValue rr : scale) {
      double value = rr.value;
      if (value > 1.0 || (skipZero && value == 0.0) || (skipOne && value == 1.0)) continue;
      boolean show = true;
      // For a Fibonacci set with five or more values below 1.0, 0.146 and 0.887 need a 240 pixel
      // leg, and 0.236, 0.5 and 0.786 need 120. With a 150 pixel leg, 0.5 shows and 0.146 does
      // not.
      if (isFib) {
        if (CommonUtil.contains(value, 0.146, 0.236, 0.5, 0.786, .887) && beforeCount >= 5) {
          show = false;
          if ((zaLength >= 240 && CommonUtil.contains(value, 0.146, .887)) || (zaLength >= 120 && CommonUtil.contains(value, 0.236, 0.5, 0.786))) {
            show = true;
          }
        }
      }
      else if (isGann) {
        // For a Gann set with four or more values below 1.0, 1/16, 2/16 and 0.333 need 200 pixels,
        // and 4/16 and 0.75 need 100.
        if (CommonUtil.contains(value, (1 / 16.0), (2 / 16.0), (4 / 16.0), 0.333, .75) && beforeCount >= 4) {
          show = false;
          if ((zaLength >= 200 && CommonUtil.contains(value, (1 / 16.0), (2 / 16.0), 0.333)) || (zaLength >= 100 && CommonUtil.contains(value, (4 / 16.0), .75))) {
            show = true;
          }
        }
      }
      if (!show) continue;
      // With level limiting on, a ratio stays only when the leg length times its value lies
      // between top2Bottom and bottom2Top. For a 200 pixel leg with bounds 50 and 150, 0.382
      // (76.4) stays and 0.236 (47.2) is dropped.
      if (!AppSettings.isLimitLevels() || ((zaLength * value) <= bottom2Top && (zaLength * value) >= top2Bottom)) {
        addLevel(firstZA, rr, getLevelY(value), endY, align, x1);
      }
    }
    // Second pass: ratios above 1.0, added after all first-pass levels.
    for (ScaleValue rr : scale) {
      double value = rr.value;
      if (value <= 1.0 || (skipZero && value == 0.0) || (skipOne && value == 1.0)) continue;
      boolean show = true;
      if (isFib) {
        // With four or more values between 1.0 and 2.0, 1.146, 1.887 and 1.272 need a 240 pixel
        // leg, and 1.236, 1.5 and 1.786 need 120.
        if (CommonUtil.contains(value, 1.146, 1.236, 1.272, 1.5, 1.786, 1.887) && afterCount >= 4) {
          show = false;
          if ((zaLength >= 240 && CommonUtil.contains(value, 1.146, 1.887, 1.272)) || (zaLength >= 120 && CommonUtil.contains(value, 1.236, 1.5, 1.786))) {
            show = true;
          }
        }
      }
      else if (isGann) {
        // This test counts values below 1.0. Here 1.125 and 1.333 need 220 pixels, and 1.25 and
        // 1.75 need 100.
        if (CommonUtil.contains(value, 1.125, 1.25, 1.333, 1.75) && beforeCount >= 4) {
          show = false;
          if ((zaLength >= 220 && CommonUtil.contains(value, 1.125, 1.333)) || (zaLength >= 100 && CommonUtil.contains(value, 1.25, 1.75))) {
            show = true;
          }
        }
      }
      if (!show) continue;
      if (!AppSettings.isLimitLevels() || ((zaLength * value) <= bottom2Top && (zaLength * value) >= top2Bottom)) {
        addLevel(firstZA, rr, getLevelY(value), endY, align, x1);
      }
    }
  }

  @Override
  public DrawingSettings getBaseModel() {
    // The expansion model itself serves as the base model.
    return getModel();
  }

}
