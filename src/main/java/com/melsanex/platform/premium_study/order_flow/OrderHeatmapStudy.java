/*
 * Builds an order-book heatmap. calculateValues turns the instrument's stored DOM history into one
 * HeatmapColumn per bar, scanning newest first, and then attaches a DOM listener. That listener
 * adds or updates the column for the last bar as new snapshots arrive. clearState reloads settings
 * into cached fields and rebuilds a 200-entry colour gradient. It also detaches the listener and
 * empties the columns, so the next calculateValues reloads history. columns and snapshotsByIndex
 * are shared with the figure and the listener, and each swap, append, trim or clear of them
 * happens under lock. quantize turns a quantity and a maximum into a gradient index, or -1 when
 * the order is filtered out.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.ColorMap;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.PercentSliderDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Order Flow Heatmap
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ORDER_HEATMAP",
    rb="com.melsanex.platform.study.nls.strings",
    name="TITLE_ORDER_HEATMAP",
    label="LBL_ORDER_HEATMAP",
    desc="DESC_ORDER_HEATMAP",
    menu="MENU_VOLUME",
    overlay=true,
    studyOverlay=false,
    supportsBarUpdates=false,
    underlayByDefault=true)
public class OrderHeatmapStudy extends Study
{
  /**
   * Each key serves both the settings descriptors and the lookups in clearState.
   */
  final static String maxLevelsKey="maxLevels", showAllKey="showAll", mdQtyKey="mdQty", mdEnabledKey="mdEnabled", maxHistoryKey="maxHistory";
  final static String maxEnabledKey="maxEnabled", extendKey="extend", linesKey="lines", colorMapKey="colorMap", contrastKey="contrast", opacityKey="opacity";
  final static String scaleVisibleKey="scaleVisible", minSizeKey="minSize", minSizeEnabledKey="minSizeEnabled", maxSizeKey="maxSize", maxSizeEnabledKey="maxSizeEnabled";
  final static String maxFilterKey="maxFilter";

  /**
   * Non-null once history has loaded and the listener is attached. clearState resets it so that
   * the next calculateValues reloads.
   */
  private DataContext ctx;
  /**
   * Maps a bar index to its column and is kept in step with columns.
   */
  private Map snapshotsByIndex=new HashMap();
  List columns=new ArrayList();
  private DOMSnapshot prevSnapshot=null;
  /**
   * A unique string used only as the monitor shared with the figure and the listener.
   */
  String lock=CommonUtil.uniqueId();
  Map levelsByPrice=new HashMap();
  /**
   * Written by the figure on each draw.
   */
  int tickHeightPx, halfTickPx, barWidthPx, rightEdgeX, maxYPx, minYPx;
  Color gradient[];
  /**
   * Equals 1/(gradient.length-1), so scores from 0 to 1 map onto indices 0 to gradient.length-1.
   */
  private float gradientStep;
  int prevMaxLevels;
  private int maxHistoryCount;
  int prevMdQty;
  private int alphaValue, minSizeValue, maxSizeValue;
  double maxFilterValue;
  private double contrastValue;
  boolean showAllValue, mdEnabledValue, extendValue, scaleVisibleValue;
  private boolean minSizeEnabledValue;
  boolean maxSizeEnabledValue;
  PathInfo linesPath;

  private OrderHeatmapFigure fig=new OrderHeatmapFigure(this);

  @Override
  public void initialize(Defaults defaults)
  {
    SettingsDescriptor sd=createSD();

    SettingGroup generalTab=sd.addTab(get("TAB_GENERAL")).addGroup("", false);

    generalTab.addRow(
        new IntegerDescriptor(maxLevelsKey, get("LBL_MAX_LEVELS"), 50, 1, 9999, 1),
        new BooleanDescriptor(showAllKey, get("LBL_SHOW_ALL"), false, false));

    generalTab.addRow(
        new IntegerDescriptor(mdQtyKey, get("LBL_MIN_DEPTH_QTY"), 50, 1, 99999, 1),
        new BooleanDescriptor(mdEnabledKey, get("LBL_ENABLED"), false, false));

    generalTab.addRow(
        new IntegerDescriptor(maxHistoryKey, get("LBL_MAX_HISTORY"), 1000, 1, 99999, 1),
        new BooleanDescriptor(maxEnabledKey, get("LBL_ENABLED"), true, false));

    generalTab.addRow(new ColorMapDescriptor(colorMapKey, get("LBL_COLOR_MAP"), new ColorMap(X11Colors.BLACK, X11Colors.BLUE, X11Colors.WHITE, X11Colors.YELLOW, X11Colors.RED)));
    generalTab.addRow(new PercentSliderDescriptor(opacityKey, get("LBL_OPACITY"), 1, () -> Enums.Icon.OPACITY.get()));
    generalTab.addRow(new PercentSliderDescriptor(contrastKey, get("LBL_MIN_ORDER_FILTER"), 0.5, () -> Enums.Icon.CONTRAST.get()));
    generalTab.addRow(
        new IntegerDescriptor(minSizeKey, get("LBL_MIN_ORDER_SIZE"), 50, 1, 9999999, 1),
        new BooleanDescriptor(minSizeEnabledKey, get("LBL_ENABLED"), false, false));
    generalTab.addRow(new PercentSliderDescriptor(maxFilterKey, get("LBL_MAX_ORDER_FILTER"), 0.7, 0.8));
    generalTab.addRow(
        new IntegerDescriptor(maxSizeKey, get("LBL_MAX_ORDER_SIZE"), 1000, 1, 9999999, 1),
        new BooleanDescriptor(maxSizeEnabledKey, get("LBL_ENABLED"), false, false));
    generalTab.addRow(new PathDescriptor(linesKey, get("LBL_LINES"), defaults.getLineColor(), 1.0f, null, false, false, true));
    generalTab.addRow(new BooleanDescriptor(scaleVisibleKey, get("LBL_SCALE_VISIBLE_ONLY"), false, false));
    generalTab.addRow(new BooleanDescriptor(extendKey, get("LBL_EXTEND_LATEST_FORWARD"), true, false));

    // Dependencies
    sd.addDependency(new EnabledDependency(false, showAllKey, new String[] {maxLevelsKey}));
    // Minimum size and contrast pair up here, matching quantize, which applies contrastValue only
    // when the minimum size filter is off.
    sd.addDependency(new EnabledDependency(maxEnabledKey, new String[] {maxHistoryKey}));
    sd.addDependency(new EnabledDependency(mdEnabledKey, new String[] {mdQtyKey}));
    sd.addDependency(new EnabledDependency(minSizeEnabledKey, new String[] {minSizeKey}));
    sd.addDependency(new EnabledDependency(false, minSizeEnabledKey, new String[] {contrastKey}));
    sd.addDependency(new EnabledDependency(maxSizeEnabledKey, new String[] {maxSizeKey}));
    sd.addDependency(new EnabledDependency(false, maxSizeEnabledKey, new String[] {maxFilterKey}));
    sd.addQuickSettings(maxLevelsKey, showAllKey, colorMapKey, opacityKey, contrastKey, minSizeKey, minSizeEnabledKey, maxFilterKey, maxSizeKey, maxSizeEnabledKey, linesKey, scaleVisibleKey, extendKey);
    sd.rowAlign(maxLevelsKey, showAllKey);
    sd.rowAlign(minSizeKey, minSizeEnabledKey);
    sd.rowAlign(maxSizeKey, maxSizeEnabledKey);

    createRD();
  }

  @Override
  public void clearState()
  {
    super.clearState();
    Settings settings=getSettings();

    boolean update=false;
    int i=settings.getInteger(maxLevelsKey, 50);
    update|=i!=prevMaxLevels;
    prevMaxLevels=i;
    boolean b=settings.getBoolean(showAllKey, true);
    update|=b!=showAllValue;
    showAllValue=b;

    i=settings.getInteger(mdQtyKey, 50);
    update|=i!=prevMdQty;
    prevMdQty=i;
    i=settings.getInteger(minSizeKey, 50);
    update|=i!=minSizeValue;
    minSizeValue=i;
    b=settings.getBoolean(minSizeEnabledKey, false);
    update|=b!=minSizeEnabledValue;
    minSizeEnabledValue=b;

    i=settings.getInteger(maxSizeKey, 1000);
    update|=i!=maxSizeValue;
    maxSizeValue=i;
    b=settings.getBoolean(maxSizeEnabledKey, false);
    update|=b!=maxSizeEnabledValue;
    maxSizeEnabledValue=b;
    double d=settings.getDouble(maxFilterKey, 0.8);
    update|=d!=maxFilterValue;
    maxFilterValue=d;

    d=settings.getDouble(contrastKey, 0.5);
    update|=d!=contrastValue;
    contrastValue=d;

    b=settings.getBoolean(mdEnabledKey, false);
    update|=b!=mdEnabledValue;
    mdEnabledValue=b;

    i=settings.getInteger(maxHistoryKey, 500);
    // Turning the history limit off raises the cap to a fixed 5000 columns.
    if (!settings.getBoolean(maxEnabledKey, true)) i=5000;

    update|=i!=maxHistoryCount;
    maxHistoryCount=i;

    b=settings.getBoolean(scaleVisibleKey, false);
    update|=b!=scaleVisibleValue;
    scaleVisibleValue=b;

    extendValue=settings.getBoolean(extendKey, false);
    linesPath=settings.getPath(linesKey);

    // These defaults stay in use when the stored colour map is empty or fails to parse; on a parse
    // failure the stack trace is printed.
    List<Color> colors=CommonUtil.defaultColors(new Color[] {X11Colors.BLACK, X11Colors.BLUE, X11Colors.WHITE, X11Colors.YELLOW, X11Colors.RED});
    String map=settings.getString(colorMapKey);
    if (!Util.isEmpty(map)) {
      try { colors=new ColorMap(new JSONObject(map)).getAWTColors(); }
      catch(Exception e) { e.printStackTrace(); }
    }

    // Opacity becomes an alpha byte, for example 1.0 to 255 and 0.5 to 127.
    alphaValue=(int)(settings.getDouble(opacityKey, 1.0)*255.0);

    float r;
    int steps=200;
    // Width of one colour segment on a 0 to 1 scale; five colours give 0.25, and a single colour
    // gives infinity, so every entry becomes that colour.
    double start=1.0/(colors.size()-1);
    List<Color> list=new ArrayList<>();
    // Example with five colours: i=60 gives idx=0.3, so it blends 20% of the way from colours[1]
    // to colours[2]. i=50 lands exactly on colours[1], and i=199 stops 98% of the way to the last
    // colour.
    for(i=0; i<steps; i++)
    {
      double idx=i/(double)steps;
      int i0=(int)Math.floor(idx/start);
      int i1=(int)Math.ceil(idx/start);
      if(i0==i1)
      {
        Color c0=colors.get(i0);
        list.add(UIUtil.colorWithAlpha(c0.getRed(), c0.getGreen(), c0.getBlue(), alphaValue));
      }
      else
      {
        Color c0=colors.get(i0);
        Color c1=colors.get(i1);
        double offset=(idx-i0*start)/start;
        list.add(UIUtil.colorWithAlpha(
            c0.getRed()+(int)(offset*(c1.getRed()-c0.getRed())),
            c0.getGreen()+(int)(offset*(c1.getGreen()-c0.getGreen())),
            c0.getBlue()+(int)(offset*(c1.getBlue()-c0.getBlue())),
            alphaValue));
      }
    }
    gradient=list.toArray(new Color[0]);
    r=(1.0f/(gradient.length-1));
    update|=r!=gradientStep;
    gradientStep=r;

    // The listener is detached from the instrument it was added to, before ctx is dropped.
    if(ctx!=null) ctx.getInstrument().removeListener(domListener);
    ctx=null;
    synchronized(lock) {
      columns.clear();
      snapshotsByIndex.clear();
    }
  }

  @Override
  protected void calculateValues(DataContext context)
  {
    Instrument instrument=context.getInstrument();
    DataSeries series=context.getDataSeries();
    // The figure is added on every call, even when no data loads.
    addFigure(fig);

    // Loading runs only once per clearState; an empty series leaves ctx unset, so a later call
    // tries again.
    if(series.size()==0||ctx!=null) return;
    try
    {
      List<DOMSnapshot> history=instrument.getDOMHistory();
      if(Util.isEmpty(history)) return;
      // Bars that end before the oldest snapshot cannot have data, so the backward scan stops
      // there.
      long startTime=history.get(0).getTime();
      List<HeatmapColumn> list=new ArrayList<>();
      for(int i=series.size()-1; i>=0; i--)
      {
        long time=series.getStartTime(i);
        long endTime=series.getEndTime(i);
        if(endTime<startTime) break;
        DOMSnapshot snapshot=null;
        // Bars are visited newest first, so snapshots newer than this bar's end were already
        // considered for later bars and are removed from history. The newest remaining snapshot is
        // used only if it starts inside the bar; for a bar 10:00 to 10:05 with latest snapshot
        // 09:58, the bar gets no column.
        for(int j=history.size()-1; j>=0; j--)
        {
          DOMSnapshot s=history.get(j);
          if(s.getTime()>endTime)
          {
            history.remove(j);
          }
          else
          {
            if(s.getTime()>=time) snapshot=s;
            break;
          }
        }
        if(snapshot==null) continue;
        list.add(new HeatmapColumn(this, i, snapshot));
        if(list.size()>maxHistoryCount) break;
      }
      // Reversed to oldest first, matching addSnapshot, which appends new columns and trims from
      // the front.
      Collections.reverse(list);
      Map map=new HashMap();
      for(HeatmapColumn s : list) map.put(s.index, s);
      // Both collections are swapped together so readers never see one without the other.
      synchronized(lock)
      {
        columns=list;
        snapshotsByIndex=map;
      }
    }
    finally
    {
      // Runs even when history is empty or the fetch throws, so no reload happens until
      // clearState.
      ctx=context;
      instrument.addListener(domListener);
    }
    notifyRedraw();
  }

  /**
   * Reads ctx once into a local because clearState may clear it concurrently. It ignores events
   * outside trading hours and any repeat of the last seen snapshot.
   */
  private DOMListener domListener=(snapshot) -> {
    DataContext context=ctx;
    if(context==null) return;
    DataSeries series=context.getDataSeries();
    Instrument inst=series.getInstrument();
    if(!inst.isInsideTradingHours(context.getCurrentTime(), context.isRTH())) return;
    DOMSnapshot snapshot2=inst.getLatestDOMHistory();
    if(snapshot2==prevSnapshot||snapshot2==null) return;
    prevSnapshot=snapshot2;
    // Live updates always land on the last bar, either as a new column or as an update to that
    // bar's existing column.
    int idx=series.size()-1;
    synchronized(lock)
    {
      HeatmapColumn s=(HeatmapColumn)snapshotsByIndex.get(idx);
      if(s==null) addSnapshot(idx, snapshot2);
      else s.update(snapshot2);
    }
  };

  /**
   * Appends a column and then trims the oldest columns, together with their map entries, until
   * maxHistoryCount is met. Each trimmed column is disposed.
   */
  private void addSnapshot(int i, DOMSnapshot s)
  {
    synchronized(lock)
    {
      HeatmapColumn ms=new HeatmapColumn(this, i, s);
      columns.add(ms);
      snapshotsByIndex.put(i, ms);
      while(columns.size()>maxHistoryCount)
      {
        HeatmapColumn remove=(HeatmapColumn)columns.remove(0);
        snapshotsByIndex.remove(remove.index);
        remove.dispose();
      }
    }
  }

  /**
   * Example with gradientStep 1/199 and the contrast filter at 0.5: qty 300 against 400 scores
   * 0.75 and returns round(149.25)=149, while qty 100 scores 0.25 and returns -1. With a size cap
   * of 1000, a maximum of 5000 is capped, so qty 2000 scores 2, is clamped to 1 and returns 199.
   */
  short quantize(float qty, float maxQty)
  {
    if(minSizeEnabledValue&&qty<minSizeValue) return -1;
    if(maxSizeEnabledValue&&maxQty>maxSizeValue) maxQty=maxSizeValue;
    float score=qty/maxQty;
    if(!minSizeEnabledValue&&score<contrastValue) return -1;
    if(score<=0) return 0;
    if(score>1) score=1;
    return (short)(Math.round(score/gradientStep));
  }
}
