/*
 * Turns mouse input into wave components along two paths. On the click path, onMouseClick counts
 * clicks, records the anchors, draws a rubber-band polyline and hands each click from the second
 * on to the subclass's onPointPlaced, which ends the wave with finishWave. On the selection path,
 * which needs auto-labelling, a band dragged over empty chart area ends in zoomTo, which asks the
 * subclass's createWave for a wave and adds it. onMouseMove checks each prospective point through
 * cursorFor and nearby existing waves, and finds the snap point the next click uses. clickCount,
 * the anchors, selectionBox, segments and hoveredSegment are shared across these calls, and
 * resetState clears them.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.chart.tools.ZoomTool;
import app.chart3.PriceGraph;
import app.drawing.GraphModel;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.wave.SyneRelComponent;
import app.wave.WavePoint;
import app.wave.WaveUtils;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.PolylineComponent;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.input.MouseEvent;

public class WaveToolBase extends ZoomTool {
  public WaveToolBase(CompositeGraph panel) {
    super(panel);
  }

  @Override
  public void destroy() {
    super.destroy();
    hoveredSegment = null;
    segments = null;
  }

  @Override
  protected void startSelectionRect(DrawableArea panel, MouseEvent e) {
    // While the chart is busy a press starts nothing.
    if (chart.isBusy()) return;
    // With auto-labelling on, a press on empty chart area sets state 7 and starts a zero-width,
    // full-height band at the press x on every graph, instead of ZoomTool's rectangle.
    if (FeatureFlags.hasAutoLabel() && !isOverChartElement(e)) {
      Point p = toPoint(e);
      state = 7;
      for (Graph g : chart.getGraphs()) {
        g.setBand(p.x, 0, 0, panel.getHeight());
      }
    } else {
      super.startSelectionRect(panel, e);
    }
  }

  @Override
  protected void zoomToSelection(MouseEvent event) {
    // Without auto-labelling a finished selection does nothing, not even a zoom.
    if (!FeatureFlags.hasAutoLabel()) return;
    super.zoomToSelection(event);
  }

  @Override
  protected void zoomTo(MouseEvent event, BaseBar startBar, BaseBar endBar, boolean isUp) {
    PriceGraph graph = chart.getMainGraph();
    SyneRelComponent wave = createWave(startBar, endBar, isUp);
    if (wave != null) {
      commitWave(graph, wave);
      setCursor(Enums$Cursor.WAIT);
      // With Ctrl or Meta held, the wave and its children get a window ending at the end bar's end
      // time rather than its start time, and the extra waves are added as well.
      if (event.isControlDown() || event.isMetaDown()) {
        DataContext2 ctx = BarWindowFactory.createWindow(chart, startBar.getStartTime(), endBar.getEndTime());
        wave.setContext(ctx);
        for (SyneRelComponent comp : (List<SyneRelComponent>) wave.getChildren()) comp.setContext(ctx);
        for (SyneRelComponent comp : wave.getExtraWaves()) graph.addWave(comp);
      }
      graph.addWave(wave);
      // The component object is destroyed only after commitWave attached its model and the wave
      // was added.
      wave.destroy();
    }
  }

  /** The anchor of the second click of the tools that place a wave point by point. */
  protected LinkedPosition lastAnchor;
  /** The cursor shown while the second point is placed. */
  protected Enums$Cursor click1Cursor;

  /** The cursor of the second point is the tool's own too, like the ones it adds as allowed. */
  @Override
  protected boolean isCursorAllowed() {
    // Because && binds tighter than ||, this is true when click1Cursor is set and showing, and
    // otherwise falls back to the super check.
    return click1Cursor != null && getCursor() == click1Cursor || super.isCursorAllowed();
  }

  /** Tools that label waves by clicks handle them; the automatic tools leave clicks to zooming. */
  protected boolean handlesClicks() {
    return true;
  }

  /** True when the wave is drawn inverted: its first leg falls from the start anchor. */
  protected boolean isInverted() {
    // False while either anchor is null or the two values are equal.
    return startAnchor != null && lastAnchor != null && lastAnchor.getValue() < startAnchor.getValue();
  }

  /** Tells the user, on the chart's window, the message with the title (e.g. that no wave matched). */
  protected void setChartOption(String title, String msg) {
    // With no window the message is dropped.
    if (chart.getWindow() != null) chart.getWindow().showInfo(title, msg);
  }

  /** Gives a wave about to be committed its degree and shows it. */
  protected void prepareWave(SyneRelComponent wave) {
    wave.ensureDegree();
    if (wave.getModel().isHidden()) wave.getModel().setHidden(false);
  }

  protected SyneRelComponent createWave(BaseBar startBar, BaseBar endBar, boolean isUp) {
    // The base search finds nothing, so zoomTo adds no wave unless a subclass overrides this.
    return null;
  }

  @Override
  public void onMouseClick(MouseEvent e) {
    DrawableArea p = getPanelAt(e);
    // Clicks outside a Graph panel are dropped without any ZoomTool handling.
    if (!(p instanceof Graph)) return;

    Graph g = (Graph) p;
    g.requestFocus();
    if (!isCursorAllowed() || !handlesClicks()) {
      super.onMouseClick(e);
      return;
    }

    Point2D pt = toPoint(e);
    LinkedPosition pos = g.toPosition(pt);
    // A snap point found during the last move replaces the raw click unless a modifier key is
    // held; its price is narrowed to float.
    if (snapPoint != null && !hasModifierKey(e)) {
      pt = snapPoint.getPoint();
      pos = new LinkedPosition(snapPoint.getTime(), (float) snapPoint.getPrice());
    }
    g.clearSelection();
    // The count goes up before the branches, so the first click is 1 and onPointPlaced sees a
    // count that includes the click being handled.
    clickCount++;

    // box holds the previous rubber band so the first click can delete it before creating a new
    // one.
    PolylineComponent box = selectionBox;
    if (clickCount == 1) {
      draggingFlag = true;
      startAnchor = pos;
      setCursor(busyCursor);
      // Wave segments within 20 pixels of the first click are kept for the move checks and for
      // choosing hoveredSegment.
      segments = findSegments(g, startAnchor);
      if (box != null) g.deleteFigure(box);
      PolylineComponent line = new PolylineComponent(g, pt, pt);
      g.addSecondaryFigure(line);
      selectionBox = line;
      addMarker(g, pt);
      g.repaint();
    } else if (clickCount == 2) {
      endAnchor = pos;
      hoveredSegment = null;
      // Remember the lowest-degree wave segment that continues past the second click
      if (segments != null) {
        // Among segments whose next point comes after the second click's time, the lowest degree
        // wins, and a tie keeps the one found first.
        for (WavePoint tmp : (List<WavePoint>) segments) {
          if (!tmp.isLastPoint()) {
            WavePoint ns = tmp.getNextPoint();
            if (endAnchor.getTime() < ns.getTimeMillis()) {
              if (hoveredSegment == null || tmp.getDegree().isLower(hoveredSegment.getDegree())) hoveredSegment = tmp;
            }
          }
        }
      }
      if (selectionBox != null) {
        selectionBox.addPoint(pt);
        selectionBox.movePoint(pt);
        updateSelection(g);
      }
      onPointPlaced(g, pt, pos);
    } else {
      if (selectionBox != null) {
        selectionBox.addPoint(pt);
        selectionBox.movePoint(pt);
        updateSelection(g);
      }
      onPointPlaced(g, pt, pos);
    }
  }

  @Override
  public void onMouseMove(MouseEvent e) {
    // Tools that don't label by clicks get ZoomTool's move handling only.
    if (!handlesClicks()) {
      super.onMouseMove(e);
      return;
    }
    Point pt = toPoint(e);
    if (pt == null) return;
    DrawableArea p = getPanelAt(e);
    if (!(p instanceof Graph)) return;
    Graph g = (Graph) p;
    if (selectionBox != null) {
      selectionBox.movePoint(pt);
      updateSelection(g);
    }
    if (isOverChartElement(e)) {
      super.onMouseMove(e);
      return;
    }

    Enums$Cursor cursor = cursorFor(g.toPosition(pt));
    // invalidPosition is true when the position is invalid; it then blocks snapping.
    invalidPosition = cursor == invalidCursor;
    // Before the first click, a valid position gets ZoomTool's move handling unchanged.
    if (clickCount == 0 && !invalidPosition) {
      super.onMouseMove(e);
      return;
    }
    g.clearHoverState();
    g.refreshHoverState();
    chart.removeItems("barWidth");
    // A point past the next point of an existing wave segment is not allowed
    if (!invalidPosition && segments != null) {
      // A segment at a wave's first point forbids only x between its next point and the wave's
      // last point; an inner segment forbids any x past its next point. Example: first point at
      // 100, next at 150 and last at 300 make x 200 invalid and x 350 valid.
      for (WavePoint match : (List<WavePoint>) segments) {
        SyneRelComponent wave = match.getWave();
        WavePoint firstPoint = wave.getFirstPoint();
        WavePoint lastPoint = wave.getLastPoint();
        WavePoint nextPoint = match.getNextPoint();
        if (match == lastPoint) continue;
        if (match == firstPoint) {
          if (pt.x > nextPoint.getLocation().getX() && pt.x <= lastPoint.getLocation().getX()) {
            invalidPosition = true;
            break;
          }
        } else if (pt.x > nextPoint.getLocation().getX()) {
          invalidPosition = true;
          break;
        }
      }
      if (invalidPosition) cursor = invalidCursor;
    }
    setCursor(cursor);
    // The snap point is searched for only at a valid position with no modifier key and state other
    // than 2, and the next click uses it.
    if (invalidPosition || state == 2 || hasModifierKey(e)) {
      clearSnapTarget();
    } else {
      snapPoint = findSnapPoint(e);
    }
    g.updateHover(pt, e.isAltDown());
  }

  protected void finishWave(Graph g, SyneRelComponent wave) {
    // commitWave attaches and selects the wave's model before the component is destroyed and the
    // click state is reset.
    commitWave(g, wave);
    wave.destroy();
    reset();
  }

  protected void commitWave(Graph g, SyneRelComponent wave) {
    if (g == null || wave == null) return;
    if (selectionBox != null) {
      g.deleteFigure(selectionBox);
      selectionBox = null;
    }
    prepareWave(wave);
    WaveUtils.clampToVisibility(g, wave);
    g.clearSelection();
    GraphModel model = g.getModel();
    try {
      model.beginUpdate();
      model.attach(wave.getModel());
      wave.refreshLayout();
      wave.commit();
    } finally {
      // finally makes endUpdate run even when attach, refreshLayout or commit throws.
      model.endUpdate();
    }
    resetState();
    // The figure is selected by the wave model's id, after resetState has cleared the click state.
    g.selectFigure(g.getFigureById(wave.getModel().getId()), false);
  }
  
  /**
   * Returns null rather than an empty list when the graph has no figures or no wave has a segment
   * within 20 pixels. The parameter named chart is the clicked Graph and hides the tool's chart
   * field.
   */
  private List findSegments(Graph chart, LinkedPosition pos) {
    List figures = chart.getAllFigures();
    if (CommonUtil.isEmpty((Collection) figures)) return null;
    List segs = null;
    for (Figure f : (List<Figure>) figures) {
      if (f instanceof SyneRelComponent) {
        SyneRelComponent wave = ((SyneRelComponent) f);
        WavePoint seg = wave.findSegment(pos.toPoint(chart), 20);
        if (seg != null) {
          if (segs == null) segs = new ArrayList();
          segs.add(seg);
        }
      }
    }
    return segs;
  }
  
  @Override
  protected void resetState() {
    super.resetState();
    hoveredSegment = null;
    segments = null;
    lastAnchor = null;
    draggingFlag = false;
  }


  /**
   * Set at the second click; subclasses read it to end a wave on an existing wave's next point.
   */
  protected WavePoint hoveredSegment = null;
  private List segments;

}
