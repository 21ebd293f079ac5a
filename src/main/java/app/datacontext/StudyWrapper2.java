package app.datacontext;

import app.chart3.StudyGraph;
import app.drawing.StudyModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.StudyDockPanel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphItem;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of the components that show a study on a graph: the study's own wrapper and the contexts
 * that draw one of its plots on another graph. It maps the study's times and values to the
 * graph, with an axis of its own when the study is not drawn on the graph's scale, and paints the
 * visible figures of the study.
 */
public abstract class StudyWrapper2 extends LegendComponent implements GraphItem
{
  // The figures of the study that are shown, and its resize points
  protected List figures = Collections.EMPTY_LIST;
  protected List visibleFigures = Collections.EMPTY_LIST;
  protected List points;
  protected StudyInfo studyInfo;
  // The figure under the mouse in the legend, if any
  protected Object hovered;
  // Set while the study must not react to changes, e.g. during a reload
  protected boolean suspended = false;
  private VerticalAxis scale;
  private boolean dirty = true;
  private boolean refreshing = false;
  private boolean active = true;

  protected StudyWrapper2(StudyModel chartData, Graph graph)
  {
    super(chartData, graph);
  }

  public abstract Study getStudy();
  public abstract Plot getPlot();
  public abstract String getPlotKey();
  public abstract DataContext getDataContext();
  public abstract DrawContext getDrawContext();
  public abstract StudyWrapper getStudyHost();

  /** The series of bars the study is computed on. */
  public abstract BarDataSeries getBaseSeries();

  /** The defaults (colors, fonts) the study paints with; those of the wrapper that hosts it. */
  ThemeDefaults getThemeDefaults()
  {
    StudyWrapper host = getStudyHost();
    return host == null || host == this ? null : host.getThemeDefaults();
  }

  ThemeDefaults getPainter()
  {
    return getThemeDefaults();
  }

  // The model

  public StudyModel getChartData()
  {
    return (StudyModel)getData();
  }

  public StudyModel getStudyModel()
  {
    return (StudyModel)getData();
  }

  /** The top padding of the study's axis in pixels: the insets stored for its plot, else the plot's own. */
  @Override
  public Double getLastValue()
  {
    Plot plot = getPlot();
    if (plot == null) return 0d;
    app.drawing.PaneInsets insets = getStudyModel() == null ? null : getStudyModel().getPlot(getPlotKey());
    return (double)(insets == null ? plot.getTopInsetPixels() : insets.getTopInset());
  }

  /** The saved model of the study: its settings and its underlay and bar update flags. */
  public StudyModel getStudyGraph()
  {
    return getStudyModel();
  }

  public void setStudyModel(StudyModel model)
  {
    handleAdded(model);
    studyInfo = null;
  }

  public StudyInfo getStudyInfo()
  {
    if (studyInfo == null && getStudyModel() != null) studyInfo = getStudyModel().getStudyInfo();
    return studyInfo;
  }

  public String getStudyName()
  {
    StudyInfo si = getStudyInfo();
    return si == null ? "" : si.getName();
  }

  public String getModelName()
  {
    StudyModel m = getStudyModel();
    return m == null ? null : m.getName();
  }

  public String getDisplayName()
  {
    return getStudyName();
  }

  public String getUniqueId()
  {
    return String.valueOf(getID());
  }

  @Override
  public String getTitle()
  {
    return getDisplayName();
  }

  /** The settings the study runs with. */
  public Settings getSettings3()
  {
    Study s = getStudy();
    return s == null ? null : s.getSettings();
  }

  /** The bar sizes the study's inputs ask for besides the chart's. */
  public List<BarSize> getBarSizes()
  {
    Settings s = getSettings3();
    List<BarSize> sizes = new ArrayList<>();
    if (s == null) return sizes;
    for (String key : s.getBarSizes())
    {
      BarSize bs = s.getBarSize(key);
      if (bs != null && !sizes.contains(bs)) sizes.add(bs);
    }
    return sizes;
  }

  /** True for a study that runs on live data (e.g. a strategy that is trading). */
  public boolean isLive()
  {
    return false;
  }

  public boolean isStudyWrapper()
  {
    return false;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public boolean canShowQuickSettings()
  {
    return false;
  }

  public boolean canEdit()
  {
    return !isLocked() && !isReadOnly();
  }

  public MWInstrument getInstrument()
  {
    return getInstrument6();
  }

  /** True when the study is for the instrument the graph shows. */
  public boolean isGraphInstrument2()
  {
    Graph g = getGraph();
    return g != null && isForInstrument(g.getInstrument());
  }

  // Attaching

  /** Shows the study on the graph. */
  public void attachTo(DrawableArea area)
  {
    Graph g = (Graph)area;
    setGraph(g);
    g.addLegendComponent(this);
    markDirty(true);
  }

  public void attachTo(Graph g)
  {
    attachTo((DrawableArea)g);
  }

  public void attachTo(StudyGraph g)
  {
    attachTo((DrawableArea)g);
  }

  /** The dock tab the study's graph is shown in when its chart groups the studies in tabs; null otherwise. */
  public StudyDockPanel getPanel()
  {
    Graph g = getGraph();
    CompositeGraph cg = g == null ? null : g.getCompositeGraph();
    DockStation ds = cg == null ? null : cg.getDockStation();
    if (ds == null) return null;
    for (Object t : ds.getTabs())
      if (t instanceof StudyDockPanel && ((StudyDockPanel)t).getGraph() == g) return (StudyDockPanel)t;
    return null;
  }

  /** Gives the running study the model's settings (and signals) and computes and shows it again. */
  public void applySettings(StudyModel model)
  {
    if (model != null && model != getStudyModel()) setStudyModel(model);
    reloadSeriesState();
    Graph g = getGraph();
    if (g != null) g.refreshComponent(this);
  }

  /** True while the study is shown on no graph. */
  public boolean isDetached()
  {
    return getGraph() == null;
  }

  public void onDetached2()
  {
    Graph g = getGraph();
    if (g != null) g.removeLegendComponent(this);
  }

  // The study's axis

  /** Gives the study an axis of its own, for a study that is not on the graph's scale. */
  public void addScale(ValueScale axis)
  {
    scale = axis;
  }

  public VerticalAxis getScale()
  {
    return scale;
  }

  public void clearOverlayAxis()
  {
    scale = null;
  }

  /** Fits the study's axis to the range of its values. */
  public void syncIndicatorAxis()
  {
    if (scale == null) return;
    if (getSpacing() != 0 || getOffset2() != 0) scale.setRange(Math.min(getSpacing(), getOffset2()), Math.max(getSpacing(), getOffset2()));
  }

  /** Sets the range of the study's values from its study's state and fits the axis to it. */
  public void updateRange()
  {
    syncIndicatorAxis();
  }

  // Mapping

  public Point2D toPoint(long time, double value)
  {
    return new Point2D.Double(timeToX(time), valueToPixel(value));
  }

  public double timeToX(long time)
  {
    Graph g = getGraph();
    return g == null ? 0 : g.toX(time);
  }

  public long xToTime(double x)
  {
    Graph g = getGraph();
    return g == null ? 0 : g.toTime(x);
  }

  /** The y of the value on the graph's axis. */
  public double valueToPixel(double value)
  {
    Graph g = getGraph();
    return g == null ? 0 : g.toY(value);
  }

  /** The y of the value on the study's own axis, or on the graph's when it has none. */
  public double valueToOverlayPixel(double value)
  {
    if (scale != null) return scale.valueToPixel(value);
    return valueToPixel(value);
  }

  public double pixelToValue(double y)
  {
    Graph g = getGraph();
    return g == null ? 0 : g.toValue(y);
  }

  public String formatValue(double value)
  {
    if (scale != null) return scale.formatValue(value);
    Graph g = getGraph();
    return g == null ? CommonUtil.formatDouble(value) : g.formatValue(value);
  }

  // Data

  public int getStartIndex2()
  {
    return startIndex;
  }

  public int getEndIndex2()
  {
    return endIndex;
  }

  /** The value of the study's series with the key at the bar index. */
  public Object getValueAt(int index, Object key)
  {
    DataContext ctx = getDataContext();
    if (ctx == null || ctx.getDataSeries() == null) return null;
    return ctx.getDataSeries().getValue(index, key);
  }

  /** The study's value with the key at the last bar; null when it has none there */
  public Double getCurrentValue(Object key)
  {
    Object v = getValueAt(endIndex, key);
    return v instanceof Number ? ((Number)v).doubleValue() : null;
  }

  public Object getPreviousValue(Object key)
  {
    return endIndex > 0 ? getValueAt(endIndex - 1, key) : null;
  }

  /** The key the study's value is shown under on the axis. */
  public String getIndicatorKey(Object key)
  {
    return getID() + ":" + key;
  }

  public BarDataSeries getSeriesFor(Object key)
  {
    DataContext ctx = getDataContext();
    Object series = ctx == null ? null : ctx.getDataSeries();
    return series instanceof BarDataSeries ? (BarDataSeries)series : null;
  }

  /** The instruments the study plots: its own and those its settings name */
  @Override
  public List<MWInstrument> getPlottedItems()
  {
    List<MWInstrument> list = new ArrayList<>();
    MWInstrument inst = getInstrument();
    if (inst != null) list.add(inst);
    Settings s = getSettings3();
    if (s == null) return list;
    for (String key : s.getInstruments()) {
      MWInstrument mw = MWInstrument.get(s.getInstrument(key));
      if (mw != null && !list.contains(mw)) list.add(mw);
    }
    return list;
  }

  /** True when the study plots the instrument (its own or one its settings name) */
  public boolean usesInstrument(MWInstrument instrument)
  {
    return instrument != null && getPlottedItems().contains(instrument);
  }

  // Updates

  public boolean isDirty()
  {
    return dirty;
  }

  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  /** Marks the study for a repaint; with repaint the graph is asked for one. */
  public void markDirty(boolean repaint)
  {
    dirty = true;
    Graph g = getGraph();
    if (repaint && g != null) g.requestRepaint();
  }

  public boolean isRefreshing()
  {
    return refreshing;
  }

  public void setRefreshing(boolean refreshing)
  {
    this.refreshing = refreshing;
  }

  public void onRefresh2()
  {
    refresh();
    markDirty(true);
  }

  public void updateLayout()
  {
    layoutRanges();
  }

  public void refreshDisplay()
  {
    markDirty(true);
  }

  /** Works out the range of values of the visible figures. */
  public void layoutRanges()
  {
    updateRange();
  }

  public void resetState()
  {
    figures = Collections.EMPTY_LIST;
    visibleFigures = Collections.EMPTY_LIST;
    hovered = null;
    markDirty(true);
  }

  public void updateSettingsState()
  {
    markDirty(true);
  }

  public void postLoad()
  {
    onLoaded();
  }

  public void handleTick(app.bars2.TickData tick)
  {
    onTick();
  }

  public void handleRemoved(app.bars2.BaseBar bar)
  {
    markDirty(true);
  }

  public void handleChanged(app.bars2.BaseBar bar)
  {
    markDirty(true);
  }

  /** A bar opened on the graph's data; the study that computes (the host) overrides this */
  public void onBarOpen(app.bars2.BaseBar bar)
  {
    markDirty(true);
  }

  public void onBarClose(app.bars2.BaseBar bar)
  {
    markDirty(true);
  }

  /** The graph's data finished loading */
  public void onDataLoaded2()
  {
    markDirty(true);
  }

  /** The settings of the study changed */
  public void updateSettings2()
  {
    updateSettingsState();
  }

  /** Computes the study's series again; a plot shown on another graph has its host do it */
  public void reloadSeriesState()
  {
    StudyWrapper host = getStudyHost();
    if (host != null && host != this) host.reloadSeriesState();
    else markDirty(true);
  }

  public void refreshValues()
  {
    reloadSeriesState();
  }

  /**
   * Puts the study's values at the bar index in the map (label to formatted value, e.g. for the
   * data box); a plot shown on another graph gives those of its host, under the same labels.
   */
  public void collectValues(Map map, int index)
  {
    StudyWrapper host = getStudyHost();
    if (host != null && host != this) host.collectValues(map, index);
  }

  /** The legend is shown unless the model turns it off. */
  public boolean isLegendVisible()
  {
    StudyModel m = getStudyModel();
    return m == null || m.isLegend();
  }

  protected void logError(Throwable t)
  {
    CommonUtil.log.warning(getClass().getSimpleName() + ": " + t);
    t.printStackTrace();
  }

  // Painting

  /** Paints the visible figures of the study with its draw context. */
  @Override
  public void draw(Graphics2D g)
  {
    DrawContext ctx = getDrawContext();
    if (ctx == null) return;
    List list = figures == Collections.EMPTY_LIST ? visibleFigures : figures;
    for (Object o : new ArrayList(list)) {
      try { ((Figure)o).draw(g, ctx); }
      catch (Throwable t) { logError(t); }
    }
    dirty = false;
  }

  @Override
  public GraphItem copyItem()
  {
    return (GraphItem)copyFigure();
  }

  @Override
  public synchronized void destroy()
  {
    super.destroy();
    figures = Collections.EMPTY_LIST;
    visibleFigures = Collections.EMPTY_LIST;
    points = null;
    scale = null;
  }
}
