/*
 * Labels a combination wave of up to four points, either from a selected range through createWave
 * or by clicks handled in WaveToolBase. The base class takes the first click, and each later click
 * reaches onPointPlaced with clickCount already counting it. The second and third clicks add a W
 * or X marker and switch the step cursor, and the fourth builds the wave. Before each click,
 * cursorFor decides whether the mouse position may be the next point.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WaveSearchResult;
import app.wave.CombinedWave;
import app.wave.SyneRelComponent;
import app.wave2.WaveFactory;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class CombinationWaveTool extends WaveToolBase {
  private Enums$Cursor cursorX, cursorY;
  private LinkedPosition thirdPoint;

  /** Constructor. */
  public CombinationWaveTool(CompositeGraph panel) {
    super(panel);
    defaultCursor = Enums$Cursor.CORRECTIVE_CLICK0;
    busyCursor = Enums$Cursor.COMBINATION_CLICKW;
    cursorX = Enums$Cursor.COMBINATION_CLICKX;
    cursorY = Enums$Cursor.COMBINATION_CLICKY;
    // The X and Y step cursors are registered so that clicks made while onPointPlaced has them
    // showing still count as the tool's own.
    addAllowedCursors(new Enums$Cursor[]{cursorX, cursorY});
  }

  @Override
  public void destroy() {
    super.destroy();
    thirdPoint = null;
    cursorX = cursorY = null;
  }

  @Override
  protected SyneRelComponent createWave(BaseBar startBar, BaseBar endBar, boolean up) {
    DataContext2 ctx = BarWindowFactory.createWindow(chart, startBar.getStartTime(), endBar.getStartTime());
    ctx.setUp(up);
    WaveSearchResult match = null;
    // A range ending on the series' last bar uses the four-argument createWave overload; any other
    // end bar uses the two-argument one.
    if (endBar == chart.getBarSeries().getLastBar()) {
      match = WaveFactory.createWave(ctx, null, null, Enums$Wave.COMBINATION);
    } else {
      match = WaveFactory.createWave(ctx, Enums$Wave.COMBINATION);
    }
    if (match == null) {
      setChartOption("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
      return null;
    }
    return (SyneRelComponent) match.buildWave(chart.getMainGraph());
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D point, LinkedPosition location) {
    int x = graph.getChartWidth();
    if (clickCount == 2) {
      endAnchor = location;
      // A click right of the chart width finishes at once: the missing points are copies of the
      // last anchor, and the variant records how many points were placed, here 2.
      if (point.getX() > x) {
        CombinedWave cw = new CombinedWave(graph, startAnchor, endAnchor, endAnchor.copy(), endAnchor.copy());
        cw.setVariant(2);
        finishWave(graph, cw);
      } else {
        addTextMarker(graph, "W", point);
        setCursor(cursorX);
      }
    } else if (clickCount == 3) {
      thirdPoint = location;
      // hoveredSegment, chosen at the second click, lets the third click end the wave on the next
      // point of an existing wave.
      if (hoveredSegment != null) {
        finishWave(graph, new CombinedWave(graph, startAnchor, endAnchor, thirdPoint, hoveredSegment.getNextPoint().getHandle().copy()));
      } else if (point.getX() > x) {
        CombinedWave cw = new CombinedWave(graph, startAnchor, endAnchor, thirdPoint, thirdPoint.copy());
        cw.setVariant(3);
        finishWave(graph, cw);
      } else {
        addTextMarker(graph, "X", point);
        setCursor(cursorY);
      }
    } else if (clickCount == 4) {
      // The last point is the placed pixel converted back, which is the snap point's pixel when
      // snapping applied.
      finishWave(graph, new CombinedWave(graph, startAnchor, endAnchor, thirdPoint, graph.toPosition(point)));
    }
  }

  @Override
  public Enums$Cursor cursorFor(LinkedPosition pos) {
    boolean long2 = isStartBeforeEnd();
    // Example: with isStartBeforeEnd true and W at price 100, the X cursor shows only at or after
    // W's time and below 100; otherwise each price test is reversed. Counts above 3 get the
    // invalid cursor.
    switch (clickCount) {
      case 0:
        return defaultCursor;
      case 1:
        return (pos.getTime() > startAnchor.getTime()) ? busyCursor : invalidCursor;
      case 2:
        return (pos.getTime() >= endAnchor.getTime() && ((long2 && pos.getPrice() < endAnchor.getPrice()) || (!long2 && pos.getPrice() > endAnchor.getPrice()))) ? cursorX : invalidCursor;
      case 3:
        return (pos.getTime() >= thirdPoint.getTime() && ((long2 && pos.getPrice() > thirdPoint.getPrice()) || (!long2 && pos.getPrice() < thirdPoint.getPrice()))) ? cursorY : invalidCursor;
    }
    return invalidCursor;
  }
}
