package com.melsanex.platform.sdk.study;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums.EntryState;
import com.melsanex.platform.sdk.common.Enums.StrategyState;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.menu.MenuDescriptor;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.ResizePoint;
import com.melsanex.platform.sdk.order_mgmt.Order;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of every study and strategy.
 * <p>
 * The platform creates the study and calls initialize() once, where the study builds its settings
 * descriptor (createSD()) and runtime descriptor (createRD()). For each chart it then sets the
 * settings and the data context and calls onLoad(). Whenever the data changes it calls clearState()
 * where everything is to be calculated again, followed by one of onNewDataSeries(),
 * onDataSeriesUpdated(), onDataSeriesMoved(), onSettingsUpdated(), onBarUpdate() or onBarClose().
 * By default these calculate the values of every bar that is not complete yet by calling
 * calculate(index, ctx) (see calculateValues()). A study adds figures to draw with addFigure();
 * the platform reads them with getFigures() and is told of changes through property change events
 * ("figures", "redraw", "rangeUpdated", "valuesUpdated").
 * <p>
 * A strategy (StudyHeader.strategy) is also given an order context: it is activated and
 * deactivated, told of its trading sessions, and receives the signals of its study.
 */
public abstract class Study implements Cloneable
{
  /** Called once after the study is created: builds the settings and runtime descriptors */
  public abstract void initialize(Defaults defaults);

  /** Called when the study is loaded for a chart, after its settings and data context are set */
  public void onLoad(Defaults defaults)
  {
    loaded = true;
  }

  /* ------------------------------ header, texts and descriptors ------------------------------ */

  public StudyHeader getHeader() { return getClass().getAnnotation(StudyHeader.class); }

  /** @return the name of the study from its header */
  public String getName()
  {
    StudyHeader h = getHeader();
    return h == null ? getClass().getSimpleName() : get(h.name());
  }

  /**
   * @return the label of the study: the label prefix or the label of the header, followed by the
   * values of the label settings, for example "MA (CLOSE, SMA, 20)"
   */
  public String getLabel()
  {
    return getLabel(RuntimeDescriptor.DEFAULT_PLOT);
  }

  /** @return the label of the given plot of the study */
  public String getLabel(String plotKey)
  {
    StudyHeader h = getHeader();
    String label = null;
    if (rd != null) {
      Plot plot = plotKey != null && rd.getPlotKeys().contains(plotKey) ? rd.getPlot(plotKey) : rd.getDefaultPlot();
      label = plot.getLabelPrefix();
      if (label == null) label = rd.getDefaultPlot().getLabelPrefix();
    }
    if (label == null && h != null) label = get(h.label().isEmpty() ? h.name() : h.label());
    if (label == null) label = getClass().getSimpleName();
    if (rd == null || settings == null || rd.getLabelSettings().length == 0) return label;
    StringBuilder sb = new StringBuilder();
    for (String key : rd.getLabelSettings()) {
      Object val = settings.get(key);
      if (val == null) continue;
      if (sb.length() > 0) sb.append(", ");
      sb.append(val instanceof Instrument ? ((Instrument)val).getSymbol() : String.valueOf(val));
    }
    return sb.length() == 0 ? label : label + " (" + sb + ")";
  }

  /**
   * @return the text of the given key from the resource bundle of the study, with the arguments
   * filled in; the key itself when the bundle has no such text
   */
  public String get(String key, Object... args)
  {
    if (key == null) return null;
    String text = key;
    ResourceBundle bundle = getResourceBundle();
    if (bundle != null) {
      try { text = bundle.getString(key); }
      catch (MissingResourceException e) { text = key; }
    }
    if (args == null || args.length == 0) return text;
    return MessageFormat.format(text, args);
  }

  private ResourceBundle getResourceBundle()
  {
    StudyHeader h = getHeader();
    if (h == null || h.rb().isEmpty()) return null;
    ResourceBundle rb = bundles.get(h.rb());
    if (rb != null || bundles.containsKey(h.rb())) return rb;
    try {
      rb = ResourceBundle.getBundle(h.rb(), Locale.getDefault(), getClass().getClassLoader());
    }
    catch (MissingResourceException e) {
      rb = null;
    }
    bundles.put(h.rb(), rb);
    return rb;
  }

  /** Creates the settings descriptor of the study (in initialize()) */
  protected SettingsDescriptor createSD()
  {
    sd = new SettingsDescriptor();
    return sd;
  }

  /** Creates the runtime descriptor of the study (in initialize()) */
  protected RuntimeDescriptor createRD()
  {
    rd = new RuntimeDescriptor();
    return rd;
  }

  public SettingsDescriptor getSettingsDescriptor() { return sd; }
  public RuntimeDescriptor getRuntimeDescriptor() { return rd; }

  public Settings getSettings() { return settings; }
  public void setSettings(Settings settings) { this.settings = settings; }

  public DataContext getDataContext() { return dataContext; }
  public void setDataContext(DataContext dataContext) { this.dataContext = dataContext; }

  /** @return the value formatted with the precision of the instrument of the study */
  public String format(double value)
  {
    DataContext ctx = dataContext;
    if (ctx != null && ctx.getInstrument() != null) return ctx.getInstrument().format(value);
    return String.valueOf(value);
  }

  /** @return the instruments chosen in the settings of the study */
  public List<Instrument> getInstruments()
  {
    List<Instrument> list = new ArrayList<>();
    if (settings == null) return list;
    for (String key : settings.getInstruments()) {
      Instrument instr = settings.getInstrument(key);
      if (instr != null && !list.contains(instr)) list.add(instr);
    }
    return list;
  }

  /** @return the bar sizes chosen in the settings of the study */
  public List<BarSize> getBarSizes()
  {
    List<BarSize> list = new ArrayList<>();
    if (settings == null) return list;
    for (String key : settings.getBarSizes()) {
      BarSize bs = settings.getBarSize(key);
      if (bs != null && !list.contains(bs)) list.add(bs);
    }
    return list;
  }

  /** @return true if the study shows a footer (e.g. a row of totals) below its graph; a study has none unless it says so */
  public boolean hasFooter() { return false; }

  /* ------------------------------ data requirements ------------------------------ */

  /** @return the number of bars the study needs to calculate its values */
  public int getMinBars() { return minBars; }
  public void setMinBars(int minBars) { this.minBars = minBars; }
  public int getMinBars(DataContext ctx) { return getMinBars(); }
  /** @return the number of bars the study needs of the given bar size */
  public int getMinBars(DataContext ctx, BarSize barSize) { return getMinBars(ctx); }

  /**
   * @return the earliest time the study needs data from; null to leave it to the number of bars,
   * Long.MIN_VALUE for all available data
   */
  public Long getMinStartTime() { return minStartTime; }
  public void setMinStartTime(Long minStartTime) { this.minStartTime = minStartTime; }
  public Long getMinStartTime(DataContext ctx) { return getMinStartTime(); }

  /* ------------------------------ calculation ------------------------------ */

  /** Forgets everything calculated so far: called before the values are calculated again */
  public void clearState()
  {
    clearFigures();
  }

  public void onNewDataSeries(DataContext ctx) { calculateValues(ctx); }
  public void onDataSeriesUpdated(DataContext ctx) { calculateValues(ctx); }
  /** Called when the visible bars moved (the chart was scrolled or resized) */
  public void onDataSeriesMoved(DataContext ctx) { calculateValues(ctx); }
  public void onSettingsUpdated(DataContext ctx) { calculateValues(ctx); }
  /** Called while the latest bar is updated; the values are calculated when bar updates are on */
  public void onBarUpdate(DataContext ctx)
  {
    if (settings == null || settings.isBarUpdates()) calculateValues(ctx);
  }
  /** Called when the latest bar closes */
  public void onBarClose(DataContext ctx) { calculateValues(ctx); }
  /** Called when a new bar opens */
  public void onBarOpen(DataContext ctx) { calculateValues(ctx); }
  /**
   * Called for each live tick of the instrument while the study runs. A hook: the bars are handled
   * by the other calls, so by default a tick needs nothing more.
   */
  public void onTick(DataContext ctx, Tick tick) {}

  /**
   * Calculates the values of every bar of the data series that is not complete yet (see
   * DataSeries.setComplete()), oldest first, then tells the platform that the values changed.
   */
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null) return;
    int size = series.size();
    for (int i = 0; i < size; i++) {
      if (series.isComplete(i)) continue;
      calculate(i, ctx);
    }
    notifyValuesUpdated();
  }

  /**
   * Calculates the values of the bar at index. Studies that calculate bar by bar override it;
   * studies that override calculateValues() do not need it, so by default a bar gets no values.
   */
  protected void calculate(int index, DataContext ctx) {}

  /* ------------------------------ figures ------------------------------ */

  /** Adds a figure to the default plot */
  public void addFigure(Figure figure) { addFigure(RuntimeDescriptor.DEFAULT_PLOT, figure); }

  /** Adds a figure to the plot of the given key */
  public void addFigure(String plotKey, Figure figure)
  {
    if (figure == null) return;
    synchronized (figures) {
      figures.computeIfAbsent(plotKey == null ? RuntimeDescriptor.DEFAULT_PLOT : plotKey, k -> new ArrayList<>()).add(figure);
    }
    figuresChanged();
  }

  public void removeFigure(Figure figure)
  {
    if (figure == null) return;
    boolean removed = false;
    synchronized (figures) {
      for (List<Figure> l : figures.values()) removed |= l.remove(figure);
    }
    if (removed) figuresChanged();
  }

  public void removeFigure(String plotKey, Figure figure)
  {
    boolean removed;
    synchronized (figures) {
      List<Figure> l = figures.get(plotKey);
      removed = l != null && l.remove(figure);
    }
    if (removed) figuresChanged();
  }

  public void clearFigures()
  {
    synchronized (figures) {
      if (figures.isEmpty()) return;
      figures.clear();
    }
    figuresChanged();
  }

  /** @return a copy of every figure of the study */
  public List<Figure> getFigures()
  {
    List<Figure> list = new ArrayList<>();
    synchronized (figures) {
      for (List<Figure> l : figures.values()) list.addAll(l);
    }
    return list;
  }

  /** @return a copy of the figures of the plot of the given key */
  public List<Figure> getFigures(String plotKey)
  {
    synchronized (figures) {
      List<Figure> l = figures.get(plotKey);
      return l == null ? Collections.emptyList() : new ArrayList<>(l);
    }
  }

  /** Replaces the figures of the default plot with the given ones */
  public void setFigures(List<? extends Figure> list)
  {
    synchronized (figures) {
      List<Figure> l = new ArrayList<>();
      if (list != null) for (Figure f : list) if (f != null) l.add(f);
      if (l.isEmpty()) figures.remove(RuntimeDescriptor.DEFAULT_PLOT);
      else figures.put(RuntimeDescriptor.DEFAULT_PLOT, l);
    }
    figuresChanged();
  }

  /** Holds back the "figures" events until endFigureUpdate(), so many changes give one event */
  public void beginFigureUpdate()
  {
    synchronized (figures) { figureUpdateDepth++; }
  }

  public void endFigureUpdate()
  {
    boolean fire;
    synchronized (figures) {
      if (figureUpdateDepth > 0) figureUpdateDepth--;
      fire = figureUpdateDepth == 0 && figuresDirty;
      if (fire) figuresDirty = false;
    }
    if (fire) pcs.firePropertyChange("figures", null, this);
  }

  private void figuresChanged()
  {
    synchronized (figures) {
      if (figureUpdateDepth > 0) { figuresDirty = true; return; }
    }
    pcs.firePropertyChange("figures", null, this);
  }

  /** A hook called after the platform laid out the figures of the study (which lay themselves out) */
  public void onFiguresLaidOut(DrawContext ctx) {}

  /** Called while a resize point of the study is dragged */
  public void onResize(ResizePoint point, DrawContext ctx) { notifyRedraw(); }

  /** Called when a resize point of the study was dropped: the values are calculated again */
  public void onEndResize(ResizePoint point, DrawContext ctx)
  {
    clearState();
    if (dataContext != null) calculateValues(dataContext);
  }

  /* ------------------------------ notifications ------------------------------ */

  /** Asks the platform to draw the study again */
  public void notifyRedraw() { pcs.firePropertyChange("redraw", null, this); }
  /** Tells the platform that the range of the values changed, so the scale is updated */
  public void notifyRangeUpdated() { pcs.firePropertyChange("rangeUpdated", null, this); }
  /** Tells the platform that values of the data series changed */
  public void notifyValuesUpdated() { pcs.firePropertyChange("valuesUpdated", null, this); }

  public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
  public void addPropertyChangeListener(String property, PropertyChangeListener l) { pcs.addPropertyChangeListener(property, l); }
  public void removePropertyChangeListener(String property, PropertyChangeListener l) { pcs.removePropertyChangeListener(property, l); }

  /** Records an error of the study (for example an exception in a calculation) and reports it as "error" */
  public void error(String message)
  {
    String old = error;
    error = message;
    pcs.firePropertyChange("error", old, message);
  }

  /** @return the last error of the study, null if there is none */
  public String getError() { return error; }

  /** @return true if the key1 value rose above the key2 value between the bars index-1 and index */
  protected boolean crossedAbove(DataSeries series, int index, Object key1, Object key2)
  {
    return crosses(series, index, key1, key2, true);
  }

  /** @return true if the key1 value fell below the key2 value between the bars index-1 and index */
  protected boolean crossedBelow(DataSeries series, int index, Object key1, Object key2)
  {
    return crosses(series, index, key1, key2, false);
  }

  private static boolean crosses(DataSeries series, int index, Object key1, Object key2, boolean above)
  {
    if (index < 1) return false;
    Double a0 = series.getDouble(index - 1, key1), b0 = series.getDouble(index - 1, key2);
    Double a1 = series.getDouble(index, key1), b1 = series.getDouble(index, key2);
    if (a0 == null || b0 == null || a1 == null || b1 == null) return false;
    return above ? a0 <= b0 && a1 > b1 : a0 >= b0 && a1 < b1;
  }

  /* ------------------------------ mouse and menus ------------------------------ */

  /** @return true if the platform is to handle the click as usual (select the study) */
  public boolean onClick(Point p, int button) { return true; }
  /** @return true if the platform is to open the settings of the study */
  public boolean onDoubleClick(Point p, int button) { return true; }
  /** @return true if the platform is to handle the wheel as usual */
  public boolean onWheelMoved(Point p, int button, int clicks) { return true; }
  /** @return the menu items the study adds to the context menu at the point, null for none */
  public MenuDescriptor onMenu(String menuPath, Point p, DrawContext ctx) { return null; }

  /* ------------------------------ strategies ------------------------------ */

  /** @return true if the strategy trades long (the direction the user picked) */
  public boolean isLong() { return isLong; }
  /** @return true if the strategy trades short */
  public boolean isShort() { return isShort; }

  /** Sets the direction of the strategy: long, or else short */
  public void setLong(boolean isLong)
  {
    this.isLong = isLong;
    this.isShort = !isLong;
  }

  /** @return true if the position is kept open when the strategy is deactivated this time */
  public boolean isVetoCloseOnDeactivate() { return vetoCloseOnDeactivate; }
  public void setVetoCloseOnDeactivate(boolean veto) { this.vetoCloseOnDeactivate = veto; }

  public StrategyState getState() { return state; }
  public void setState(StrategyState state) { this.state = state; }
  public EntryState getEntryState() { return entryState; }
  public void setEntryState(EntryState entryState) { this.entryState = entryState; }

  /** @return the price of the profit target of the open position, null if there is none */
  public Double getTargetPrice() { return targetPrice; }
  public void setTargetPrice(Double targetPrice) { this.targetPrice = targetPrice; }
  /** @return the price of the stop of the open position, null if there is none */
  public Double getStopPrice() { return stopPrice; }
  public void setStopPrice(Double stopPrice) { this.stopPrice = stopPrice; }

  /** @return true while orders are being cancelled */
  public boolean isCancelInProgress() { return cancelInProgress; }
  public void setCancelInProgress(boolean cancelInProgress) { this.cancelInProgress = cancelInProgress; }

  /** Called when the strategy is activated; it becomes ACTIVE (or DORMANT outside its sessions) */
  public void onActivate(OrderContext ctx) { entryState = EntryState.NONE; }

  /** Called when the strategy is deactivated (the platform closes the position where the settings say so) */
  public void onDeactivate(OrderContext ctx) { entryState = EntryState.NONE; }

  /** Called when the strategy is reset: the direction, the targets and the entry state are forgotten */
  public void onReset(OrderContext ctx)
  {
    isLong = false;
    isShort = false;
    targetPrice = null;
    stopPrice = null;
    entryState = EntryState.NONE;
  }

  /** Called when the user asks the strategy to enter now */
  public void onEnterNow(OrderContext ctx) { entryState = EntryState.WAITING_ENTRY; }

  /** A hook called for each signal of the study while the strategy is active; a strategy trades on it */
  public void onSignal(OrderContext ctx, Object signal) {}

  /** Called when a trading session starts */
  public void onSessionStarted(OrderContext ctx, TimeFrame session) { activeSession = session; }

  /** Called when a trading session ends */
  public void onSessionEnded(OrderContext ctx, TimeFrame session) { activeSession = null; }

  /** @return the trading session that is running, null if there is none */
  protected TimeFrame getActiveSession() { return activeSession; }

  /** Hooks called for a strategy when a bar closes, opens or is updated, after the study calculated it */
  public void onBarClose(OrderContext ctx) {}
  public void onBarOpen(OrderContext ctx) {}
  public void onBarUpdate(OrderContext ctx) {}

  /** Hooks called when an order of the strategy was modified or cancelled */
  public void onOrderModified(OrderContext ctx, Order order) {}
  public void onOrderCancelled(OrderContext ctx, Order order) {}

  /* ------------------------------ copies ------------------------------ */

  /** Stops the study: its figures and listeners are dropped */
  public void destroy()
  {
    synchronized (figures) { figures.clear(); }
    for (PropertyChangeListener l : pcs.getPropertyChangeListeners()) pcs.removePropertyChangeListener(l);
    dataContext = null;
    destroyed = true;
  }

  public boolean isDestroyed() { return destroyed; }

  /** @return a copy with the same descriptors, settings and listeners and no figures */
  @Override
  public Study clone()
  {
    try {
      Study s = (Study)super.clone();
      s.figures = new LinkedHashMap<>();
      s.figureUpdateDepth = 0;
      s.figuresDirty = false;
      s.pcs = new PropertyChangeSupport(s);
      for (PropertyChangeListener l : pcs.getPropertyChangeListeners()) s.pcs.addPropertyChangeListener(l);
      return s;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** @return true once onLoad() ran */
  protected boolean isLoaded() { return loaded; }

  /** The resource bundles of the studies by base name; a bundle that cannot be found is kept as null */
  private static final Map<String, ResourceBundle> bundles = Collections.synchronizedMap(new java.util.HashMap<>());

  private SettingsDescriptor sd;
  private RuntimeDescriptor rd;
  private Settings settings;
  private DataContext dataContext;
  private int minBars;
  private Long minStartTime;
  private Map<String, List<Figure>> figures = new LinkedHashMap<>();
  private int figureUpdateDepth;
  private boolean figuresDirty;
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private StrategyState state = StrategyState.INACTIVE;
  private EntryState entryState = EntryState.NONE;
  private Double targetPrice, stopPrice;
  private boolean cancelInProgress;
  private TimeFrame activeSession;
  private boolean loaded, destroyed;
  private boolean isLong, isShort, vetoCloseOnDeactivate;
  private String error;
}
