/*
 * Draws a wave ratio on a chart. It shows horizontal level lines projected from the origin point
 * by ratios of the move between points C and D, a vertical bracket with arrows spanning those
 * levels, and a bracket at D showing the C and D values and their difference. It can also show
 * typical, warning and invalid range bars and a title label. update() rebuilds every shape, the
 * level components, the four handle positions and the overall bounds from the current points and
 * settings, and paint() and containsPoint() read what it left behind. Dragging a handle goes
 * through isOwnPoint(), which writes new offsets, width or left edge into the ratio settings for
 * the next update() to turn into geometry.
 */
package app.wave;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$WaveLabelLocation;
import com.melsanex.platform.common.Enums$WaveType;
import app.drawing.FibonacciBase;
import app.drawing.RatioLevel;
import app.drawing.WaveRatioSettings;
import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.databean.EWSettings;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.ShapeComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing figure which renders Wave Ratios.
 */
public class RatioFigure extends AbstractFigureComponent {
  /**
   * Ratio settings, read for display options and written by handle drags. Cleared by dispose(),
   * and paint() and containsPoint() check for that.
   */
  private WaveRatioSettings ratio;
  /**
   * origin is where levels are measured from, and pivot gives the x position and direction. waveC
   * and waveD give the move length each ratio scales and carry the retrace bracket.
   */
  private WavePoint pivot, origin, waveC, waveD;
  /**
   * Title label showing the ratio type name, placed last in update() beside, above or below the
   * levels.
   */
  private TextBox priceLabel;

  /**
   * Vertical bars 10 px wide just right of the pivot. Each is null when its level is unset.
   */
  private Rectangle2D typicalRange, warningRange, invalidRange;
  /**
   * Vertical bracket from the origin to the far end of the levels, clipped to the plot bounds.
   */
  private Line2D fibLine;
  private Polygon topArrow, bottomArrow;

  /**
   * -1 marks an unset level. update() then drops the matching bar, and isDraggable() reads these
   * markers.
   */
  private double rangeLow = -1, rangeHigh = -1;
  private double warningLevel = -1, invalidLevel = -1;

  /**
   * Bracket at waveD's x spanning the C and D prices, with arrowheads and the three labels below.
   */
  private Line2D retraceLine;
  private Polygon retraceTopArrow, retraceBottomArrow;
  private TextBox pointDLabel;
  private TextBox pointCLabel;
  private TextBox diffLabel;

  /**
   * Handles at the left end of the first and last level lines; dragging them sets the ratio's left
   * offset.
   */
  private ResizePoint firstHandle,  lastHandle;
  private SyneRelComponent wave;
  /**
   * Handles at the right end of the first and last level lines; dragging them sets the start or
   * end offset and the width.
   */
  private ResizePoint topHandle, bottomHandle;
  /**
   * Ratios that decide label colours in addLevelLabel: the first entry gets primary colours, the
   * rest secondary.
   */
  private double[] levels;
  private int levelCount;

  /**
   * Creates the labels and handles once and attaches them to the wave. Their text and positions,
   * and the level shapes, are filled in by update().
   */
  public RatioFigure(WaveRatioSettings ratio, WavePoint origin, WavePoint pivotPoint, WavePoint waveC, WavePoint waveD, double[] levels) {
    this.ratio = ratio;
    pivot = pivotPoint;
    wave = pivot.getWave();
    this.origin = origin;
    this.waveC = waveC;
    this.waveD = waveD;
    this.levels = levels;

    Insets measureMargin = new Insets(1, 3, 1, 2);
    Insets margin = new Insets(0,0,0,0);
    // The C, D and difference labels use the source line colour as background; only the difference
    // label keeps a border.
    pointDLabel = new TextBox("", AppFonts.footnoteFont11(), margin, true);
    wave.attach(pointDLabel);
    pointDLabel.setBordered(false);
    pointDLabel.setBackgroundColor(wave.getColors().RATIO_SRC_LINE);
    pointCLabel = new TextBox("", AppFonts.footnoteFont11(), margin, true);
    wave.attach(pointCLabel);
    pointCLabel.setBordered(false);
    pointCLabel.setBackgroundColor(wave.getColors().RATIO_SRC_LINE);
    diffLabel = new TextBox("", AppFonts.noteFont11(), new Insets(1,2,1,2), true);
    wave.attach(diffLabel);
    diffLabel.setBackgroundColor(wave.getColors().RATIO_SRC_LINE);
    diffLabel.setBorderColor(wave.getColors().RATIO_SRC_LINE);

    // Build label
    priceLabel = new TextBox(ratio.getRatioType().toString(), AppFonts.emphasisFont12());
    wave.attach(priceLabel);
    // Measured once here, since this class never changes its text, the ratio type name, after
    // construction.
    priceLabel.setTextWidth(200);
    priceLabel.measureText();

    // update() places all four handles on the level lines.
    topHandle = new ResizePoint(ResizePoint.ResizeType.GENERIC, wave, ResizePoint.PointType.YELLOW);
    bottomHandle = new ResizePoint(ResizePoint.ResizeType.GENERIC, wave, ResizePoint.PointType.YELLOW);
    firstHandle = new ResizePoint(ResizePoint.ResizeType.GENERIC, wave, ResizePoint.PointType.YELLOW);
    lastHandle = new ResizePoint(ResizePoint.ResizeType.GENERIC, wave, ResizePoint.PointType.YELLOW);
    wave.addResizePoints(new ResizePoint[] {topHandle, bottomHandle, firstHandle, lastHandle});
    // The base class disposes the figure through its own names for the wave, handles and levels
    component = wave; resizePoint = topHandle; anchor = bottomHandle; ratios = levels;
  }
  
  /**
   * Uses the pivot's previous point as the origin the levels are measured from.
   */
  public RatioFigure(WaveRatioSettings ratio, WavePoint pivotPoint, WavePoint waveC, WavePoint waveD, double[] levels) {
    this(ratio, pivotPoint.getPreviousPoint(), pivotPoint, waveC, waveD, levels);
  }

  @Override
  public void dispose() {
    super.dispose();
    // Labels are destroyed before their references are cleared. From then on paint() stops at its
    // ratio null check.
    if (priceLabel != null) priceLabel.destroy();
    if (pointDLabel != null) pointDLabel.destroy();
    if (diffLabel != null) diffLabel.destroy();
    if (pointCLabel != null) pointCLabel.destroy();

    pointCLabel = null;
    diffLabel = null;
    pointDLabel = null;
    priceLabel = null;
    retraceTopArrow = null;
    retraceBottomArrow = null;
    topArrow = null;
    bottomArrow = null;
    retraceLine = null;
    fibLine = null;
    warningRange = null;
    typicalRange = null;
    invalidRange = null;
    origin = null;
    pivot = null;
    waveC = null;
    waveD = null;
    ratio = null;

    // Only the first and last handles are removed here, since the top and bottom handles were
    // handed to the base class as resizePoint and anchor. This must run before wave is cleared,
    // because removal goes through the wave.
    if (firstHandle != null) { wave.removeResizePoint(firstHandle); firstHandle.destroy(); } firstHandle = null;
    if (lastHandle != null) { wave.removeResizePoint(lastHandle); lastHandle.destroy(); } lastHandle = null;
    wave = null;
  }

  @Override
  public Enums$Coordinate getCoordinateType() {
    return pivot.getType().coordinate;
  }
  
  @Override
  public boolean isOwnPoint(ResizePoint pt) {
    if (!CommonUtil.isOneOf(pt, new Object[] {topHandle, bottomHandle, firstHandle, lastHandle})) return false;
    // diff is the origin-to-pivot height, signed by the pivot's direction. It matches the height h
    // used by placeLevels.
    double diff = pivot.getY() - origin.getY();
    if (pivot.isRising()) diff = origin.getY() - pivot.getY();

    double price = pt.getY();
    // The bottom handle's distance past the pivot, away from the origin, becomes the end offset as
    // a fraction of that height. Example: height 100 px and the handle 25 px past the pivot give
    // 0.25, so levels up to 125 px from the origin show. Negative results clamp to 0.
    if (pt == bottomHandle) {
      double move = pt.getY() - pivot.getY();
      if (pivot.isRising()) move = pivot.getY() - pt.getY();
      double offset = move / diff;
      if (offset < 0) offset = 0;
      ratio.setEndOffset(offset);
    }
    else if (pt == topHandle) {
      double move = pivot.getY() - pt.getY();
      if (pivot.isRising()) move = pt.getY() - pivot.getY();
      double offset = move / diff;
      if (offset > 1) offset = 1;
      if (offset < 0) offset = 0;
      ratio.setStartOffset(offset);
    }

    // Right-side handles set the width from the pivot, never below getLabelOffset(). The handle
    // keeps the dragged price and moves to the resulting x.
    if (pt == bottomHandle || pt == topHandle) {
      diff = pt.getX() - pivot.getX();
      if (diff < getLabelOffset()) {
        diff = getLabelOffset();
      }

      pt.setPosition(pivot.getX() + diff, price);
      ratio.setWidth((int)diff);
    }
    else {
      // Left-side handles set where the level lines start relative to the pivot, with no minimum.
      diff = pt.getX() - pivot.getX();
      pt.setPosition(pivot.getX() + diff, price);
      ratio.setRatioLeft((int)diff);
    }
    return true;
  }
  
  public WaveRatioSettings getRatio() {
    return ratio;
  }

  @Override
  public void paint(Graphics2D gc) {
    // ratio is null after dispose(), so a disposed figure paints nothing.
    if (ratio == null) return;
    if (!ratio.isVisible() && !ratio.isPinned()) return;

    // Draw order sets what ends up on top: brackets first, then range bars, then level lines, then
    // the title label.
    if (ratio.isLines()) {
      
      // Paint Retrace
      if (retraceLine != null) {
        // Ticks 18 px wide mark both ends of the clipped retrace line at waveD's x.
        int x = (int)waveD.getX();
        int y1 = (int)retraceLine.getY1();
        int y2 = (int)retraceLine.getY2();
        gc.setStroke(LineStyles.RATIO_LINE);
        gc.setColor(wave.getColors().RATIO_SRC_LINE);
        gc.draw(retraceLine);
        gc.setStroke(LineStyles.RATIO_TOP_LINE);
        gc.drawLine(x-9, y1, x+9, y1);
        gc.drawLine(x-9, y2, x+9, y2);
        if (retraceTopArrow != null) gc.fill(retraceTopArrow);
        if (retraceBottomArrow != null) gc.fill(retraceBottomArrow);

        // Retrace point labels
        diffLabel.paint(gc);
        pointCLabel.paint(gc);
        pointDLabel.paint(gc);
      }
      
      // Paint vertical line with top/bottom lines
      if (fibLine != null && pivot != null) {
        int x = (int) pivot.getX();
        int y1 = (int)fibLine.getY1();
        int y2 = (int)fibLine.getY2();
        gc.setStroke(LineStyles.RATIO_LINE);
        gc.setColor(wave.getColors().RATIO_FIB_LINE);
        gc.draw(fibLine);
        gc.setStroke(LineStyles.RATIO_TOP_LINE);
        
        int newX = x;
        // Same placement as fibX in update(): width + 5 right of the pivot, kept 5 px inside the
        // plot and never left of the pivot. Both must stay in step or the ticks leave the line.
        // Example: pivot x 700, width 120 and plot edge 800 give 825, clamped to 795.
        if(ratio.isRangeRight()) {
          newX = x + ratio.getWidth() + 5;
          int maxX = (int) ((Graph)pivot.getWave().getComponent()).getPlotBounds().getMaxX();
          if (newX + 5 > maxX) {
            newX = maxX - 5;
          }
          if (newX < x) { // don't draw to left of pivot point
            newX = x;
          }
        }
        gc.drawLine(newX-9, y1, newX+9, y1);
        gc.drawLine(newX-9, y2, newX+9, y2);
        if (topArrow != null) gc.fill(topArrow);
        if (bottomArrow != null) gc.fill(bottomArrow);
      }
    }
    
    /*
     * Paint ranges
     */
    if (ratio.isRange()) {
      // Bars are filled typical, warning, then invalid, so later bars cover earlier ones where
      // they overlap.
      if (typicalRange != null) {
        gc.setColor(wave.getColors().RATIO_TYPICAL_RANGE);
        gc.fill(typicalRange);
      }
      if (warningRange != null) {
        gc.setColor(wave.getColors().RATIO_WARNING_RANGE);
        gc.fill(warningRange);
      }
      if (invalidRange != null) {
        gc.setColor(wave.getColors().RATIO_INVALID_RANGE);
        gc.fill(invalidRange);
      }
    }

    // Paint the Fibonacci levels
    List<ShapeComponent> comps = components;
    if (!CommonUtil.isEmpty(comps)) {
      for (ShapeComponent c : comps) c.paint(gc);
    }

    // Paint the label
    if (ratio.isLabel() && priceLabel != null) {
      priceLabel.paint(gc);
    }
  }

  @Override
  public boolean containsPoint(double x, double y) {
    WaveRatioSettings r = ratio;
    // Checks run cheapest first: the bounds from update() reject, then lines within 6 px, labels,
    // level lines, range bars and the title. Line, bar and title parts count only when their
    // display option is on.
    if (bounds == null || r == null) return false;
    if (!r.isVisible() && !r.isPinned()) return false;
    if (!bounds.contains(x, y)) return false;
    
    if (r.isLines()) {
      if (fibLine != null && GeometryUtil.distance(x, y, fibLine) < 6) return true;
      if (retraceLine != null && GeometryUtil.distance(x, y, retraceLine) < 6) return true;
      if (pointDLabel.contains(x, y)) return true;
      if (pointCLabel.contains(x, y)) return true;
      if (diffLabel.contains(x, y)) return true;
    }
    
    List<ShapeComponent> comps = components;
    if (!CommonUtil.isEmpty(comps)) {
      for(ShapeComponent c : comps) {
        if (c.contains(x, y)) return true;
      }
    }
    
    if (r.isRange()) {
      if (warningRange != null && warningRange.contains(x, y)) return true;
      if (invalidRange != null && invalidRange.contains(x, y)) return true;
      if (typicalRange != null && typicalRange.contains(x, y)) return true;
    }
    if (r.isLabel() && priceLabel.contains(x, y)) return true;
    return false;
  }

  private boolean isInverted() {
    // Returns waveD's direction, reversed when waveD is of type FOUR and waveC of type ORIGIN_M.
    if (waveD.getType() == Enums$WaveType.FOUR && waveC.getType() == Enums$WaveType.ORIGIN_M) return !waveD.isRising();
    return waveD.isRising();
  }

  @Override
  public void update() {
    Graph g = (Graph)pivot.getWave().getComponent();
    // Get diff between the two points
    double diff = waveC.getY() - waveD.getY();
    double valueDiff = waveD.getValue() - waveC.getValue();
    double tVal = waveC.getY();
    double time = pivot.getX();
    double rangeLimit = Double.MIN_VALUE;
    if (pivot.isRising()) {
      rangeLimit = Double.MAX_VALUE;
    }
    // Adjust the diff if this is an inverted move (down to up or up to down)
    if (pivot.isRising() != isInverted()) {
      diff *= -1;
      valueDiff *= -1;
      tVal = waveD.getY();
    }

    double startPrice = origin.getY();
    
    // Add the warning/invalid/typical ranges
    if (rangeHigh != -1) {
      // The typical bar spans rangeLow to rangeHigh of the move from the origin. Example: origin y
      // 400, diff 100 and range 0.618 to 1.0 give y 338.2 to 300, a bar 38.2 px tall starting at y
      // 300.
      double y1 = (startPrice+rangeLow*diff*-1);
      double y2 = (startPrice+rangeHigh*diff*-1);
      double y3 = Math.min(y1, y2);
      double height = Math.abs(y2-y1);
      typicalRange = new Rectangle2D.Double(time+4, y3, 10, height);
      if (pivot.isRising()) {
        if (rangeLimit > y2) rangeLimit = y2;
      } else {
        if (rangeLimit < y2) rangeLimit = y2;
      }
    }
    else
      typicalRange = null;

    if (warningLevel != -1) {
      // The warning level is measured from tVal, C's or D's y, but the bar is drawn from that
      // point back to the origin.
      double y1 = tVal + (warningLevel*diff*-1);
      double y2 = Math.min(startPrice, y1);
      double height = Math.abs(y1 - startPrice);
      warningRange = new Rectangle2D.Double(time+4, y2, 10, height);
      if (pivot.isRising()) {
        if (rangeLimit > y1) rangeLimit = y1;
      } else {
        if (rangeLimit < y1) rangeLimit = y1;
      }
    }
    else
      warningRange = null;

    if (invalidLevel != -1) {
      double y1 = tVal + (invalidLevel*diff*-1);
      double y2 = Math.min(startPrice, y1);
      double height = Math.abs(y1 - startPrice);
      invalidRange = new Rectangle2D.Double(time+4, y2, 10, height);
      if (pivot.isRising()) {
        if (rangeLimit > y1) rangeLimit = y1;
      } else {
        if (rangeLimit < y1) rangeLimit = y1;
      }
    }
    else
      invalidRange = null;

    int width = ratio.getWidth();
    List<ShapeComponent> fList = new ArrayList<>();
    int graphMaxX = (int)g.getPlotBounds().getMaxX();
    int right = (int)pivot.getX() + width;
    int left = (int)pivot.getX() + ratio.getRatioLeft();
    // Reserves room for the title when it sits to the right of the levels.
    int labelLoc = AppSettings.getSettings().getWaveLabelLocation() == Enums$WaveLabelLocation.RIGHT ? (int)priceLabel.getWidth()+5 : 0;
    // Pulls the right end in so the levels and a right-side title fit the plot, but never nearer
    // than getLabelOffset() to the left end. Example: plot edge 800, pivot x 700, width 120, title
    // 60 px wide: 820 + 65 + 5 is over 800, so right becomes 730, then 760 from the 60 px minimum
    // when ratioLeft is 0.
    if (graphMaxX < right + labelLoc + 5) {
      right = graphMaxX - labelLoc - 5;
      if (right < left + getLabelOffset()) right = left + getLabelOffset();
    }
    
    // Far end of the levels as returned by placeLevels; with no levels it is the pivot's y.
    double lowItem = placeLevels(fList, diff, valueDiff, (int)origin.getY(), left, right);

    double minItem = CommonUtil.min(origin.getY(), pivot.getY());
    double maxItem = CommonUtil.max(new double[] {origin.getY(), pivot.getY()});

    // With levels, the bracket runs from the origin to that far end, stretched to reach the pivot
    // if the levels stop short of it. Otherwise it spans origin to pivot.
    if (!CommonUtil.isEmpty(fList)) {
      minItem = CommonUtil.min(startPrice, lowItem);
      maxItem = CommonUtil.max(new double[] {startPrice, lowItem});
      if (pivot.isRising() && minItem > pivot.getY()) minItem = pivot.getY();
      else if (!pivot.isRising() && maxItem < pivot.getY()) maxItem = pivot.getY();
    }

    double fibX = time;
    if(ratio.isRangeRight()) {
      fibX = time + width + 5;
      if (fibX + 5 > graphMaxX) {
        fibX = graphMaxX - 5;
      }
      if (fibX < time) { // don't draw range to left of pivot point
        fibX = time;
      }
    }
    fibLine = GeometryUtil.clipLine(fibX, minItem, fibX, maxItem, g.getPlotBounds());
    // Arrowheads use the unclipped ends, pointing up at the top and down at the bottom.
    topArrow = UIUtil.createArrow(UIUtil.ARROW_HEAD, -Math.PI/2, fibX, minItem);
    bottomArrow = UIUtil.createArrow(UIUtil.ARROW_HEAD, Math.PI/2, fibX, maxItem);

    // Tick extent of the vertical bracket, used only for the bounds below.
    double x1 = fibX - 9;
    double x2 = fibX + 9;

    double sy = Math.min(waveC.getY(), waveD.getY());
    double ey = Math.max(waveC.getY(), waveD.getY());
    double sx = waveD.getX();
    retraceLine = GeometryUtil.clipLine(sx, sy, sx, ey, g.getPlotBounds());
    retraceTopArrow = UIUtil.createArrow(UIUtil.ARROW_HEAD, -Math.PI/2, sx, sy);
    retraceBottomArrow = UIUtil.createArrow(UIUtil.ARROW_HEAD, Math.PI/2, sx, ey);

    double retraceDiff = Math.abs(waveC.getValue() - waveD.getValue());
    diffLabel.setText(g.getFormatter().format(retraceDiff));
    diffLabel.setTextWidth(200);
    diffLabel.measureText();
    pointCLabel.setText(g.getFormatter().format(waveC.getValue()));
    pointCLabel.setTextWidth(200);
    pointCLabel.measureText();
    pointDLabel.setText(g.getFormatter().format(waveD.getValue()));
    pointDLabel.setTextWidth(200);
    pointDLabel.measureText();
    // The difference label is centred on the retrace line. The C and D labels sit 6 px right of it
    // between the two points: the upper point's label below it, the lower point's label above it.
    diffLabel.setLocation(sx - diffLabel.getWidth()/2, sy + (ey - sy)/2 - diffLabel.getHeight()/2);
    if (waveC.getY() < waveD.getY()) {
      pointCLabel.setLocation(sx+6, waveC.getY()+2);
      pointDLabel.setLocation(sx+6, waveD.getY()-pointDLabel.getHeight()-2);
    }
    else {
      pointCLabel.setLocation(sx+6, waveC.getY()-pointCLabel.getHeight()-2);
      pointDLabel.setLocation(sx+6, waveD.getY()+2);
    }
    
    if (!CommonUtil.isEmpty(fList)) {
      // Handles sit on the first and last level lines. The top one is pulled back to the origin or
      // pivot when it lies beyond; only the first matching test in the chain applies.
      double topItem = fList.get(0).getCenterY();
      
      if (origin.isRising() && topItem < origin.getY()) topItem = origin.getY();
      else if (!origin.isRising() && topItem > origin.getY()) topItem = origin.getY();
      else if (pivot.isRising() && topItem < pivot.getY()) topItem = pivot.getY();
      else if (!pivot.isRising() && topItem > pivot.getY()) topItem = pivot.getY();

      // Right handles go at pivot x plus width, kept 5 px inside the plot. The getLabelOffset()
      // minimum wins, so they can pass the edge on a narrow plot.
      double x = pivot.getX() + width;
      if (x + 5 > graphMaxX) {
        x = graphMaxX - 5;
      }
      if (x < time + getLabelOffset()) {
        x = time + getLabelOffset();
      }
      topHandle.setPosition(x, topItem);
      firstHandle.setPosition(pivot.getX() + ratio.getRatioLeft(), topItem);

      // A last level on the origin side of the pivot puts the bottom handle on the pivot instead.
      double bottomItem = fList.get(fList.size()-1).getCenterY();
      if (pivot.isRising() && bottomItem > pivot.getY()) bottomItem = pivot.getY();
      else if (!pivot.isRising() && bottomItem < pivot.getY()) bottomItem = pivot.getY();

      bottomHandle.setPosition(x, bottomItem);
      lastHandle.setPosition(pivot.getX() + ratio.getRatioLeft(), bottomItem);
    }
    else {
      // With no levels, all four handles collapse onto the pivot's y.
      topHandle.setPosition(pivot.getX() + width, pivot.getY());
      bottomHandle.setPosition(pivot.getX() + width, pivot.getY());
      firstHandle.setPosition(pivot.getX() + ratio.getRatioLeft(), pivot.getY());
      lastHandle.setPosition(pivot.getX() + ratio.getRatioLeft(), pivot.getY());
    }

    // Must be set before the title placement below, which reads it through getUpperComponent() and
    // getLowerComponent().
    components = fList;

    // Place the label last so that it can be moved if it is off the screen
    double y;

    // RIGHT puts the title level with the top of the lowest level for a rising pivot, or of the
    // highest level otherwise, shifted left to fit but not left of the pivot or of right + 5.
    // TOP_BOTTOM puts it below the lowest or above the highest level, right-aligned to the width.
    switch(AppSettings.getSettings().getWaveLabelLocation()) {
      case RIGHT:
        if (pivot.isRising()) {
          ShapeComponent s = getLowerComponent();
          if (s != null) y = s.getBounds().getY();
          else y = topHandle.getY();
        }
        else {
          ShapeComponent s = getUpperComponent();
          if (s != null) y = s.getBounds().getY();
          else y = topHandle.getY();
        }
        priceLabel.setLocation(pivot.getX() + (width + 5), y);
        if (priceLabel.getMaxX() > graphMaxX - 5) {
          double x = graphMaxX - priceLabel.getWidth() - 5;
          if (x < pivot.getX()) x = pivot.getX();
          if (x < right + 5) x = right + 5;
          priceLabel.setLocation(x, y);
        }
        break;
      case TOP_BOTTOM:
        if (pivot.isRising()) {
          ShapeComponent s = getLowerComponent();
          if (s != null) y = s.getBounds().getMaxY() + 2;
          else y = topHandle.getY() + 8;
        }
        else {
          ShapeComponent s = getUpperComponent();
          if (s != null) y = s.getBounds().getY() - priceLabel.getHeight() - 2;
          else y = topHandle.getY() - priceLabel.getHeight() - 8;
        }
        int l = (int) (width - priceLabel.getWidth());
        priceLabel.setLocation(pivot.getX() + l, y);
        if (priceLabel.getMaxX() > graphMaxX - 5) {
          double x = graphMaxX - priceLabel.getWidth() - 5;
          if (x < pivot.getX()) x = pivot.getX();
          priceLabel.setLocation(x, y);
        }
      default:
    }

    // Bounds cover both brackets with their 9 px ticks, the shown range bars, every level and, if
    // shown, the title, so containsPoint() can reject early.
    double by1 = Math.min(minItem, sy);
    double by2 = Math.max(maxItem, ey);
    double bx1 = Math.min(x1, sx - 9);
    double bx2 = Math.max(x2, sx + 9);

    // Add the typical, warning, and invalid ranges in
    if (ratio.isRange()) {
      if (warningRange != null) {
        by1 = Math.min(by1, warningRange.getY());
        by2 = Math.max(by2, warningRange.getMaxY());
        bx1 = Math.min(bx1, warningRange.getX());
        bx2 = Math.max(bx2, warningRange.getMaxX());
      }
      if (invalidRange != null) {
        by1 = Math.min(by1, invalidRange.getY());
        by2 = Math.max(by2, invalidRange.getMaxY());
        bx1 = Math.min(bx1, invalidRange.getX());
        bx2 = Math.max(bx2, invalidRange.getMaxX());
      }
      if (typicalRange != null) {
        by1 = Math.min(by1, typicalRange.getY());
        by2 = Math.max(by2, typicalRange.getMaxY());
        bx1 = Math.min(bx1, typicalRange.getX());
        bx2 = Math.max(bx2, typicalRange.getMaxX());
      }
    }

    // Ensure all fibonacci lines are within the bounds
    for(ShapeComponent c : fList) {
      Rectangle2D r = c.getBounds();
      if (bx1 > r.getX()) bx1 =  r.getX();
      if (bx2 < r.getMaxX()) bx2 = r.getMaxX();
      if (by1 > r.getY()) by1 =  r.getY();
      if (by2 < r.getMaxY()) by2 = r.getMaxY();
    }

    // Now set the overall bounds of the object
    bounds = new Rectangle2D.Double(bx1, by1, bx2 - bx1, by2 - by1);

    if (ratio.isLabel()) {
      bounds = bounds.createUnion(priceLabel.getBounds());
    }
  }

  /**
   * Values are ratios of the move; a high of -1 turns the typical bar off. Takes effect at the
   * next update().
   */
  public void setRange(double low, double high) {
    rangeLow = low;
    rangeHigh = high;
  }
  
  /**
   * -1 turns the warning bar off; takes effect at the next update().
   */
  public void setWarningLevel(double level) {
    warningLevel = level;
  }
  
  public void setInvalidLevel(double level) {
    invalidLevel = level;
  }
  
  @Override
  public boolean isDraggable() {
    // Draggable only while at least one bar level is set.
    return warningLevel != -1 || invalidLevel != -1 || rangeHigh != -1;
  }
  
  /**
   * Places the ratio levels that lie within the start and end offsets of the ratio
   * and returns the position at which the placed levels end.
   */
  /** The label of a level: its ratio in percent, e.g. 61.8%. */
  private String placeLevels_formatValue(Double d) {
    return formatValue(d * 100) + "%";
  }

  /**
   * Levels go in two passes, ratios up to 1 and then above 1. Each is shown only if its projected
   * distance diff times d lies between startBound and endBound. The first ratio past endBound ends
   * placement, returning the last placed level's y, or the origin's y if none was placed.
   */
  protected double placeLevels(List fList, double fDiff, double valDiff, int start, int x, int right) {

    double diff = Math.abs(fDiff);
    // Moves under 20 px show no levels, and neither does an empty list; both cases return the
    // pivot's y.
    if (diff < 20) {
      return pivot.getY();
    }

    List<Double> ratios = ratio.getLevels();
    if (CommonUtil.isEmpty(ratios)) {
      return pivot.getY();
    }

    double adjDiff = fDiff;
    levelCount = 0;
    double lastRatio = 0;

    // Count the ratios below 1 and between 1 and 2
    int fCount = 0;
    int eCount = 0;
    // h is the origin-to-pivot height; the start and end offsets trim or extend the band of shown
    // levels around it.
    double h = Math.abs(pivot.getY() - origin.getY());
    double startBound = h - h * ratio.getStartOffset();
    double endBound = h + h * ratio.getEndOffset();
    double orig = origin.getY();

    // These counts decide whether the minor ratios are thinned out below.
    for (Double d : ratios) {
      if (d < 1) fCount++;
      else if (d > 1 && d < 2) eCount++;
    }

    for (Double d : ratios) {
      // Stops at the first ratio above 1, so the list must be in ascending order. A ratio of
      // exactly 1 is placed here and skipped in the second pass.
      if (d > 1) break;
      if (diff * d < startBound) continue;
      boolean ok = false;
      // When five or more ratios lie below 1, the listed minor ones show only on moves of at least
      // 100 px.
      if (CommonUtil.isOneOf(d, new Object[] {0.146, 0.236, 0.5, 0.707, 0.786, 0.887}) && fCount >= 5) {
        if (diff >= 100) ok = true;
      }
      else ok = true;

      if (ok) {
        // Example: origin y 400, move 100 px, ratios 0.382, 0.618, 1, 1.618 and offsets 0. Both
        // bounds are 100, so 0.382 and 0.618 are skipped, 1 is placed, and 1.618 at 161.8 ends
        // placement, returning 400 - 100 = 300.
        if (diff * d > endBound) {
          return orig - adjDiff * lastRatio;
        }

        addLevelLabel(fList, adjDiff, valDiff, d, placeLevels_formatValue(d), start, x, right);
        lastRatio = d;
      }
    }

    for (Double d : ratios) {
      if (d <= 1) continue;
      if (diff * d < startBound) continue;
      boolean ok = false;
      // Likewise, with four or more ratios between 1 and 2, the listed minor ones need a move of
      // at least 120 px.
      if (CommonUtil.isOneOf(d, new Object[] {1.146, 1.236, 1.5, 1.786, 1.887}) && eCount >= 4) {
        if (diff >= 120) ok = true;
      }
      else ok = true;

      if (ok) {
        if (diff * d > endBound) {
          return orig - adjDiff * lastRatio;
        }
        addLevelLabel(fList, adjDiff, valDiff, d, placeLevels_formatValue(d), start, x, right);
        lastRatio = d;
      }
    }

    // If no ratio passes endBound, the y of the list's last ratio is returned, whether or not it
    // was placed.
    return orig - adjDiff * ratios.get(ratios.size()-1);
  }

  /**
   * Minimum distance from the pivot to the right end of the levels, wider when prices are appended
   * to labels.
   */
  private int getLabelOffset() {
    if (ratio.isPrice()) return 90;
    return 60;
  }

  protected void addLevelLabel(List fList, double fDiff, double valDiff, double v, String label, int origin, int x, int right) {
    Graph g = pivot.getWave().getGraph();
    // The level's y is origin minus move times ratio, truncated to whole pixels. A line clipped
    // fully off the plot adds nothing.
    int y = origin - (int)(fDiff * v);
    Line2D l = GeometryUtil.clipLine(x, y, right, y, g.getPlotBounds());
    if (l == null) return;

    // The price goes in parentheses. On a log axis it is converted back from the level's pixel y;
    // otherwise it is linear. Example: origin value 100, value move 20 and ratio 0.618 give
    // 112.36.
    if (ratio.isPrice()) {
      if (g.getAxis().isLogarithmic())
        label += "(" + g.formatValue(g.yToValue(this.origin.getY()-fDiff*v)) + ")";
      else
        label += "(" + g.formatValue(this.origin.getValue() + valDiff*v) + ")";
    }

    TextBox labelBox = new TextBox(label, AppSettings.getRatioLabelFont(), new Insets(1, 3, 1, 1), true);
    wave.attach(labelBox);
    Rectangle2D labelBounds = labelBox.getBounds();

    boolean customColors = false;
    EWSettings settings = AppSettings.getSettings();
    // A stored setting for this ratio type and value overrides font, colours and line when it is
    // not set to use defaults and that part is enabled.
    RatioLevel fd = settings.findWaveRatio(ratio.getRatioType(), v);
    boolean custom = fd != null && !fd.isUseDefaults();
    if (custom) {
      FontInfo fi = fd.getFontInfo();
      if (fi.isEnabled()) {
        if (fi.getFont() != null) {
          labelBox.setFont(fi.getFont());
          labelBox.setTextWidth(800); // Make sure it is big enough for the font
        }
        labelBox.setTextColor(fi.getBgColor());
        labelBox.setBackgroundColor(fi.getColor());
        customColors = true;
      }
    }
    else if (!CommonUtil.isNullOrEmpty(levels) && settings.is("ratioColors")) {
      if (v == levels[0]) {
        labelBox.setTextColor(wave.getColors().RATIO_PRIMARY_BG);
        labelBox.setBackgroundColor(wave.getColors().RATIO_PRIMARY_FG);
        customColors = true;
      }
      else if (CommonUtil.contains(v, levels)) {
        labelBox.setTextColor(wave.getColors().RATIO_SECONDARY_BG);
        labelBox.setBackgroundColor(wave.getColors().RATIO_SECONDARY_FG);
        customColors = true;
      }
    }

    LineStyle ls = (LineStyle) settings.get("ratioLine");
    Color c = getRatioColor();
    if (custom) if (fd.getLine().isEnabled()) {
      ls = fd.getLine();
      if (ls.getColor() != null) c = ls.getColor();
    }
    
    // Right-aligned to the line's end and centred vertically on it.
    labelBox.setLocation(right - labelBounds.getWidth(), y - labelBounds.getHeight()/2);
    // The level model takes the chosen width and dash as its own enabled line, and an outline
    // style only from a custom setting.
    RatioLevel level = new RatioLevel(v);
    level.setUseDefaults(false);
    level.getLine().setWidth(ls.getWidth());
    level.getLine().setDash(ls.getDash());
    level.getLine().setEnabled(true);
    if (custom) {
      level.setOutlineStyle(fd.getOutlineStyle());
    }
    
    fList.add(new ShapeComponent(wave, l, labelBox, c, level, customColors));
  }
  
  ShapeComponent getUpperComponent() {
    // Level whose top is highest on screen, the earlier one on ties; null when there are no
    // levels.
    List<ShapeComponent> comps = components;
    if(CommonUtil.isEmpty(comps)) return null;
    ShapeComponent up = comps.get(0);
    for (ShapeComponent c : comps) if (c.getTop() < up.getTop()) up = c;
    return up;
  }
  
  ShapeComponent getLowerComponent() {
    // Level whose bottom is lowest on screen, the earlier one on ties; null when there are no
    // levels.
    List<ShapeComponent> comps = components;
    if(CommonUtil.isEmpty(comps)) return null;
    ShapeComponent low = comps.get(0);
    for (ShapeComponent c : comps) if (c.getBottom() > low.getBottom()) low = c;
    return low;
  }
  
  @Override
  public FibonacciBase createModel() {
    // The ratio settings serve as the figure's model.
    return getRatio();
  }

}
