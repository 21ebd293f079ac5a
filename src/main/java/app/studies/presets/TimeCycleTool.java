/*
 * Draws a row of equal half-circle arcs along the chart from two handles: the handle distance is
 * each arc's width, and arcs repeat both ways across the visible area. Dragging a handle carries
 * the other to its y, snaps x to the popup item there and keeps at least ARC_PAD between them;
 * onPointsChanged then rebuilds the hit-test circles, span label, arrows and base line.
 * drawOverlay paints the arcs straight from the handle positions and, when the span exceeds 80 and
 * range display is on, the base line, arrows and label, while hitTestPoints tests those same
 * shapes.
 */
package app.studies.presets;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Size;
import app.drawing.ComponentModel;
import app.drawing.TimeCycle;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import chart.ComponentSettings;
import chart.CycleSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class TimeCycleTool extends LineBasedComponent {
  /**
   * Smallest horizontal distance kept between the handles during a resize drag, in drawing
   * coordinates.
   */
  private static final int ARC_PAD = 20;

  private GraphResizePoint leftHandle, rightHandle;
  private Line2D baseLine;
  private Polygon rightArrow;
  private Polygon leftArrow;
  /**
   * Span label, created in onInit2 and given its text and place in onPointsChanged.
   */
  private TextBox label;

  /**
   * Ellipses matching the drawn arcs, used for hit testing and rebuilt only when the span exceeds
   * 5.
   */
  private List circles;


  public TimeCycleTool(DrawableArea parent) {
    // Default handles lie 150 apart on the same y of 50, placed relative to half the parent's
    // width; parent must be a Graph.
    this((Graph)parent, new Point(parent.getWidth()/2-125, 50), new Point(parent.getWidth()/2+25, 50));
  }

  public TimeCycleTool(Graph parent, Point2D start, Point2D end) {
    this(new TimeCycle(parent.toCoordinate(start), parent.toCoordinate(end)), parent);
  }

  public TimeCycleTool(TimeCycle model, Graph parent) {
    super(model, parent, Enums$Feature.CYCLE);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    // The label exists only once onInit2 has run, hence the null check.
    if(label != null) label.destroy();
    rightHandle = leftHandle = null;
    rightArrow = leftArrow = null;
    baseLine = null;
  }

  /**
   * The settings popup for this tool is a CycleSettings bound to it.
   */
  @Override
  public CycleSettings createPopupMenu() {
    return new CycleSettings(this);
  }

  /** An arrow head of the size pointing in the direction of the angle (radians), its tip at x,y */
  private Polygon createArrow(Enums$Size size, double angle, double x, double y) {
    // Head length per size: TINY 4, SMALL 6, LARGE 12, EXTRA_LARGE 16, any other size 9; MEDIUM,
    // the size onPointsChanged uses, falls to that default.
    int len;
    switch (size) {
      case TINY: len = 4; break;
      case SMALL: len = 6; break;
      case LARGE: len = 12; break;
      case EXTRA_LARGE: len = 16; break;
      default: len = 9; break;
    }
    // The triangle has its tip at the origin and its base len behind it, before UIUtil.createArrow
    // turns it to the angle and moves it to x,y.
    Polygon head = new Polygon(new int[] {0, -len, -len}, new int[] {0, -len / 2, len / 2}, 3);
    return UIUtil.createArrow(head, angle, x, y);
  }

  @Override
  protected void preInit() {
    leftHandle = new GraphResizePoint(this, Enums$Coordinate.LEFT);
    rightHandle = new GraphResizePoint(this, Enums$Coordinate.RIGHT);
    ensureResizePoints();
    addResizePoint(leftHandle);
    addResizePoint(rightHandle);
  }

  @Override
  protected void onInit2() {
    // Only the label's look is set here; its text and position change on every points change.
    label = new TextBox();
    label.setFont(AppFonts.noteFont11());
    label.setFilled(true);
    label.setBordered(true);
    label.setInsets(1, 3, 1, 2);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void populateContextMenu(ContextMenu menu, Point pnt) {
    addCommonItems(menu);
    addActionItem(menu, Action.SHOW_FILL);
    super.populateContextMenu(menu, pnt);
  }

  @Override
  public String getTypeName() {
    return localize("CMP_TIME_CYCLE");
  }

  @Override
  public long getLastTime() {
    // The arcs repeat across the whole chart, so the tool reports the widest possible time range
    // at both ends.
    return Long.MAX_VALUE;
  }

  @Override
  public long getFirstTime() {
    return Long.MIN_VALUE;
  }

  @Override
  public void onResizeDrag(ResizePoint pnt) {
    super.onResizeDrag(pnt);
    // The dragged handle's x first snaps to the popup item at that x, when there is one.
    double gap = ARC_PAD;
    double x = pnt.getX();
    HoverPopupItem item = getGraph().getPopupItemAt((int) x);
    if (item != null) x = item.getPosition().getX();
    pnt.setPosition(x, pnt.getY());

    // Dragging either handle carries the other to the same y, keeping the cycle horizontal; then
    // the gap rule runs. Example: right at 200, left dragged to 190, so x = 180; if the item there
    // sits at 185 and the step is 10, one step gives 175, which is 25 away.
    if (pnt == leftHandle) {
      rightHandle.setPosition(rightHandle.getX(), pnt.getY());
      if (rightHandle.getX() - leftHandle.getX() < gap) {
        x = rightHandle.getX() - gap;
        item = getGraph().getPopupItemAt((int) x);
        if (item != null) x = item.getPosition().getX();
        while (rightHandle.getX() - x < gap) {
          x -= getGraph().getTimeline().getStep();
        }
        pnt.setPosition(x, pnt.getY());
      }
    } else if (pnt == rightHandle) {
      leftHandle.setPosition(leftHandle.getX(), pnt.getY());
      if (rightHandle.getX() - leftHandle.getX() < gap) {
        x = leftHandle.getX() + gap;
        item = getGraph().getPopupItemAt((int) x);
        if (item != null) x = item.getPosition().getX();
        while (x - leftHandle.getX() < gap) {
          x += getGraph().getTimeline().getStep();
        }
        pnt.setPosition(x, pnt.getY());
      }
    }
    onPointsChanged();
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    if (!getBounds().contains(x, y)) return false;

    // Label and base line count as hits only when the span exceeds 80, the width above which
    // drawOverlay can draw them.
    if (rightHandle.getX() - leftHandle.getX() > 80) {
      if (label.contains(x, y)) return true;

      if (baseLine != null) {
        double dist = GeometryUtil.distanceToLine(x, y, baseLine);
        // A point within 6 of the base line counts as a hit.
        if (dist < 6) return true;
      }
    }

    // circles is only built when the span is over 5 px and the graph was ready. If it was never
    // built, it is null here and this loop is skipped.
    if (circles != null) for (Ellipse2D e : (List<Ellipse2D>)circles) {
      if (e.contains(x, y)) return true;
    }
    return super.hitTestPoints(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    TimeCycle model = getModel();
    Rectangle bounds = getGraph().getVisibleRect();

    Stroke s = UIUtil.createStroke(model.getLineStyle(), handled);
    g.setStroke(s);

    g.setColor(getLineColor3());
    int x = (int)leftHandle.getX();
    int max = (int)rightHandle.getX();
    int y = (int)rightHandle.getY();
    // Arc width is the current handle span; the arcs are drawn from the handles directly, not from
    // the cached circles.
    int size = Math.abs(max-x);


    // Draw arcs on both sides of the 1st point
    if (size > 5) {
      // Each step to the right draws the upper half of the circle whose box ends at x. Example:
      // left 100, right 160 gives size 60; the first arc spans 100 to 160, the next 160 to 220.
      while (x < bounds.getMaxX()) {
        x += size;
        // Arcs wholly left of the view are skipped, but x keeps advancing.
        if (x < bounds.getMinX()) continue;
        if (model.isShowFill()) {
          g.setPaint(getFillColor2());
          g.fillArc(x - size, y - size / 2, size, size, 180, -180);
        }
        // With the fill shown and the border hidden, only the fill is painted.
        if (!model.isShowBorder() && model.isShowFill()) continue;
        g.setColor(getLineColor3());
        g.drawArc(x - size, y - size / 2, size, size, 180, -180);
      }
      // Leftward arcs start again from the left handle, so the first one spans 40 to 100 in the
      // example above.
      x = (int)leftHandle.getX();
      while (x > bounds.getMinX()) {
        x -= size;
        if (x > bounds.getMaxX()) continue;
        if (model.isShowFill()) {
          g.setPaint(getFillColor2());
          g.fillArc(x, y - size / 2, size, size, 180, -180);
        }
        if (!model.isShowBorder() && model.isShowFill()) continue;
        g.setColor(getLineColor3());
        g.drawArc(x, y - size / 2, size, size, 180, -180);
      }
    }

    super.drawOverlay(g);

    // The base line, both arrows and the span label are drawn only when the span exceeds 80 and
    // range display is on, on top of the base overlay.
    if (rightHandle.getX() - leftHandle.getX() > 80 && model.isShowRange()) {
      g.setStroke(UIUtil.createStroke(LineStyles.SOLID_LINE, handled));
      g.setColor(getTheme().LINE);

      if (baseLine != null) {
        g.draw(baseLine);
      }
      g.fillPolygon(leftArrow);
      g.fillPolygon(rightArrow);
      label.setTextColor(getTheme().RANGE_BG);
      label.setBackgroundColor(ColorConstants.BLACK);
      label.paint(g);
    }
  }

  public TimeCycle getModel() {
    return (TimeCycle) super.getDataModel();
  }

  @Override
  protected void onPointsChanged() {
    Graph parent = getGraph();
    // Until the graph is ready nothing is rebuilt, so the circles, label, arrows and base line
    // keep their last values.
    if (parent == null || !parent.isReady()) return;

    Rectangle bounds = parent.getVisibleRect();
    double startX = leftHandle.getX();
    double endX = rightHandle.getX();
    double y = rightHandle.getY();
    // At a span of 5 or less the previous circle list is kept, not cleared.
    double d = Math.abs(endX-startX);

    if (d > 5) {
      List circ = new ArrayList();
      double x = startX;
      // circles right of 1st point
      while (x < bounds.getMaxX()) {
        x += d;
        if (x < bounds.getMinX()) continue;
        // Each ellipse uses the same box as the arc drawn at that step, so the whole ellipse,
        // including the half below the base y, counts as a hit.
        circ.add(new Ellipse2D.Double(x - d, y - d / 2, d, d));
      }
      // circles left of 1st point
      x = startX;
      while (x > bounds.getMinX()) {
        x -= d;
        if (x > bounds.getMaxX()) continue;
        circ.add(new Ellipse2D.Double(x, y - d / 2, d, d));
      }
      circles = circ;
    }

    // The label text comes from formatSpan of the two handle x values, and the text width is
    // limited to the span.
    label.setText(formatSpan(leftHandle.getX(), rightHandle.getX()));
    label.setTextWidth((int)d);
    label.measureText();
    Rectangle2D bnds = label.getBounds();

    // Centres the label between the handles on the base y. Example: start 100, span 60 and a label
    // 40 wide and 14 high give x 110 and y 7 above the base.
    label.setLocation(startX + d / 2 - bnds.getWidth() / 2, y - bnds.getHeight() / 2);


    // Arrow tips sit on the handles: the left head points left at angle -pi, the right head points
    // right at angle 0.
    leftArrow = createArrow(Enums$Size.MEDIUM, -Math.PI, startX, y);
    rightArrow = createArrow(Enums$Size.MEDIUM, 0, endX, y);

    // The base line runs between the handles at their y, clipped by GeometryUtil.clipLine against
    // the visible bounds.
    baseLine = GeometryUtil.clipLine(startX, y, endX, y, bounds);

    // The rectangle spans the visible width and rises from the base y to d above it.
    drawRectangleAt(bounds.x, bounds.getMaxX(), y - d, y);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ComponentModel getDataModel() {
    // Returns the same TimeCycle model that getModel casts, here under the ComponentModel type.
    return getModel();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DrawingSettings getData() {
    return getModel();
  }
}
