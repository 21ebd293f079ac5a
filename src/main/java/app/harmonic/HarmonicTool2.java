package app.harmonic;

import harmonic.HarmonicPatternDrawing2;

import app.bars2.BaseBar;

import app.chart.tools.ZoomTool;

import app.chart3.PriceGraph;

import scanner.HarmonicMatch;
import scanner.HarmonicScanner;

import app.swing.DataContext2;
import app.swing.BarWindowFactory;
import app.swing.WavePoint;

import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.PolylineComponent;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * Base tool for harmonic patterns. Anchors are placed by clicking, or, with the
 * auto harmonic feature, a pattern is matched over a selected range of bars.
 */
public abstract class HarmonicTool2 extends ZoomTool
{
  public HarmonicTool2(CompositeGraph chart)
  {
    super(chart);
  }

  /**
   * Return the pattern type this tool draws. Subclasses implement.
   */
  public Enums$HarmonicPattern getPattern() { return null; }

  @Override
  public void onMouseClick(MouseEvent e)
  {
    // Clicks outside a Graph panel are ignored before beginUpdate, so no update is left open on
    // another area.
    if (!(getPanelAt(e) instanceof Graph panel)) return;
    panel.beginUpdate();
    if (isCursorAllowed() && hasMouseClickAction())
    {
      Point pt = toPoint(e);
      Point2D pos = pt;
      LinkedPosition linkedPos = panel.anchorAt(pt);
      // use the snap target unless a modifier key is held
      if (snapPoint != null && !hasModifierKey(e))
      {
        pos = snapPoint.getPoint();
        linkedPos = new LinkedPosition(snapPoint.getTime(), (float)snapPoint.getPrice());
      }
      panel.clearPending();
      // clickCount is raised before onPointPlaced, so subclasses see 1 for the first anchor.
      clickCount++;
      // The first click creates the selection line; later clicks collapse it onto the new point so
      // it rubber-bands from there.
      if (clickCount == 1)
      {
        draggingFlag = true;
        if (selectionBox != null)
          panel.removeFigure(selectionBox);

        selectionBox = new PolylineComponent(panel, pos, pos);
        panel.addFigure(selectionBox, false);
        addMarker(panel, pos);
        panel.refresh();
      }
      else if (selectionBox != null)
      {
        selectionBox.setStart(pos);
        selectionBox.setEnd(pos);
        updateSelection(panel);
      }
      onPointPlaced(panel, pos, linkedPos);
      panel.endUpdate();
      // A handled click returns here so the zoom tool's own click handling never runs while
      // anchors are being placed.
      return;
    }
    panel.endUpdate();
    super.onMouseClick(e);
  }

  @Override
  protected void startSelectionRect(DrawableArea panel, MouseEvent me)
  {
    if (chart.isBusy()) return;

    if (FeatureFlags.hasFeature(Enums$Feature.AUTO_HARMONIC) && !isOverChartElement(me))
    {
      Point p = toPoint(me);
      // With the auto harmonic feature, dragging on empty chart space draws a vertical band on
      // every graph and not a zoom rectangle.
      state = 7;
      for (Graph g : chart.getGraphs())
      {
        g.setBand(p.x, 0, 0, panel.getHeight());
      }
    }
    else
      super.startSelectionRect(panel, me);
  }

  @Override
  public void onMouseMove(MouseEvent me)
  {
    if (!hasMouseClickAction() || isOverChartElement(me))
    {
      super.onMouseMove(me);
      return;
    }
    Point p = toPoint(me);
    if (!(getPanelAt(me) instanceof Graph panel))
    {
      super.onMouseMove(me);
      return;
    }
    if (selectionBox != null)
    {
      selectionBox.setEnd(p);
      updateSelection(panel);
    }

    var current = panel.anchorAt(p);
    Enums$Cursor newCursor = cursorFor(current);

    invalidHover = (newCursor == invalidCursor);
    // Before the first click a valid position goes to the normal zoom move handling; once placing
    // has begun, hover and selection are cleared so the tool owns the pointer.
    if (clickCount == 0 && !invalidHover)
    {
      super.onMouseMove(me);
      return;
    }
    panel.clearHover();
    panel.clearSelection();

    chart.removeItems("barWidth");
    setCursor(newCursor);
    // Snapping is skipped over invalid positions, in state 2, or while a modifier is held, so a
    // click there uses the raw point.
    if (invalidHover || state == 2 || hasModifierKey(me))
      clearSnapTarget();
    else
      snapPoint = findSnapPoint(me);

    panel.dispatchClick(p, me.isAltDown());
  }

  @Override
  protected void zoomToSelection(MouseEvent me)
  {
    if (!FeatureFlags.hasFeature(Enums$Feature.AUTO_HARMONIC)) return;

    PriceGraph pg = chart.getMainGraph();
    Rectangle2D rect = pg.getVisibleBounds();
    if (rect == null) return;
    int x1 = (int)rect.getX();
    int x2 = (int)rect.getMaxX();
    for (Graph g : chart.getGraphs())
      g.invalidate();
    chart.reloadAll();
    long time1 = pg.timeAtX(x1);
    long time2 = pg.timeAtX(x2);
    DataManager dataManager = chart.getBarSeries();
    BaseBar bar1 = dataManager.getBarAt(time1);
    BaseBar bar2 = dataManager.getBarAt(time2);
    WavePoint r1 = getRangeForBar(bar1);
    WavePoint r2 = null;
    // If the right edge lands on the last bar, r2 stays null and findPattern does a depth scan
    // from the left range only.
    if (dataManager.getBarList().indexOf(bar2) < dataManager.getBarList().size()-1)
      r2 = getRangeForBar(bar2);

    Enums$Cursor cursor = startCursor;
    // The wait cursor is shown during matching; finally puts the start cursor back even if the
    // scan throws.
    setCursor(Enums$Cursor.WAIT);
    try
    {
      matchPattern(me, r1, r2);
    }
    finally
    {
      setCursor(cursor);
    }
  }

  protected void matchPattern(MouseEvent me, WavePoint r1, WavePoint r2)
  {
    PriceGraph pg = chart.getMainGraph();
    HarmonicPatternDrawing2 pt = findPattern(r1, r2);
    if (pt != null)
    {
      addPattern(pg, pt);
      setCursor(Enums$Cursor.WAIT);
      pg.addDrawing(pt);
    }
  }

  protected HarmonicPatternDrawing2 findPattern(WavePoint r1, WavePoint r2)
  {
    HarmonicPatternDrawing2 pt = null;
    DataContext2 ctx = BarWindowFactory.create(chart, r1, r2);
    HarmonicMatch mp = null;
    if (r2 == null)
    {
      // The depth of 3 is used only when there is no right-hand range.
      mp = HarmonicScanner.scanDepth(ctx, getPattern(), 3);
    }
    else
    {
      mp = HarmonicScanner.scan(ctx, getPattern());
    }
    if (mp == null)
    {
      // A failed match shows an error and returns null, so matchPattern adds nothing.
      showError("TITLE_UNABLE_TO_MATCH_PATTERN", "MSG_UNABLE_TO_MATCH_PATTERN");
    }
    else
    {
      pt = mp.toDrawable(chart.getMainGraph());
    }
    return pt;
  }

  /** A pattern this tool made takes the tool's defaults, as every figure a tool makes. */
  protected void attachDrawing(HarmonicPatternDrawing2 ptn)
  {
    registerComponent(ptn);
  }

  protected void addPattern(Graph panel, HarmonicPatternDrawing2 ptn)
  {
    if (selectionBox != null)
    {
      panel.removeFigure(selectionBox);
      selectionBox = null;
    }
    panel.clearPending();
    attachDrawing(ptn);
    panel.addComponent(ptn);
    panel.select(ptn, false);
    // Resets placement state after the drawing is attached, so the anchors can be nulled without
    // affecting the drawing.
    reset2();
  }

  /**
   * Ends a placement: the markers and the selection line go, and the next click starts a new
   * pattern from its first point.
   */
  protected void reset2()
  {
    resetState();
    clickCount = 0;
    invalidHover = false;
  }

  // the cursor for the first point, shown again after a match
  protected Enums$Cursor startCursor;
  // true while the position under the mouse is not a valid next point
  protected boolean invalidHover;

  /**
   * Find high and low turning points either side of this bar.
   */
  public WavePoint getRangeForBar(BaseBar b)
  {
    return findSwingRange(chart.getBars().indexOf(b));
  }

  /**
   * Determine if this bar is likely to be a swing point.
   * @param idx of the bar to test
   * @return a range with a left-right bounds for the swing.
   */
  public WavePoint findSwingRange(int idx)
  {
    BarData type = chart.getSettings().getBarData();
    Enums$BarType bt = chart.getSettings().getBarType();
    List<BaseBar> list = chart.getBars();
    // Half-width of the search window in bars, fewer for larger intervals; for example an interval
    // of 5 gives 8 bars each side. It is never below 1, and the bounds are clamped to the list.
    int num = 40 / chart.getBarInterval();
    if (num < 1) num = 1;
    int lidx = idx - num;
    int ridx = idx + num;
    if (ridx >= list.size()) ridx = list.size() -1;
    if (lidx < 0) lidx = 0;

    // High
    // determine turning point for this range
    double px = list.get(lidx).getHighValue(type, bt);
    int ix = lidx;
    for (int i = lidx; i <= ridx; i++)
    {
      BaseBar x = list.get(i);
      if (x.getHighValue(type, bt) > px)
      {
        px = x.getHighValue(type, bt);
        ix = i;
      }
    }
    // determine the bars either side of the turning point
    int x = 0;
    // x counts bars back from the extreme until a higher high appears, or to the start of the
    // list; x2 counts forward the same way.
    for (int i = ix-1; i >= 0; --i, x++)
    {
      BaseBar z = list.get(i);
      if (z.getHighValue(type, bt) > px)
      {
        break;
      }
    }
    int x2 = 0;
    for (int i = ix+1; i < list.size(); ++i, x2++)
    {
      BaseBar z = list.get(i);
      if (z.getHighValue(type, bt) > px)
      {
        break;
      }
    }
    // The context spans the whole bar list, so the counts and index in WavePoint are relative to
    // all bars.
    DataContext2 ctx = new DataContext2(chart.getInstrument10(), list, 0, list.size() - 1, type, bt);
    WavePoint r = new WavePoint(ctx, x, x2, ix, true);

    // Do the same for the Low
    // determine turning point for this range
    px = list.get(lidx).getLowValue(type, bt);
    ix = lidx;
    for (int i = lidx; i <= ridx; i++)
    {
      BaseBar b = list.get(i);
      if (b.getLowValue(type, bt) < px)
      {
        px = b.getLowValue(type, bt);
        ix = i;
      }
    }
    // determine the bars either side of the turning point
    x = 0;
    for (int i = ix-1; i >= 0; --i, x++)
    {
      BaseBar b2 = list.get(i);
      if (b2.getLowValue(type, bt) < px)
      {
        break;
      }
    }
    x2 = 0;
    for (int i = ix+1; i < list.size(); ++i, x2++)
    {
      BaseBar b2 = list.get(i);
      if (b2.getLowValue(type, bt) < px)
      {
        break;
      }
    }
    WavePoint r2 = new WavePoint(ctx, x, x2, ix, false);
    // The high or low swing with more bars is returned; on a tie the low wins.
    if (r.getBarCount() > r2.getBarCount())
    {
      return r;
    }
    else
    {
      return r2;
    }
  }

  /**
   * Build the high or low swing range around this bar.
   */
  public WavePoint buildSwingRange(int idx, boolean high)
  {

    BarData type = chart.getSettings().getBarData();
    Enums$BarType bt = chart.getSettings().getBarType();
    List<BaseBar> list = chart.getBars();
    int num = 40 / chart.getBarInterval();
    if (num < 1) num = 1;
    int lidx = idx - num;
    int ridx = idx + num;
    if (ridx >= list.size()) ridx = list.size() -1;
    if (lidx < 0) lidx = 0;

    if (high) // High
    {
      // determine turning point for this range
      double px = list.get(lidx).getHighValue(type, bt);
      int ix = lidx;
      for (int i = lidx; i <= ridx; i++)
      {
        BaseBar x = list.get(i);
        if (x.getHighValue(type, bt) > px)
        {
          px = x.getHighValue(type, bt);
          ix = i;
        }
      }
      // Determine the bars either side of the turning point
      int x = 0;
      for (int i = ix-1; i >= 0; --i, x++)
      {
        BaseBar z = list.get(i);
        if (z.getHighValue(type, bt) > px)
        {
          break;
        }
      }
      int x2 = 0;
      for (int i = ix+1; i < list.size(); ++i, x2++)
      {
        BaseBar z = list.get(i);
        if (z.getHighValue(type, bt) > px)
        {
          break;
        }
      }
      DataContext2 ctx = new DataContext2(chart.getInstrument10(), list, 0, list.size() - 1, type, bt);
      return new WavePoint(ctx, x, x2, ix, true);

    }
    else // Low
    {
      // determine turning point for this range
      double px = list.get(lidx).getLowValue(type, bt);
      int ix = lidx;
      for (int i = lidx; i <= ridx; i++)
      {
        BaseBar b = list.get(i);
        if (b.getLowValue(type, bt) < px)
        {
          px = b.getLowValue(type, bt);
          ix = i;
        }
      }

      // Determine the bars either side of the turning point
      int x = 0;
      for (int i = ix-1; i >= 0; --i, x++)
      {
        BaseBar b2 = list.get(i);
        if (b2.getLowValue(type, bt) < px)
        {
          break;
        }
      }
      int x2 = 0;
      for (int i = ix+1; i < list.size(); ++i, x2++)
      {
        BaseBar b2 = list.get(i);
        if (b2.getLowValue(type, bt) < px)
        {
          break;
        }
      }
      DataContext2 ctx = new DataContext2(chart.getInstrument10(), list, 0, list.size() - 1, type, bt);
      return new WavePoint(ctx, x, x2, ix, false);
    }

  }

  /** Shows the error with the title on the chart's window (e.g. that no pattern matched). */
  protected void showError(String title, String msg)
  {
    if (chart.getWindow() != null) chart.getWindow().showError(title, msg);
  }
}
