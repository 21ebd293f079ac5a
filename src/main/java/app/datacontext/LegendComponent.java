/*
 * Base for chart items that paint a one-line legend title over a graph, optionally with a button
 * at its right end, and that hit-test against that title and a list of plotted screen points.
 * setData2 and setRange store the bar list and visible index range, flag whether the last visible
 * bar is still forming, then call hooks that subclasses override. refresh runs recalculate behind
 * a re-entry guard. setLocation must be called before drawLegend paints anything, and drawLegend
 * sets the titleBounds that isNearPoint tests. The hover, drag and click handlers share hoverFill
 * to tint the button and call notifyChanged to request a repaint.
 */
package app.datacontext;

import app.drawing.VisibilityRules;
import app.bars2.BaseBar;
import chart.style.DrawingSettings;
import fonts.Fonts;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class LegendComponent extends AnalysisComponent
{

  /**
   * Neutral icon colours for an idle button: light on dark themes, dark otherwise. The two yellows
   * tint the button while the pointer is over it.
   */
  protected final Color lightColor = UIUtil.getColor(240, 240, 240);
  protected final Color darkColor = UIUtil.getColor(40, 40, 40);
  protected final Color highlightColor = UIUtil.getColor(220, 220, 0);
  protected final Color hoverColor = UIUtil.getColor(200, 200, 0);

  protected LegendComponent(DrawingSettings data, Graph graph)
  {
    super(data, graph, Enums$Feature.STUDY);
  }

  public void onSetup()
  {}

  /** Component is clickable. */
  @Override
  public boolean isClickable()
  { return false; }

  /** VerticalAxis component associated with study component. */
  public VerticalAxis getGraphComponent()
  { return null; }

  public boolean isSelectable3() { return false; }

  /** @return true if this component resizable */
  public boolean isResizable3() { return false; }

  @Override
  public boolean isDraggable() { return true; }

  /** @return the startIndex */
  public final int getStartIndex()
  { return startIndex; }

  /** @return the endIndex */
  public int getEndIndex()
  { return endIndex; }

  public List getExtraItems()
  { return Collections.EMPTY_LIST; }

  @Override
  public synchronized void destroy()
  {
    super.destroy();
    bars = null;
    points = null;
  }

  public void onDispose() {}

  /** @return cursor when over the component */
  @Override
  public CursorProvider getCursor(Point p)
  { return Enums$Cursor.DEFAULT; }

  /**
   * Returns maxY and, below, minY; both start at 0 and no method of this class changes them.
   */
  @Override
  public double getSpacing()
  { return maxY; }

  @Override
  public double getOffset2()
  { return minY; }

  /** @return true if the specified graph supports this component */
  @Override
  public boolean supportsGraph(Graph graph)
  { return isRemovable(graph.getSettingsModel()); }

  /** @return true if the specified item is removable */
  @Override
  public boolean isRemovable(CloneableBase item)
  {
    // Not removable without settings, or while hidden or locked. For a chart settings model with
    // visibility rules, the answer is whether the item shows at that model's bar size.
    // supportsGraph reuses this check.
    var ds = getData();
    if (ds == null || hidden || isLocked()) return false;
    if (item instanceof ChartSettingsModel && ds instanceof VisibilityRules)
    {
      ChartSettingsModel model = (ChartSettingsModel)item;
      return ((VisibilityRules)ds).isVisibleAt(model.getBarSize());
    }
    return super.isRemovable(item);
  }

  @Override
  public boolean canResize()
  { return false; }

  @Override
  public boolean isSizable()
  { return false; }

  @Override
  public boolean isResizable()
  { return false; }

  @Override
  public boolean isSelectable2()
  { return true; }

  public int getPadding2()
  { return 0; }

  /** Return the bar width for this item */
  public int getBarWidth(BarSize barSize)
  { return 0; }

  /** @return true if the title is enabled */
  public boolean isTitleEnabled()
  { return true; }

  /** True when the item's title may show on its own axis: the chart shows legends and the item its title */
  public boolean isTitleEnabledForAxis(ChartSettingsModel cs)
  { return cs != null && cs.isShowLegend() && isTitleEnabled(); }

  public void setHovering(boolean b)
  {}

  public boolean isCollapsed()
  { return false; }

  @Override
  public void onInit()
  {
    // Recalculates quietly first, so the item has data when it is enabled and listeners are
    // notified.
    refreshSilently();
    setEnabled(true);
    notifyChanged();
  }

  public boolean isHoverable()
  { return false; }

  /** Checks whether the point lies over the button drawn at the right end of the legend title. */
  protected boolean isOverButton(Point2D p)
  {
    // The button zone spans legendY+1 to legendY+19 vertically and the last 16 px of the title
    // plus 2 px past it. With legendX=10 and titleWidth=100, x must lie in 96..114.
    if (!isHoverable()) return false;
    int y = legendY + 3;
    int x = legendX+2;
    if (p.getY() < y-2 || p.getY() > y+16) return false;
    int titleWidth = getTitleWidth();
    if (p.getX() < x+titleWidth-16 || p.getX() > x+titleWidth+2) return false;
    return true;
  }

  public int getTitleWidth()
  {
    var font = Fonts.getLegendFont();
    var metrics = UIUtil.getFontMetrics(font);
    int titleWidth = metrics.stringWidth(getTitle());
    // Adds 4 px padding, plus 25 px for the 20 px line sample and its gap in full mode, plus 18 px
    // for the button. Text 60 px wide gives 64 simple, 89 full, 107 full with a button.
    if (AppSettings.getInstance().isStudySimpleTitle()) titleWidth += 4;
    else titleWidth += 4+25;
    if (isHoverable()) titleWidth += 18;
    return titleWidth;
  }

  public String getTitle()
  { return toString(); }

  /** The graphs of the chart this item's graph belongs to (none while it has no chart) */
  public List getGraphs()
  {
    Graph g = getGraph();
    // A fresh empty list, not null, when there is no graph or composite graph.
    if (g == null || g.getCompositeGraph() == null) return new ArrayList();
    return g.getCompositeGraph().getGraphs();
  }

  /** Paints the item on its graph */
  @Override
  protected void drawOverlay(Graphics2D gc)
  { paintFigures(gc); }

  /** Paints what the item shows: its legend; the kinds of item add what they plot */
  protected void paintFigures(Graphics2D gc)
  { drawLegend(gc); }

  protected void drawLegend(Graphics2D gc)
  {
    // A legendX of -1 means setLocation has not been called yet, so nothing is drawn and titleBounds
    // stays as it was.
    if (legendX == -1) return;
    // Draws nothing when the chart hides legends or the item hides its title.
    if (!getGraph().getSettingsModel().isShowLegend() || !isTitleEnabled()) return;
    gc.setFont(Fonts.getLegendFont());
    var metrics = gc.getFontMetrics();
    String title = toString();
    int h = metrics.getAscent();
    int w = getTitleWidth();

    // The box is the title width by ascent plus 6, which covers the 3 px top offset and some
    // descent.
    if (AppSettings.getInstance().isStudySimpleTitle())
       titleBounds = new Rectangle(legendX, legendY, w, h+6);
    else
       titleBounds = new Rectangle(legendX, legendY, w, h+6);

    // Only a selected item gets a background fill behind its title.
    if (isSelected())
    {
      gc.setColor(getTheme().GRAPH_LEGEND_BG);
      gc.fill(titleBounds);
    }
    int y = legendY+3;
    int x = legendX+2;
    if (AppSettings.getInstance().isStudySimpleTitle())
    {
       // Simple mode draws the text alone, in the line colour adjusted for the theme, with its
       // baseline at y+h-1.
       gc.setColor(adjustForTheme(getLineColor3()));
       gc.drawString(title, x, y+h-1);
    }
    else
    {
       // Full mode draws a 3 px line sample 20 px long at mid-height, dashed when a line style is
       // set. The title follows at x+25 in the theme's legend colour.
       if (CommonUtil.isNullOrEmpty(getData().getLineStyle()))
          gc.setStroke(UIUtil.createStroke(3f, (float[]) null));
       else gc.setStroke( UIUtil.createStroke(3f, getData().getLineStyle()));
       gc.setColor(getLineColor3());
       gc.drawLine(x, y+h/2, x+20, y+h/2);
       gc.setColor(getTheme().GRAPH_LEGEND);
       gc.drawString(title, x+25, y+h-1);
    }
    if (isHoverable())
    {
      Color c = hoverFill;
      // hoverFill tints the icon while hovered or pressed; otherwise the colour contrasts with the
      // theme.
      if (c == null) c = isDarkTheme() ? lightColor : darkColor;
      drawIcon(gc, UIUtil.BUTTON_ICON, c, x+w-14, y, .7);
    }
  }

  @Override
  public boolean onHover(Point2D p)
  {
    // Entering the button sets hoverFill once and repaints; staying over it adds nothing. Leaving
    // it clears hoverFill. True means a repaint is needed.
    boolean draw = super.onHover(p);
    if (isOverButton(p))
    {
      if (hoverFill != null) return draw;
      hoverFill = isDarkTheme() ? highlightColor : hoverColor;
      notifyChanged();
      return true;
    }
    else if (hoverFill != null)
    {
      hoverFill = null;
      notifyChanged();
      return true;
    }
    else return draw;
  }

  @Override
  public boolean onHoverExit(Point2D p)
  {
    boolean draw = super.onHoverExit(p);
    // Leaving the item clears any button tint.
    if (hoverFill == null) return draw;
    hoverFill = null;
    notifyChanged();
    return true;
  }

  @Override
  public void onMouseDragged(Point p, int mtype)
  {
    // Dragging over the button shows a darker highlight as a pressed state.
    if (!isOverButton(p)) return;
    hoverFill = isDarkTheme() ? highlightColor : hoverColor;
    hoverFill = hoverFill.darker();
    notifyChanged();
  }

  @Override
  public void onMouseClicked(Point p, int b)
  {
    // Runs the optional clickAction only for clicks on the button, then drops the tint.
    super.onMouseClicked(p, b);
    if (!isOverButton(p)) return;
    if (clickAction != null) clickAction.run();
    hoverFill = null;
    notifyChanged();
  }

  @Override
  public boolean isNearPoint(final double x, final double y)
  {
    // A title hit wins. Otherwise the index nearest x is found and points up to 3 either side are
    // checked for one within 8 px. Index 1 of 5 points checks indexes 0..4.
    if (titleBounds != null && titleBounds.contains(x, y)) return true;
    if (points == null) return false;
    Point2D p = toPoint(x, y);
    int index = findIndex((int)x);
    if (index < 0) return false;
    int min = index-3, max = index+3;
    if (min < 0) min = 0;
    if (max > points.size()-1) max = points.size()-1;
    for(int i=min; i<=max; i++)
    {
      Point2D p2 = (Point2D)points.get(i);
      double distance = GeometryUtil.distance(p, p2);
      if (distance < 8) return true;
    }
    return false;
  }

  public void setLocation(int x, int y)
  {
    legendX = x;
    legendY = y;
  }

  public int getLegendX()
  { return legendX; }

  public int getLegendY()
  { return legendY; }

  public Double getLastValue()
  { return null; }

  /** Returns the index of the point at the given x coordinate, or -1 if there are no points. */
  protected int findIndex(int x)
  {
    // Works on a local reference to the points list.
    List points = this.points;
    if (CommonUtil.isEmpty(points)) return -1;
    if (points.size() == 1) return 0;
    Point2D first = (Point2D)points.get(0);
    Point2D last = (Point2D)points.get(this.points.size()-1);
    // Half the bar spacing in whole pixels, at least 1; a spacing of 7 gives 3 and 0 or 1 gives 1.
    pixelSpacing = getGraph().getSettingsModel().getBarSpacing()/2;
    if (pixelSpacing==0) pixelSpacing = 1;
    // At 1 px, only exact matches on the end points count. Wider spacing sends an x more than one
    // spacing past either end to that end.
    if (pixelSpacing <= 1)
    {
      if (x == (int)first.getX()) return 0;
      if (x == (int)last.getX()) return points.size()-1;
    }
    else
    {
      if (x < first.getX()-pixelSpacing) return 0;
      if (x > last.getX()+pixelSpacing) return points.size()-1;
    }
    return searchIndex(x, 0, points.size()-1);
  }

  /** Binary search over the points between min and max. */
  private int searchIndex(int x, int min, int max)
  {
    List points = this.points;
    if (CommonUtil.isEmpty(points)) return -1;
    if (points.size() == 1) return 0;
    if (min < 0 || max < 0) return -1;
    if (points.size() <= min || points.size() <= max) return -1;
    Point2D minp = (Point2D)points.get(min);
    Point2D maxp = (Point2D)points.get(max);
    if (pixelSpacing <= 1)
    {
      if (x == (int)minp.getX()) return min;
      if (x == (int)maxp.getX()) return max;
    }
    else
    {
      if (x >= minp.getX()-pixelSpacing && x < minp.getX()+pixelSpacing)
        return min;
      if (x >= maxp.getX()-pixelSpacing && x < maxp.getX()+pixelSpacing)
        return max;
    }
    // Two adjacent points with no match: the lower one is returned.
    if (max-min == 1) return min;

    int div = (max-min)/2;
    int newindex = min + div;
    if (newindex >= points.size()) return -1;

    Point2D p = (Point2D)points.get(newindex);
    if (p == null) return -1;

    if (pixelSpacing <= 1)
    {
      // The midpoint is tested like the ends, then the search goes right when x lies beyond it,
      // left otherwise.
      if (x == (int)p.getX()) return newindex;
      if (x > p.getX()) return searchIndex(x, newindex, max);
    }
    else
    {
      if (x >= p.getX()-pixelSpacing && x < p.getX()+pixelSpacing)
        return newindex;
      if (x > p.getX()) return searchIndex(x, newindex, max);
    }
    return searchIndex(x, min, newindex);
  }

  public void applySettings(Map map, int index)
  {}

  protected void onRangeChanged()
  {}

  protected void onDataLoaded()
  {}

  public double getScaleFactor()
  { return 0; }

  protected void recalculate()
  {}

  /** The graph's bar size changed */
  public void onBarSizeChanged(BarSize oldSize, BarSize newSize)
  { refresh(); }

  protected Rectangle2D getHitArea()
  { return null; }

  public String getTooltip()
  { return null; }

  public void refresh()
  {
    Graph g = getGraph();
    // Skipped without a live graph. inUpdate stops a nested refresh when recalculate triggers one.
    // Errors are printed, not rethrown, and the flag is always reset.
    if (g == null || g.isDestroyed()) return;
    if (inUpdate) return;
    try
    {
      inUpdate = true;
      recalculate();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    finally { inUpdate = false; }
  }

  public void setData2(List bars2, BarSize barSize, int startIndex, int endIndex)
  {
    // A change is seen only by list identity and index equality; barSize alone does not count.
    if (this.bars == bars2 && this.startIndex == startIndex && this.endIndex == endIndex)
      return;
    if (!CommonUtil.isEmpty(bars2))
    {
      // endIndex is clamped to 0..size-1, so 15 on 10 bars becomes 9; startIndex is kept as given.
      if (endIndex >= bars2.size()) endIndex = bars2.size()-1;
      if (endIndex < 0) endIndex = 0;
    }
    this.bars = bars2;
    this.barSize = barSize;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    // An empty or null list is stored, but lastBarIncomplete stays as it was and onDataLoaded is
    // not called.
    if (CommonUtil.isEmpty(bars2)) return;
    long time = ServiceManager.getCurrentTime();
    BaseBar bar = (BaseBar)bars2.get(endIndex);
    // The last visible bar counts as incomplete while its end time is after the service's current
    // time.
    lastBarIncomplete = bar.getEndTime()>time;
    onDataLoaded();
  }

  public void setRange(int start, int end)
  {
    // Needs a non-empty bars list from setData2. Both indexes are clamped only from above, to the
    // last bar, before onRangeChanged and then onDataLoaded run.
    long time = ServiceManager.getCurrentTime();
    this.startIndex = start;
    this.endIndex = end;
    if (startIndex >= bars.size()) startIndex = bars.size()-1;
    if (endIndex >= bars.size()) endIndex = bars.size()-1;
    BaseBar bar = (BaseBar)bars.get(endIndex);
    lastBarIncomplete = bar.getEndTime()>time;
    onRangeChanged();
    onDataLoaded();
  }

  public MWInstrument getInstrument6()
  {
    if (getGraph() == null)
      return null;
    else
      return getGraph().getInstrument();
  }

  public List<MWInstrument> getPlottedItems()
  { return new ArrayList<>(); }

  /**
   * Return true if the given instrument is the same as the one used for this study/item
   */
  public boolean isForInstrument(MWInstrument inst)
  { return inst == getInstrument6(); }

  /** Return true if there are plotted items */
  public boolean hasData()
  { return !CommonUtil.isEmpty(getPlottedItems()); }

  public void onTick()
  {}

  protected BarData getBarData()
  { return getGraph().getSettingsModel().getBarData(); }

  protected int getLeftX()
  { return getGraph().getBounds().x; }

  protected int getRightX()
  { return (int)getGraph().getBounds().getMaxX(); }

  protected int getBottomY()
  {
    Rectangle bounds = getGraph().getBounds();
    // The bottom edge is y plus height.
    return (bounds.y+bounds.height);
  }

  protected int getTopY()
  { return getGraph().getBounds().y; }

  /**
   * null means the button is not hovered or pressed.
   */
  protected Color hoverFill = null;
  /**
   * Optional action run by a click on the button.
   */
  protected Runnable clickAction;
  protected List bars;
  protected BarSize barSize;
  protected int startIndex, endIndex;
  protected List points;
  protected double minY = 0, maxY = 0;
  /**
   * -1 until setLocation is called; drawLegend skips while legendX is -1.
   */
  protected int legendX = -1, legendY = -1;
  /**
   * Set by findIndex and read by searchIndex during the same lookup.
   */
  private int pixelSpacing;
  protected Rectangle titleBounds;
  /**
   * True until setData2 or setRange checks the last bar.
   */
  protected boolean lastBarIncomplete = true;
  /**
   * Re-entry guard for refresh.
   */
  private boolean inUpdate = false;
  protected boolean visible2 = false;

  public void setVisible2(boolean b)
  { visible2 = b; }

}
