/*
 * Labels a corrective wave of up to four points, from a selected range through the correction
 * search in createWave or by clicks counted in WaveToolBase. Each click from the second on reaches
 * onPointPlaced. The second and third add an A or B marker and move to the next step cursor, and
 * the fourth builds the Correction. A click past the chart's right edge ends it early. cursorFor
 * accepts each next point only in time order and on the opposite price side of the previous one.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WaveSearchResult;
import app.wave.Correction;
import app.wave.SyneRelComponent;
import app.wave2.WaveFactory;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class CorrectiveWaveTool extends WaveToolBase {
  private Enums$Cursor cursorB, cursorC;
  private LinkedPosition thirdPoint;

  /** Constructor. */
  public CorrectiveWaveTool(CompositeGraph panel) {
    super(panel);
    defaultCursor = Enums$Cursor.CORRECTIVE_CLICK0;
    busyCursor = Enums$Cursor.CORRECTIVE_CLICKA;
    cursorB = Enums$Cursor.CORRECTIVE_CLICKB;
    cursorC = Enums$Cursor.CORRECTIVE_CLICKC;
    // The B and C cursors are added as allowed, because onPointPlaced switches to them and clicks
    // made under them must still be handled.
    addAllowedCursors(new Enums$Cursor[]{cursorB, cursorC});
  }

  @Override
  public void destroy() {
    super.destroy();
    thirdPoint = null;
    cursorC = cursorB = null;
  }

  @Override
  protected SyneRelComponent createWave(BaseBar startBar, BaseBar endBar, boolean up) {
    DataContext2 ctx = BarWindowFactory.createWindow(chart, startBar.getStartTime(), endBar.getStartTime());
    ctx.setUp(up);
    WaveSearchResult match = null;
    // When the range ends on the last bar of the series, the four-argument factory overload is
    // used instead of the two-argument one.
    if (endBar == chart.getBarSeries().getLastBar()) {
      match = WaveFactory.createWave(ctx, null, null, Enums$Wave.CORRECTION);
    } else {
      match = WaveFactory.createWave(ctx, Enums$Wave.CORRECTION);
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
      // Past the right edge the remaining points repeat the last anchor, and setVariant keeps the
      // placed count, 2 here and 3 after the third click.
      if (point.getX() > x) {
        Correction m = new Correction(graph, startAnchor, endAnchor, endAnchor.copy(), endAnchor.copy());
        m.setVariant(2);
        finishWave(graph, m);
      } else {
        addTextMarker(graph, "A", point);
        setCursor(cursorB);
      }
    } else if (clickCount == 3) {
      thirdPoint = location;
      // A segment found at the second click wins over the edge test, so its next point's handle
      // becomes the wave's final point.
      if (hoveredSegment != null) {
        finishWave(graph, new Correction(graph, startAnchor, endAnchor, thirdPoint, hoveredSegment.getNextPoint().getHandle().copy()));
      } else if (point.getX() > x) {
        Correction m = new Correction(graph, startAnchor, endAnchor, thirdPoint, thirdPoint.copy());
        m.setVariant(3);
        finishWave(graph, m);
      } else {
        addTextMarker(graph, "B", point);
        setCursor(cursorC);
      }
    } else if (clickCount == 4) {
      // The fourth click converts the placed pixel, already replaced by the snap point's pixel if
      // one applied.
      finishWave(graph, new Correction(graph, startAnchor, endAnchor, thirdPoint, graph.toPosition(point)));
    }
  }

  @Override
  public Enums$Cursor cursorFor(LinkedPosition pos) {
    boolean long2 = isStartBeforeEnd();
    switch (clickCount) {
      case 0:
        return defaultCursor;
      case 1:
        return (pos.getTime() > startAnchor.getTime()) ? busyCursor : invalidCursor;
      case 2:
        // Example: when isStartBeforeEnd holds and A is at 50, the B cursor needs a time at or
        // after A and a price below 50. When it doesn't hold, the price must be above 50.
        return (pos.getTime() >= endAnchor.getTime() && ((long2 && pos.getPrice() < endAnchor.getPrice()) || (!long2 && pos.getPrice() > endAnchor.getPrice()))) ? cursorB : invalidCursor;
      case 3:
        return (pos.getTime() >= thirdPoint.getTime() && ((long2 && pos.getPrice() > thirdPoint.getPrice()) || (!long2 && pos.getPrice() < thirdPoint.getPrice()))) ? cursorC : invalidCursor;
    }
    return invalidCursor;
  }
}
