/*
 * Draws a repeating sine wave across the visible chart from two drag handles: their horizontal
 * distance is half the period and their vertical distance the peak-to-peak height, so the wave
 * passes through both. Dragging a handle snaps its x to the popup item at that x and keeps the
 * handles at least MIN_GAP apart; onPointsChanged then rebuilds the cached wave path and a list of
 * sample points sorted by x. drawOverlay strokes the cached path and hitTestPoints searches the
 * samples, so both depend on onPointsChanged having run on a ready graph, and preInit must create
 * the handles first.
 */
package app.studies.presets;

import com.melsanex.platform.common.Enums$Coordinate;
import app.drawing.ComponentModel;
import app.drawing.SineWave;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.MathUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class SineWaveTool extends LineBasedComponent {
  /**
   * Smallest horizontal distance kept between the two handles during a resize drag, in the graph's
   * drawing coordinates.
   */
  private static final int MIN_GAP = 10;

  /**
   * Wave polyline covering the visible width, rebuilt by onPointsChanged and stroked by
   * drawOverlay.
   */
  private Path2D wavePath;
  /**
   * Wave samples at most 3 apart in strictly increasing x, which lets hitTestPoints binary-search
   * them by x.
   */
  private List hitPoints;
  private GraphResizePoint leftHandle, rightHandle;


  public SineWaveTool(DrawableArea parent) {
    // Default points lie 150 apart in x and 100 apart in y, placed relative to half the parent's
    // width; parent must be a Graph.
    this((Graph)parent, new Point(parent.getWidth()/2-125, 150), new Point(parent.getWidth()/2+25, 50));
  }

  public SineWaveTool(Graph parent, Point2D start, Point2D end) {
    this(new SineWave(parent.toCoordinate(start), parent.toCoordinate(end)), parent);
  }

  public SineWaveTool(SineWave model, Graph parent) {
    super(model, parent, Enums$Feature.CYCLE);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    // Handles are cleared after the base teardown, so nothing that reads them may run after
    // destroy.
    rightHandle = leftHandle = null;
  }

  @Override
  protected void preInit() {
    // Handles are created here, before any drag or points change can read them, and registered
    // left then right after ensureResizePoints.
    leftHandle = new GraphResizePoint(this, Enums$Coordinate.LEFT);
    rightHandle = new GraphResizePoint(this, Enums$Coordinate.RIGHT);
    ensureResizePoints();
    addResizePoint(leftHandle);
    addResizePoint(rightHandle);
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
    return localize("CMP_SINE_WAVE");
  }

  @Override
  public long getLastTime() {
    // The wave repeats across the whole chart, so the tool reports the widest possible time range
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
    double gap = MIN_GAP;
    double x = pnt.getX();
    HoverPopupItem item = getGraph().getPopupItemAt((int) x);
    if (item != null) x = item.getPosition().getX();
    pnt.setPosition(x, pnt.getY());

    // If the handles end up closer than MIN_GAP, the dragged one is put MIN_GAP from the other,
    // snapped again and stepped by one timeline step until the gap holds. Example: right at 100,
    // left dragged to 95, so x = 90; if snapping moves it to 92, one step of 5 gives 87, which is
    // 13 away.
    if (pnt == leftHandle) {
      if (rightHandle.getX() - leftHandle.getX() < gap) {
        x = rightHandle.getX() - gap;
        item = getGraph().getPopupItemAt((int) x);
        if (item != null) x = item.getPosition().getX();
        while (rightHandle.getX() - x < gap){
          x -= getGraph().getTimeline().getStep();
        }
        pnt.setPosition(x, pnt.getY());
      }
    } else if (pnt == rightHandle) {
      if (rightHandle.getX() - leftHandle.getX() < gap) {
        x = leftHandle.getX() + gap;
        item = getGraph().getPopupItemAt((int) x);
        if (item != null) x = item.getPosition().getX();
        while (x - leftHandle.getX() < gap){
          x += getGraph().getTimeline().getStep();
        }
        pnt.setPosition(x, pnt.getY());
      }
    }
    // Rebuilds the wave once the handle positions have settled.
    onPointsChanged();
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // Cheap bounds rejection comes first; a null sample list means the wave has never been built.
    if (!getBounds().contains(x, y)) return false;
    if (hitPoints == null) return false;
    // The comparator looks only at x, each rounded through MathUtil.round with 3.0, so y plays no
    // part in the search; a found sample counts only if it also lies within the selection
    // tolerance of the cursor, otherwise the base hit test decides.
    int res = Collections.binarySearch(hitPoints, createPoint(x, y), (p, q) -> Integer.compare((int)MathUtil.round(p.getX(), 3.0), (int)MathUtil.round(q.getX(), 3.0)));
    if (res >= 0) {
      if (GeometryUtil.distance((Point2D) hitPoints.get(res), createPoint(x, y)) < UIUtil.getSelectionTolerance()) return true;
    }
    return super.hitTestPoints(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    SineWave model = getModel();
    g.setStroke(UIUtil.createStroke(model.getLineStyle(), handled));
    g.setColor(getLineColor3());
    // The wave is stroked before the base overlay, so the base overlay paints on top of it.
    g.draw(wavePath);
    super.drawOverlay(g);
  }

  public SineWave getModel() {
    return (SineWave) super.getDataModel();
  }

  @Override
  protected void onPointsChanged() {
    Graph parent = getGraph();
    // Until the graph exists and is ready nothing is rebuilt, so the wave path and samples keep
    // their last values, null before the first build.
    if (parent == null || !parent.isReady()) return;

    Rectangle bounds = parent.getVisibleRect();
    int x = (int)leftHandle.getX();
    // The wave starts at the handle with the larger y. Example: left (100,80), right (150,40)
    // gives period 100, amplitude 20 and midline 60; the wave is at y 80 at x 100 and at y 40 at x
    // 150.
    if (rightHandle.getY() > leftHandle.getY()) x = (int)rightHandle.getX();
    int y1 = (int)leftHandle.getY();
    int y2 = (int)rightHandle.getY();
    int d = (y1 + y2) / 2;
    int period = Math.abs((int)rightHandle.getX() - (int)leftHandle.getX()) * 2 ;
    // The floor of 5 keeps the period positive, so the loops below advance even when both handles
    // share an x.
    if (period < 5) period = 5;
    int amplitude = Math.abs(y1 - y2) / 2;

    // Steps back whole periods, keeping the phase, until the start is at or left of the visible
    // left edge.
    while (x > bounds.x) {
      x -= period;
    }

    Path2D.Double path = new Path2D.Double ();
    boolean path_start = true;
    List pnts = new ArrayList();
    int x0;
    double y0;
    double shift = -Math.PI/2;
    // Each outer pass draws one full period, sampled every 3 from its start; the -pi/2 shift makes
    // each period begin at midline plus amplitude, the larger y.
    while (x < bounds.getMaxX()) {
      x0 = x;
      x += period;
      for (int i = x0; i < x; i+=3) {
        y0 = d - (Math.sin(shift + ((double)(i-x0)/period) * Math.PI * 2) * amplitude);
        if (path_start) {
          path.moveTo (i, y0);
          path_start = false;
        } else {
          path.lineTo (i, y0);
        }
        pnts.add(createPoint (i, y0));
      }
    }

    // Path and samples are replaced together, so hit testing and drawing use the same build.
    wavePath = path;
    hitPoints = pnts;

    drawRectangleAt(bounds.x, bounds.getMaxX(), Math.min(y1, y2), Math.max(y1, y2));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ComponentModel getDataModel() {
    // Returns the same SineWave model that getModel casts, here under the ComponentModel type.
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
