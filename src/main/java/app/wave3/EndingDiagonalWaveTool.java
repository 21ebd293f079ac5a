/*
 * Labels an ending diagonal of up to six points: the start and points 1 to 5. From a selected
 * range, createWave runs a single pattern search. With clicks, each click from the second on adds
 * a numbered marker and advances the step cursor, and the sixth builds the wave. A click right of
 * the chart width ends the wave at any step, copying the last placed point into the missing ones
 * and storing the count of placed points as the variant.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.wave.SyneRelComponent;
import app.wave.EndingDiagonalWave;
import app.wave2.WaveBuilder;
import app.wave2.WaveMatch;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class EndingDiagonalWaveTool extends WaveToolBase {
  private Enums$Cursor cursorA, cursorB, cursorC, cursorD;
  private LinkedPosition thirdPoint, fourthPoint, fifthPoint;

  /** Constructor. */
  public EndingDiagonalWaveTool(CompositeGraph panel) {
    super(panel);
    defaultCursor = Enums$Cursor.EDIAGONAL_CLICK0;
    busyCursor = Enums$Cursor.EDIAGONAL_CLICK1;
    cursorA = Enums$Cursor.EDIAGONAL_CLICK2;
    cursorB = Enums$Cursor.EDIAGONAL_CLICK3;
    cursorC = Enums$Cursor.EDIAGONAL_CLICK4;
    cursorD = Enums$Cursor.EDIAGONAL_CLICK5;
    // The four step cursors are registered as the tool's own so clicks keep being handled while
    // each of them shows.
    addAllowedCursors(new Enums$Cursor[]{cursorA, cursorB, cursorC, cursorD});
  }

  @Override
  public void destroy() {
    super.destroy();
    fifthPoint = fourthPoint = thirdPoint = null;
    cursorD = cursorC = cursorB = cursorA = null;
  }

  @Override
  protected SyneRelComponent createWave(BaseBar startBar, BaseBar endBar, boolean up) {
    DataContext2 ctx = BarWindowFactory.createWindow(chart, startBar.getStartTime(), endBar.getStartTime());
    ctx.setUp(up);
    // detectWave is false only when the range ends on the last bar of the series.
    boolean detectWave = (endBar!=chart.getBarSeries().getLastBar()); 
    WaveBuilder b = new WaveBuilder(ctx, null, null, Enums$Wave.ENDING_DIAGONAL, detectWave, null, 0);
    // An exception from run is printed and the result is still read.
    try {
      b.run();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    WaveMatch match = (WaveMatch)b.getResult();
    // Any non-null result is built as it is; only null shows the no-match message.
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
      if (point.getX() > x) {
        EndingDiagonalWave m = new EndingDiagonalWave(graph, startAnchor, endAnchor, endAnchor.copy(), endAnchor.copy(), endAnchor.copy(), endAnchor.copy());
        m.setVariant(2);
        finishWave(graph, m);
      } else {
        addTextMarker(graph, "1", point);
        setCursor(cursorA);
      }
    } else if (clickCount == 3) {
      thirdPoint = location;
      if (point.getX() > x) {
        EndingDiagonalWave m = new EndingDiagonalWave(graph, startAnchor, endAnchor, thirdPoint, thirdPoint.copy(), thirdPoint.copy(), thirdPoint.copy());
        m.setVariant(3);
        finishWave(graph, m);
      } else {
        addTextMarker(graph, "2", point);
        setCursor(cursorB);
      }
    } else if (clickCount == 4) {
      fourthPoint = location;
      if (point.getX() > x) {
        EndingDiagonalWave m = new EndingDiagonalWave(graph, startAnchor, endAnchor, thirdPoint, fourthPoint, fourthPoint.copy(), fourthPoint.copy());
        m.setVariant(4);
        finishWave(graph, m);
      } else {
        addTextMarker(graph, "3", point);
        setCursor(cursorC);
      }
    } else if (clickCount == 5) {
      // At the fifth click a hovered segment wins over the edge test. This click becomes point 4,
      // the existing wave's next point becomes point 5, and fifthPoint stays unset.
      if (hoveredSegment != null) {
        finishWave(graph, new EndingDiagonalWave(graph, startAnchor, endAnchor, thirdPoint, fourthPoint, location, hoveredSegment.getNextPoint().getHandle().copy()));
      } else {
        fifthPoint = location;
        // Otherwise a click right of the chart width ends here with variant 5, point 5 copying
        // point 4.
        if (point.getX() > x) {
          EndingDiagonalWave m = new EndingDiagonalWave(graph, startAnchor, endAnchor, thirdPoint, fourthPoint, fifthPoint, fifthPoint.copy());
          m.setVariant(5);
          finishWave(graph, m);
        } else {
          addTextMarker(graph, "4", point);
          setCursor(cursorD);
        }
      }
    } else if (clickCount == 6) {
      // The sixth click is point 5 and always finishes.
      finishWave(graph, new EndingDiagonalWave(graph, startAnchor, endAnchor, thirdPoint, fourthPoint, fifthPoint, location));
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
        // Point 2 must be on the opposite side of point 1: with isStartBeforeEnd true and point 1
        // at 110, only prices below 110 pass.
        return (pos.getTime() >= endAnchor.getTime() && ((long2 && pos.getPrice() < endAnchor.getPrice()) || (!long2 && pos.getPrice() > endAnchor.getPrice()))) ? cursorA : invalidCursor;
      case 3:
        // Point 3 is compared with point 1's price, not point 2's. With isStartBeforeEnd true and
        // point 1 at 110, only prices above 110 pass, whatever point 2's price.
        return (pos.getTime() >= thirdPoint.getTime() && ((long2 && pos.getPrice() > endAnchor.getPrice()) || (!long2 && pos.getPrice() < endAnchor.getPrice()))) ? cursorB : invalidCursor;
      case 4:
        // Point 4 must pass both tests. With point 1 at 110 and point 3 at 130 and start before
        // end, 105 passes and 120 fails.
        return (pos.getTime() >= fourthPoint.getTime() && ((long2 && pos.getPrice() < fourthPoint.getPrice() && pos.getPrice() < endAnchor.getPrice()) || (!long2 && pos.getPrice() > fourthPoint.getPrice() && pos.getPrice() > endAnchor.getPrice()))) ? cursorC : invalidCursor;
      case 5:
        // Point 5 only has to pass point 4's price, in the direction of the trend.
        return (pos.getTime() >= fifthPoint.getTime() && ((long2 && pos.getPrice() > fifthPoint.getPrice()) || (!long2 && pos.getPrice() < fifthPoint.getPrice()))) ? cursorD : invalidCursor;
    }
    return invalidCursor;
  }
}
