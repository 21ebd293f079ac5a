/*
 * Draws a rectangular ratio grid on a chart from two anchor corners, topLeft and bottomRight, with
 * the other two corners derived from them. createHandles builds the four corner handles and two
 * info labels. recalculate turns the corner positions into cached shapes: border lines, lines
 * through edge midpoints, fan, arc and cross-grid lines, labels and bounds. drawGrid and hitTest
 * only read those cached shapes. Dragging a corner runs onPointMoved, which realigns the
 * neighbouring corners, enforces the minimum size and recalculates; the fan step can also switch
 * on settings flags that later steps read.
 */
package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.common.Enums$RatioComponent;
import app.drawing.RatioLevel;

import app.licensing.AppSettings;

import chart.ComponentSettingsDialog;
import chart.FibonacciPage2;

import chart.resize.LabelResizePoint;

import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class RatioGrid extends RatioComponent
{
  /**
   * Static, so the minimum size applies to every grid at once; onPointMoved keeps corners at least
   * this far apart horizontally.
   */
  public static int minWidth = 10;
  /**
   * Minimum vertical distance between the top and bottom corners, enforced in onPointMoved.
   */
  public static int minHeight = 10;

  /**
   * topLeft and bottomRight are the anchor corners; topRight and bottomLeft are linked to them by
   * index and value.
   */
  protected LabelResizePoint topLeft, topRight, bottomRight, bottomLeft;
  /**
   * Filled by recalculate with the border lines, then by addFanLines with any fan lines; these are
   * both drawn and hit-tested.
   */
  protected List gridLines;
  /**
   * Cross-grid lines, drawn with a very thin stroke and not hit-tested by this class.
   */
  protected List retracementLines;
  protected Line2D mainDiagonal;
  protected Line2D antiDiagonal;      
  /**
   * Integer rectangle built from topLeft and the absolute width and height, so fractional pixel
   * positions are truncated.
   */
  protected Rectangle fillArea;
  protected TextBox leftLabel;
  protected TextBox rightLabel;
  
  /**
   * Default grid spanning screen points (0,0) to (200,200); the cast assumes the area is a Graph.
   */
  public RatioGrid(DrawableArea ga) { this((Graph)ga, new Point2D.Double(0,0), new Point2D.Double(200,200)); }
  /**
   * Wraps existing settings and forces fill off, so a saved fill flag is not restored by this
   * constructor.
   */
  public RatioGrid(app.drawing.RatioGrid settings, Graph graph) { super(settings, graph, Enums$Feature.RATIO_GRID); getSettings().setFillArea(false); }
  public RatioGrid(Graph graph, Point2D start, Point2D end)
  {
    // Screen points are converted to chart coordinates before they are stored in the new settings.
    super(new app.drawing.RatioGrid(graph.toCoordinate(start), graph.toCoordinate(end)), graph, Enums$Feature.RATIO_GRID);        
    getSettings().setFillArea(false);
  }

  @Override
  public synchronized void destroy()
  {
    // Labels are destroyed explicitly because they are owned here, then every reference is
    // dropped.
    super.destroy();
    if (leftLabel != null) leftLabel.destroy();
    if (rightLabel != null) rightLabel.destroy();
    topLeft = topRight = bottomRight = bottomLeft = null;
    retracementLines = null;
    gridLines = null; 
    leftLabel = rightLabel = null;
  }
  /** Return the name of this drawable type */
  @Override
  public String getTypeName() { return localize("CMP_RATIO_GRID"); }

  /** Create the settings dialog for this component */
  @Override
  public ComponentSettingsDialog createHandler() { return new FibonacciPage2(this); }

  @Override
  protected void createHandles()
  {
    // Both anchor corners get a fixed label alignment: top for the upper corners, bottom for the
    // lower ones.
    topLeft = new LabelResizePoint(this, Enums$Coordinate.TOP_LEFT);
    topLeft.setFixedAlign(true);
    topLeft.setAlign(Enums$Align.TOP);

    bottomRight = new LabelResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    bottomRight.setFixedAlign(true);
    bottomRight.setAlign(Enums$Align.BOTTOM);
    
    // topRight takes bottomRight's index and topLeft's value, so it always shares a row with
    // topLeft and a column with bottomRight.
    topRight = new LabelResizePoint(this, new LinkedPosition(bottomRight.getIndex(getGraph()), topLeft.getValue(getGraph())));
    topRight.setFixedAlign(true);
    topRight.setAlign(Enums$Align.TOP);
    
    // bottomLeft mirrors this, taking topLeft's index and bottomRight's value.
    bottomLeft = new LabelResizePoint(this, new LinkedPosition(topLeft.getIndex(getGraph()), bottomRight.getValue(getGraph())));
    bottomLeft.setFixedAlign(true);
    bottomLeft.setAlign(Enums$Align.BOTTOM);

    // initialize runs only after all four handles exist, and before they are registered as resize
    // points.
    initialize();
    addResizePoint(topLeft);
    addResizePoint(topRight);
    addResizePoint(bottomLeft);
    addResizePoint(bottomRight);

    leftLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
    leftLabel.setAlign(Text.Align.HCENTER);
    leftLabel.setOutline(Outline.ROUNDED);
    rightLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
    rightLabel.setAlign(Text.Align.HCENTER);
    rightLabel.setOutline(Outline.ROUNDED);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point point) {
      // If a handle claims the click, the grid's own items are not added.
      if (handleContextMenu(menu, point)) return;
      addDefaultItems(menu);

      addActionItem(menu, Action.SHOW_INFO);
      addActionItem(menu, Action.SHOW_RATIO_GRID);
      // Inverting only makes sense while the level grid is shown, so the item is offered only
      // then.
      if (getSettings().isShowGrid()) {
          addActionItem(menu, Action.INVERT_GRID);
      }
      addActionItem(menu, Action.SHOW_FILL);

      Menu settingsMenu = addMenu(menu, "LBL_PREFERENCES");
      addMenuItem(settingsMenu, "RATIO_SETTINGS", (EventHandler<ActionEvent>) event -> showSettingsDialog());
      addSeparator(settingsMenu.getItems());
      addActionItem(settingsMenu, Action.SHOW_LABELS);
      addActionItem(settingsMenu, Action.SHOW_EXT_RATIOS);
      addActionItem(settingsMenu, Action.SHOW_CROSS_GRID);
      addActionItem(settingsMenu, Action.SHOW_TOP_FAN);
      addActionItem(settingsMenu, Action.SHOW_BOTTOM_FAN);
      addActionItem(settingsMenu, Action.SHOW_TOP_ARC);
      addActionItem(settingsMenu, Action.SHOW_BOTTOM_ARC);

      // The superclass items are appended after the grid's own items.
      super.populateContextMenu(menu, point);
  }

  @Override
  public boolean isMovable() { return false; }
  @Override
  public boolean isResizable() { return false; }

  @Override
  protected void drawGrid(Graphics2D g)
  {
    // Fill is painted first so that every line is drawn over it.
    if (getSettings().isFillArea()) {
      g.setPaint(getFillColor());
      g.fill(fillArea);
    }

    g.setStroke(UIUtil.createStroke(getSettings().getLineStyle(), handled));
    g.setPaint(getLineColor());
    
    // gridLines and retracementLines must already be built by recalculate, or iteration fails on
    // null.
    for(Iterator it = gridLines.iterator();it.hasNext();)
      g.draw((Line2D)it.next());

    if (getSettings().isShowHDiv() && mainDiagonal != null)
      g.draw(mainDiagonal);

    if (getSettings().isShowVDiv() && antiDiagonal != null)
      g.draw(antiDiagonal);

    // Cross-grid lines use a very thin solid stroke, whatever line style is set, so they stay
    // lighter than the border.
    g.setStroke(UIUtil.createStroke(LineStyles.VERY_THIN_SOLID_LINE, handled));
    for(Iterator it2 = retracementLines.iterator();it2.hasNext();)
      g.draw((Line2D)it2.next());
    
    super.drawGrid(g);

    // Labels are painted last so they sit above all lines.
    if (isShowLabels())
    {
      leftLabel.paint(g);
      rightLabel.paint(g);
    }
  }
  
  @Override
  public boolean hitTest(double x, double y)
  {
    // Quick reject: any point outside the cached bounds misses, even if a superclass shape lies
    // there.
    if (!getBounds().contains(x, y))
      return false;

    for(Iterator it = gridLines.iterator();it.hasNext();)
    {
      Line2D l = (Line2D)it.next();
      if (l != null) {
        // A point counts as a hit within 6 units of a line; e.g. (50, 3) is a hit on a border from
        // (0,0) to (100,0).
        if (GeometryUtil.distance(x, y, l) < 6)
          return true;
      }
    }
    
    if (isShowLabels()) {
      if (leftLabel.contains(x, y))
        return true;
      else if (rightLabel.contains(x, y))
        return true;
    }
    
    if (getSettings().isShowHDiv() && mainDiagonal != null) {
      if (GeometryUtil.distance(x, y, mainDiagonal) < 6)
        return true;
    }

    if (getSettings().isShowVDiv() && antiDiagonal != null) {
      if (GeometryUtil.distance(x, y, antiDiagonal) < 6)
        return true;
    }

    // Falls back to the superclass test for shapes such as level labels.
    return super.hitTest(x, y);
  }
  
  /** Keeps the corners aligned and the grid at least minWidth by minHeight */
  @Override
  protected void onPointMoved(ResizePoint p)
  {
    super.onPointMoved(p);

    // Each branch clamps the moved corner against the opposite corners, then moves the two
    // adjacent corners to share its x or y. Example: topLeft (100,50), bottomRight (200,100),
    // topRight dragged to (105,95): the height 5 is below 10 so y becomes 90, the width 5 is below
    // 10 so x becomes 110, then topLeft goes to (100,90) and bottomRight to (110,100).
    if (p == topRight)
    {
      double y = (bottomRight.getY() - topRight.getY() < minHeight) ? bottomRight.getY() - minHeight : topRight.getY();
      double x = (topRight.getX() - topLeft.getX() < minWidth) ? topLeft.getX() + minWidth : topRight.getX();

      topRight.setPosition(x, y);
      topLeft.setPosition(topLeft.getX(), y);
      bottomRight.setPosition(x, bottomRight.getY());
    }
    else if (p == topLeft)
    {
      double y = (bottomLeft.getY() - topLeft.getY() < minHeight) ? bottomLeft.getY() - minHeight : topLeft.getY();
      double x = (topRight.getX() - topLeft.getX() < minWidth) ? topRight.getX() - minWidth : topLeft.getX();

      topLeft.setPosition(x, y);
      topRight.setPosition(topRight.getX(), y);
      bottomLeft.setPosition(x, bottomLeft.getY());
    }
    else if (p == bottomLeft)
    {
      double y = (bottomLeft.getY() - topLeft.getY() < minHeight) ? topLeft.getY() + minHeight : bottomLeft.getY();
      double x = (bottomRight.getX() - bottomLeft.getX() < minWidth) ? bottomRight.getX() - minWidth : bottomLeft.getX();

      bottomLeft.setPosition(x, y);
      bottomRight.setPosition(bottomRight.getX(), y);
      topLeft.setPosition(x, topLeft.getY());
    }
    else if (p == bottomRight)
    {
      double y = (bottomRight.getY() - topRight.getY() < minHeight) ? topRight.getY() + minHeight : bottomRight.getY();
      double x = (bottomRight.getX() - bottomLeft.getX() < minWidth) ? bottomLeft.getX() + minWidth : bottomRight.getX();

      bottomRight.setPosition(x, y);
      bottomLeft.setPosition(bottomLeft.getX(), y);
      topRight.setPosition(x, topRight.getY());
    }

    // Shapes are rebuilt only after all corners have been adjusted, so they never reflect a
    // half-moved grid.
    recalculate();
  }

  @Override
  public app.drawing.RatioGrid getSettings() { return (app.drawing.RatioGrid)super.getSettings(); }

  @Override
  public void updateHandles() {
    // Order matters: the anchor corners are refreshed first so the linked corners copy their
    // updated index and value.
    refreshPoints();
    
    topLeft.update();
    bottomRight.update();

    topRight.setIndex(bottomRight.getIndex(getGraph()));
    topRight.setValue(topLeft.getValue(getGraph()));
    topRight.update();
    
    bottomLeft.setIndex(topLeft.getIndex(getGraph()));
    bottomLeft.setValue(bottomRight.getValue(getGraph()));
    bottomLeft.update();

    setEnabled(true);
  }

  @Override
  public void setHighlighted(boolean highlighted)
  {
    // Needs createHandles to have run, since the labels are created there.
    super.setHighlighted(highlighted);
    rightLabel.setBold(highlighted);
    leftLabel.setBold(highlighted);
  }

  @Override
  protected void recalculate()
  {
    // When the graph is hidden, the previous shapes and bounds are kept unchanged.
    if (!getGraph().isVisible()) return;

    shapesValid = true;
    labelsValid = true;
    
    // Width and height are absolute, so they stay positive even if the anchors are swapped.
    double w = Math.abs(bottomRight.getX() - topLeft.getX());
    double h = Math.abs(bottomRight.getY() - topLeft.getY());

    Point2D tl = topLeft.getPoint();
    // tr takes tl's x and bottomRight's y, and bl takes bottomRight's x and tl's y; the later
    // steps use these points as given.
    Point2D tr = createPoint(tl.getX(), bottomRight.getY());
    Point2D bl = createPoint(bottomRight.getX(), tl.getY());
    Point2D br = bottomRight.getPoint();
    
    fillArea = new Rectangle((int)topLeft.getX(), (int)topLeft.getY(), (int)w, (int)h);
    
    gridLines = new ArrayList();
    Line2D line;
    // createLine may return null, so only non-null lines are kept.
    if ((line = createLine(tr, br)) != null) gridLines.add(line);
    if ((line = createLine(tl, bl)) != null) gridLines.add(line);
    if ((line = createLine(tl, tr)) != null) gridLines.add(line);
    if ((line = createLine(bl, br)) != null) gridLines.add(line);

    // These lines are rebuilt only while their flag is on; turning a flag off keeps the old line,
    // which drawGrid and hitTest then skip through the same flag.
    if (getSettings().isShowHDiv())
      mainDiagonal = createLine(GeometryUtil.midpoint(tl, tr), GeometryUtil.midpoint(bl, br));

    if (getSettings().isShowVDiv())
      antiDiagonal = createLine(GeometryUtil.midpoint(tl, bl), GeometryUtil.midpoint(tr, br));

    labelShapes = new ArrayList();

    // y is the extra offset for the top level labels: the height of a sample label plus 2, and
    // only when extended ratios and the bottom fan are both on.
    int y = 0;
    if (getSettings().isShowExtended() && getSettings().isShowBottomFan())
      y = (int)new TextBox(8 + "x" + 8, AppSettings.getRatioLabelFont(), new Insets(1, 3, 1, 1), true).getHeight3() + 2;

    if (getSettings().isShowGrid()) {
      addLevelLabel(tl, tr, w, y, Enums$Align.TOP, false);
      addLevelLabel(tl, br, h, Enums$Align.RIGHT, false, getSettings().isInvertGrid());
    }
    
    // Fan lines run before arc lines because addFanLines can turn on the top-arc flag that
    // addArcLines reads in this same pass.
    addFanLines(tl, bl, tr, br);
    addArcLines(tl, bl, tr, br);
    addRetracementLines(tl, bl, tr, br);
    
    layoutText();

    // Labels are placed after layoutText so their sizes are known when the bounds are merged
    // below.
    positionLabel(leftLabel, topLeft, bottomLeft);
    positionLabel(rightLabel, bottomLeft, bottomRight);    

    Rectangle2D bounds = getBounds();
    if (bounds == null) return;
    
    for(Iterator it = gridLines.iterator();it.hasNext();)
    {
      Line2D l = (Line2D)it.next();
      // Bounds grow to cover each grid line, including fan lines that lie outside the corner
      // rectangle.
      bounds = bounds.createUnion(l.getBounds());
    }
    
    if (isShowLabels())
    {
      // With labels shown, the bounds stretch to the smallest and largest edges of the grid and
      // both labels.
      double x1 = CommonUtil.min(bounds.getX(), leftLabel.getX(), rightLabel.getX());
      double x2 = CommonUtil.max(bounds.getMaxX(), leftLabel.getMaxX(), rightLabel.getMaxX());
      double y1 = CommonUtil.min(bounds.getY(), leftLabel.getY(), rightLabel.getY());
      double y2 = CommonUtil.max(bounds.getMaxY(), leftLabel.getMaxY(), rightLabel.getMaxY());
      bounds = new Rectangle2D.Double(x1, y1, x2-x1, y2-y1);
    }

    setBounds(bounds);
    // The offset is half the final bounds, including any label growth, so it changes whenever
    // labels are shown or hidden.
    setOffsetValue(-1*bounds.getWidth()/2.0, -1*bounds.getHeight()/2.0);
  }
  
  /**
   * Builds the cross grid: the two corner-to-corner lines, then four lines for each default ratio
   * below 1. Example with tl (0,0), br (200,100), bl (200,0) and ratio 0.5: (100,0)-(200,50),
   * (100,0)-(0,50), (0,50)-(100,100) and (200,50)-(100,100).
   */
  protected void addRetracementLines(Point2D tl, Point2D bl, Point2D tr, Point2D br) {
      // The list is replaced on every pass, so it is empty whenever the cross grid is off.
      retracementLines = new ArrayList();
      if (getSettings().isShowCrossGrid()) {
        double width = br.getX() - tl.getX();
        double height = br.getY() - tl.getY();
        ArrayList lst = new ArrayList();
        // Ratios of 1 or more are dropped because they would fall on or outside the rectangle's
        // edges.
        for(RatioLevel rl : (java.util.Collection<RatioLevel>)getSettings().getDefaultRatios())
          if (rl.getRatio() < 1.0)
            lst.add(rl.getRatio());

        Line2D line = createLine(tl, br);
        if (line != null)
          retracementLines.add(line);
        line = createLine(tr, bl);
        if (line != null)
          retracementLines.add(line);

        for(Iterator it = lst.iterator();it.hasNext();) {
          Double rl = (Double)it.next();
          line = createLine(createPoint(tl.getX() + rl*width, tl.getY()), createPoint(br.getX(), br.getY()-rl*height));
          if (line != null)
            retracementLines.add(line);

          line = createLine(createPoint(tl.getX() + rl*width, tl.getY()), createPoint(tl.getX(), tl.getY()+rl*height));
          if (line != null)
            retracementLines.add(line);

          line = createLine(createPoint(tl.getX(), tl.getY()+rl*height), createPoint(br.getX()-rl*width, br.getY()));
          if (line != null)
            retracementLines.add(line);

          line = createLine(createPoint(bl.getX(), br.getY()-rl*height), createPoint(br.getX()-rl*width, br.getY()));
          if (line != null)
            retracementLines.add(line);
        }
      }
  }

  protected void addFanLines(Point2D tl, Point2D tr, Point2D bl, Point2D br)
  {
    Line2D fanLine1 = null, fanLine2 = null;
    
    app.drawing.RatioGrid s = getSettings();

    // Gann or Fibonacci fan levels are chosen by the settings; anyVisible picks which fan builder
    // runs below.
    List fanLevels = getRatiosFor(s.isGannRatio() ? Enums$RatioComponent.GANN_FAN : Enums$RatioComponent.FIB_FAN);
    boolean anyVisible = hasVisibleRatios(fanLevels);

    if (s.isShowTopFan()) {
      fanLine1 = createLine(tl, br);
      if (anyVisible) {
        // Writes to the shared settings: mainDiagonal was already built earlier in recalculate, so
        // this flag only takes effect on the next pass.
        getSettings().setShowHDiv(true);
        addGannFanLine(tl, br, true);
      }
      else {
        getSettings().setShowTopArc(true);
        addFibFanLine(tl, br, true);
      }
    }
    
    if (s.isShowBottomFan()) {
      fanLine2 = createLine(bl, tr);
      if (anyVisible) {
        s.setShowHDiv(true);          
        addGannFanLine(bl, tr, true);
      }
      else {
        s.setShowTopArc(true);
        addFibFanLine(bl, tr, true);
      }
    }
    
    // Fan lines go into gridLines after the fan builders run, so they are drawn and hit-tested
    // with the border.
    if (fanLine1 != null)
      gridLines.add(fanLine1);

    if (fanLine2 != null)
      gridLines.add(fanLine2);

  }

  protected void addArcLines(Point2D tl, Point2D tr, Point2D bl, Point2D br)
  {
    // Arc levels are chosen like the fan levels; height comes from the second and third parameters
    // as named here.
    List retracementLevels = getRatiosFor(getSettings().isGannRatio() ? Enums$RatioComponent.GANN_ARC : Enums$RatioComponent.FIB_ARC);    
    double height = bl.getY() - tl.getY();
    boolean gannLevels = isGannLevels(retracementLevels);
    boolean anyVisible = hasVisibleRatios(retracementLevels);
    
    if (getSettings().isShowTopArc())
    {
        // minVisible counts levels strictly between 0 and 1; it decides whether the crowded levels
        // below are thinned out.
        int minVisible = 0;
        for(Iterator it = retracementLevels.iterator();it.hasNext();) {
          double r = ((ScaleValue)it.next()).value;
          if (r < 1  && r > 0)
            minVisible++;
        }

        for(Iterator it = retracementLevels.iterator();it.hasNext();)
      {
        ScaleValue ratio = (ScaleValue)it.next();
        double r = ratio.value;
        // Levels of 0 or above 1 are skipped, while a level of exactly 1 is still drawn.
        if (r > 1 || r == 0) continue;
        
        if (gannLevels) {
          // With 5 or more inner Gann levels, some are drawn only on tall grids: 0.146 and 0.887
          // need height 400, while 0.5, 0.236 and 0.786 need 200. At height 300, 0.5 is drawn and
          // 0.146 is skipped.
          if (CommonUtil.isOneOf(r, 0.146, 0.236, 0.500, 0.786, 0.887) && minVisible >= 5) {
            if (height >= 400 && CommonUtil.isOneOf(r, 0.146, 0.887))
              addRetracementLine(tl, -height*r, ratio);
            if (height >= 200 && CommonUtil.isOneOf(r, 0.500, 0.236, 0.786))
              addRetracementLine(tl, -height*r, ratio);
          }
          else {
            addRetracementLine(tl, -height*r, ratio);
          }
        }
        else {
          if (anyVisible) {
            // For other levels the same thinning needs 4 inner levels: 0.0625, 0.125 and 0.333
            // need height 200, while 0.25 and 0.75 need 75.
            if (CommonUtil.isOneOf(r, 0.0625, 0.125, 0.25, 0.333, 0.75) && minVisible >= 4)
            {
              if (height >= 200 && CommonUtil.isOneOf(r, 0.0625, 0.125, 0.333))
                addRetracementLine(tl, -height*r, ratio);
              if (height >= 75 && CommonUtil.isOneOf(r, 0.250, 0.75))
                addRetracementLine(tl, -height*r, ratio);
            }          
            else {
              addRetracementLine(tl, -height*r, ratio);
            }
          }
          else {
            addRetracementLine(tl, -height*r, ratio);
          }
        }        
      }
    }
    
    // Mirrors the top arcs, but each offset goes downward from bl.
    if (getSettings().isShowBottomArc())
    {
        int minVisible = 0;
        for(Iterator it = retracementLevels.iterator();it.hasNext();) {
          double r = ((ScaleValue)it.next()).value;
          if (r < 1  && r > 0)
            minVisible++;
        }

      for(Iterator it = retracementLevels.iterator();it.hasNext();)
      {
        ScaleValue ratio = (ScaleValue)it.next();
        double r = ratio.value;
        if (r > 1 || r == 0) continue;
        
        if (gannLevels) {
          if (CommonUtil.isOneOf(r, 0.146, 0.236, 0.500, 0.786, 0.887) && minVisible >= 5) {
            if (height >= 400 && CommonUtil.isOneOf(r, 0.146, 0.887)) {
              addRetracementLine(bl, height*r, ratio);
            }
            if (height >= 200 && CommonUtil.isOneOf(r, 0.500, 0.236, 0.786)) {
              addRetracementLine(bl, height*r, ratio);
            }
          }
          else {
            addRetracementLine(bl, height*r, ratio);
          }
        }
        else {
          if (anyVisible) {
            if (CommonUtil.isOneOf(r, 0.0625, 0.125, 0.25, 0.333, 0.75) && minVisible >= 4)
            {
              if (height >= 200 && CommonUtil.isOneOf(r, 0.0625, 0.125, 0.333)) {
                addRetracementLine(bl, height*r, ratio);
              }
              if (height >= 75 && CommonUtil.isOneOf(r, 0.250, 0.750)) {
                addRetracementLine(bl, height*r, ratio);
              }
            }
            else {
              addRetracementLine(bl, height*r, ratio);
            }
          }
          else {
            addRetracementLine(bl, height*r, ratio);
          }
        }
      }
    }
  }

  @Override
  public DrawingSettings getSettingsModel() { return getSettings(); }

  /**
   * Used by the context-menu handler to open the settings dialog.
   */
  private void showSettingsDialog() {
      openSettings();
  }
}
