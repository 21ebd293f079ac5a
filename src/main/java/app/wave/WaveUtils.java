/*
 * Static helpers for the chart's wave figures. They snap wave points onto bar highs and lows, step
 * the hide-below degree filter, and run the automatic analysis, turning its result into wave
 * models. They also find waves and points by time or pixel position, build template waves between
 * two screen points, change wave degree and type, delete waves and toggle price and time ratios.
 * Most edits open beginUpdate on each FigureEditor involved, change models, record FigureStateEdit
 * or runUndoableAction undo steps and close with endUpdate in a finally block. The ratio toggles
 * share the static group lists filled in the static block.
 */
package app.wave;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Wave;
import app.drawing.FibonacciBase;
import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;

import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WaveSearchResult;

import app.bars2.BaseBar;
import app.chart.ChartPanel;
import app.chart3.PriceGraph;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;
import app.ui.dialogs.AnalysisDialog;
import app.undo.FigureStateEdit;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;
import chart.style.FigureEditor;
import synerel.SyneRelMarker;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.Enums$WaveVisibility;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.component.ProgressReporter;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WaveUtils {
  /**
   * Price-ratio groups read by toggleWaveRatio: enabling one ratio of a group switches off the
   * other unpinned members. They stay null until the static block at the end of the class fills
   * them, and that block runs on class initialization before any static method here can be called.
   */
  private static List<Enums$WaveRatio> ratioGroupFiveWave;
  private static List<Enums$WaveRatio> ratioGroupFourWave;
  private static List<Enums$WaveRatio> ratioGroupThreeWave;
  private static List<Enums$WaveRatio> ratioGroupZigZagC;
  private static List<Enums$WaveRatio> ratioGroupFlatC;
  private static List<Enums$WaveRatio> ratioGroupE;
  private static List<Enums$WaveRatio> ratioGroupY;
  private static List<Enums$WaveRatio> ratioGroupX;

  /**
   * Moves points of snap-enabled waves on the main graph onto the high or low of a nearby bar, all
   * inside one editor update with one undo edit per changed wave. Returns early when the chart,
   * its bars or its snap-enabled waves are null or empty. Prices are compared after
   * instrument.round, so a point counts as on a high or low when both round to the same value.
   */
  public static void snapPointsToBars(CompositeGraph chart) {
    if (chart == null) return;
    List<BaseBar> bars = chart.getBars();
    if (CommonUtil.isEmpty(bars)) return;
    PriceGraph graph = chart.getMainGraph();

    // Only SyneRelComponent figures with snapping enabled are processed; every other figure on the
    // graph is left alone.
    List<SyneRelComponent> waves = new ArrayList<>();
    List figs = graph.getFigures();
    for(Object o :  figs) {
      Figure fig = (Figure)o;
      if (!(fig instanceof SyneRelComponent)) continue;
      SyneRelComponent wave = (SyneRelComponent)fig;
      if (wave.isSnapEnabled()) waves.add(wave);
    }
    if (CommonUtil.isEmpty(waves)) return;

    // Bars are read as time-ordered: the first and last start times bound which points may be
    // snapped.
    long firstTime = bars.get(0).getStartTime();
    long lastTime = bars.get(bars.size()-1).getStartTime();

    BarData barData = chart.getSettings().getBarData();
    Enums$BarType barType = chart.getSettings().getBarType();
    // NO_BARS is replaced by CANDLESTICK before any bar high or low value is read.
    if (barType==Enums$BarType.NO_BARS) barType = Enums$BarType.CANDLESTICK;
    MWInstrument instrument = chart.getInstrument();
    try {
      graph.getFigureEditor().beginUpdate();
      for(SyneRelComponent wave : waves) {
        // Created before any point of this wave moves and closed with end() only after
        // refreshPoints; it is added to the editor only when the changed flag is set.
        FigureStateEdit undo = new FigureStateEdit(wave.getModel(), graph.getFigureEditor());
        boolean changed = false;
        // Search window and tolerance: at most 74 bars after the point's bar are examined (i runs
        // from idx+1 while below idx+75), and a point outside the bar's range moves only when the
        // new price is within 5 point sizes of its current value.
        int tradingHoursDuration = 75;
        int waveSnapRangePoints = 5;
        List<WavePoint> points = wave.getPoints();
        for(WavePoint point : points) {
          if (point.isBeyondLimit()) continue;
          if (point.getTimeMillis() < firstTime || point.getTimeMillis() > lastTime) continue;  // don't snap points outside of data range
          // Points are skipped when no usable bar is found or when they fall on the last bar, so
          // the forward search below always has a bar after idx.
          int idx = findBarIndex(bars, point.getTimeMillis());
          if (idx < 0 || idx >= bars.size()-1) continue;
          BaseBar bar = bars.get(idx);
          float barHigh = instrument.round(bar.getHighValue(barData, barType));
          float barLow = instrument.round(bar.getLowValue(barData, barType));
          float pointPrice = instrument.round((float)point.getValue());

          // A point already on the rounded high or low is left as is and does not set the changed
          // flag.
          if (pointPrice == barHigh || pointPrice == barLow) continue;

          // Search forward to see if we can find better bar
          if (pointPrice > barHigh) { // Find highest bar within the search range
            // Point above the bar: look ahead for the bar with the highest high, stopping early at
            // a bar whose high equals the point price. Example: point 105.0 on a bar with high
            // 104.0, next highs 104.5 then 105.0; the search stops at the 105.0 bar and the point
            // moves to that bar's start time.
            BaseBar nextBar = bar;
            for(int i=idx+1; i<(idx+tradingHoursDuration) && i<bars.size(); i++) {
              BaseBar nb = bars.get(i);
              float nbHigh = instrument.round(nb.getHighValue(barData, barType));
              if (nbHigh == pointPrice) {
                nextBar = nb;
                break;
              }
              if (nbHigh > instrument.round(nextBar.getHighValue(barData, barType))) nextBar = nb;
            }
            // Example with point size 0.25: a point at 106.0 whose best bar high is 105.0 is 1.0
            // away, within 5*0.25 = 1.25, so it moves; at 107.5 it is 2.5 away and keeps its
            // place.
            pointPrice = instrument.round(nextBar.getHighValue(barData, barType)); // adjust to more accurately represent bar
            double range = instrument.round(Math.abs(point.getValue()-pointPrice));
            if (range <= waveSnapRangePoints*instrument.getPointSize())
              point.setPoint(nextBar.getStartTime(), pointPrice);
          }
          else if (pointPrice < barLow) {
            // Mirror of the high case: find the lowest low ahead, stopping early on a low equal to
            // the point price.
            BaseBar nextBar = bar;
            for(int i=idx+1; i<(idx+tradingHoursDuration) && i<bars.size(); i++) {
              BaseBar nb = bars.get(i);
              float nbLow = instrument.round(nb.getLowValue(barData, barType));
              if (nbLow == pointPrice) {
                nextBar = nb;
                break;
              }
              if (nbLow < instrument.round(nextBar.getLowValue(barData, barType))) nextBar = nb;
            }
            pointPrice = instrument.round(nextBar.getLowValue(barData, barType));
            // Same 5-point tolerance as for highs; beyond it the point is not moved.
            double range = instrument.round(Math.abs(point.getValue()-pointPrice));
            if (range <= waveSnapRangePoints*instrument.getPointSize())
              point.setPoint(nextBar.getStartTime(), pointPrice);
          }
          else if (Math.abs(pointPrice-barHigh)<Math.abs(pointPrice-barLow)) point.setPoint(bar.getStartTime(), instrument.round(bar.getHighValue(barData, barType)));
          else point.setPoint(bar.getStartTime(), instrument.round(bar.getLowValue(barData, barType)));
          // Set for every point that reached the comparison branches, including ones the tolerance
          // check left in place, so such a wave is still refreshed and gets an undo edit.
          changed = true;
        }
        // Points are refreshed, then the edit is closed and added while the editor update is still
        // open.
        if (changed) {
          wave.refreshPoints();
          undo.end();
          graph.getFigureEditor().addEdit(undo);
        }
      }
    }
    finally { graph.getFigureEditor().endUpdate(); }

    // Scheduled once after the update block closes, not once per wave.
    chart.scheduleUpdate();
  }

  /**
   * Linear scan that returns the first bar whose contains(ts) is true; when none matches it
   * returns the last bar that starts before ts, or 0 if none does. Example: bars starting at 100,
   * 200 and 300, none containing 250, give 1.
   */
  private static int findBarIndex(List<BaseBar> bars, long ts) {
    int rtn = 0;
    for(int i = 0; i<bars.size(); i++) {
      BaseBar b = bars.get(i);
      if (b.contains(ts)) return i;
      if (b.getStartTime() < ts) rtn = i;
    }
    return rtn;
  }

  /**
   * Raises the HIDE_BELOW threshold one degree and switches visibility to HIDE_BELOW. The base is
   * the lowest degree among the main graph's waves, or PICO if there are none. The stored
   * threshold is used instead only when HIDE_BELOW is already active and the threshold is not
   * below that lowest degree. Example: waves at MINUTE and MINOR with no filter active give base
   * MINUTE, and the new threshold is the degree above MINUTE.
   */
  public static void increaseWaveDegree(CompositeGraph chart) {
    if (chart == null) return;
    ChartSettingsModel mdl = chart.getSettings();
    Enums$WaveDegree degree = mdl.getHideBelowDegree();
    Enums$WaveDegree min = null;
    for(SyneRelComponent wave : (List<SyneRelComponent>)chart.getMainGraph().getWaves()) {
      if (wave == null) continue;
      Enums$WaveDegree wd = wave.getDegree();
      if (min == null || wd.isLower(min)) min = wd;
    }
    if (min == null) min = Enums$WaveDegree.PICO;
    if (degree == null || mdl.getWaveVisibility() != Enums$WaveVisibility.HIDE_BELOW) degree = min;
    else if (degree.isLower(min)) degree = min;
    degree = degree.nextHigherDegree();
    mdl.setWaveVisibility(Enums$WaveVisibility.HIDE_BELOW);
    mdl.setHideBelowDegree(degree);
    chart.refreshFigures();
    chart.scheduleUpdate();
  }

  /**
   * Same base selection as increaseWaveDegree, stepping one degree lower instead. A threshold
   * under the lowest wave degree is first clamped up to it, so repeated calls settle one step
   * below the lowest wave degree rather than going further down.
   */
  public static void decreaseWaveDegree(CompositeGraph chart) {
    if (chart == null) return;
    ChartSettingsModel mdl = chart.getSettings();
    Enums$WaveDegree degree = mdl.getHideBelowDegree();
    Enums$WaveDegree min = null;
    for(SyneRelComponent wave : (List<SyneRelComponent>)chart.getMainGraph().getWaves()) {
      if (wave == null) continue;
      Enums$WaveDegree wd = wave.getDegree();
      if (min == null || wd.isLower(min)) min = wd;
    }
    if (min == null) min = Enums$WaveDegree.PICO;
    if (degree == null || mdl.getWaveVisibility() != Enums$WaveVisibility.HIDE_BELOW) degree = min;
    else if (degree.isLower(min)) degree = min;
    degree = degree.nextLowerDegree();
    mdl.setWaveVisibility(Enums$WaveVisibility.HIDE_BELOW);
    mdl.setHideBelowDegree(degree);
    chart.refreshFigures();
    chart.scheduleUpdate();
  }

  /**
   * Works only when the auto-label feature flag is on and the chart has a ChartPanel. After the
   * dialog it may switch to the analysis named there, but only when the chart is not the default
   * analysis and the name differs. It then links the chosen bar size and hands runAnalysis to
   * Globals.executeTask while showPaneAndWait shows the progress pane.
   */
  public static void autoAnalyze(CompositeGraph chart) {
    if (!FeatureFlags.hasAutoLabel() || chart == null) return;
    ChartPanel cp = chart.getListener();
    if (cp == null) return;
    final AnalysisDialog dlg = new AnalysisDialog(cp);
    dlg.showAndWait();
    if (dlg.wasCancelled()) return;
    BarSize barSize = BarAggregator.barSizeOf(dlg.getBarSize());

    if (!chart.isDefaultAnalysis()) {
      String name = dlg.getAnalysisName();
      if (!CommonUtil.isEqual(chart.getAnalysisName(), name)) {
        try {
          // If findAnalysis or activateAnalysis throws, the exception is printed and the method
          // carries on; when findAnalysis throws, chart is still the original chart.
          chart = cp.findAnalysis(name);
          cp.activateAnalysis(chart);
        }
        catch(Exception ex) { ex.printStackTrace(); }
      }
    }
    UiHelper.linkBarSize(chart, barSize);
    // Effectively final copy for the lambda, since chart may have been reassigned above.
    final CompositeGraph analysis = chart;
    final ProgressPopupPane progress = new ProgressPopupPane(200, true);
    progress.setMessage("TITLE_ANALYZING");
    Globals.executeTask(() -> {
      try { runAnalysis(dlg, analysis, progress); }
      catch(Exception ex) { ex.printStackTrace(); }
      // Reached after runAnalysis returns normally, returns early or throws, because the exception
      // is caught just above; it pops the pane shown by showPaneAndWait below.
      analysis.getWindow().popPane();
    });
    chart.getWindow().showPaneAndWait(progress);
  }

  /**
   * Positions the chart by start date, by minimum bars or by lookback, then copies and checks the
   * bars and may remove existing waves. It then trims the copy, picks a starting bar, matches the
   * main wave, decomposes it and adds its models in one editor update. Cancellation is checked
   * between steps, and an early return leaves the chart as the earlier steps left it.
   */
  private static void runAnalysis(AnalysisDialog dlg, CompositeGraph chart, ProgressReporter progress) {
    MWInstrument instrument = chart.getInstrument();
    DecoratedWindow window = chart.getWindow();
    String msg = "MSG_ANALYZE_LOADING_DATA";
    progress.advanceWithMessage(msg, 0);
    if (progress.isCancelled()) return;
    int lookback = dlg.getMaxBars();
    // The scroll target is one CommonUtil.DAY before the chosen start date.
    if (dlg.isUseDate()) chart.scrollToTimestamp(dlg.getStartDate() - CommonUtil.DAY);
    else if (dlg.isUseAllData()) chart.setVisibleBars(dlg.getMinBars());
    else chart.zoomTo(lookback);
    if (progress.isCancelled()) return;
    progress.advanceWithMessage(msg, 20);

    // Copied so the trimming below does not touch the chart's own bar list.
    List<BaseBar> bars = new ArrayList<>(chart.getBars());
    if (dlg.isUseDate()) {
      long date = dlg.getStartDate();
      // Weekend start dates are pushed forward by 345600000 ms, and intraday dates outside trading
      // hours by a further 43200000 ms, before checking that the data reaches back that far.
      if (BarAggregator.isWeekend(date)) date += 345600000L;
      if (chart.getBarSize().isIntraday() && !instrument.isInsideTradingHours(date, chart.isReversed()))
        date += 43200000L;
      // Too little data means an empty list or a first bar that starts after the adjusted date.
      if (CommonUtil.isEmpty(bars) || bars.get(0).getStartTime() > date) {
        window.showWarning("TITLE_ANALYZE_NOT_ENOUGH_DATA", "MSG_ANALYZE_NOT_ENOUGH_DATA");
        return;
      }
    }
    else if (CommonUtil.isEmpty(bars) || bars.size() < dlg.getMinBars()) {
      window.showWarning("TITLE_ANALYZE_NOT_ENOUGH_DATA", "MSG_ANALYZE_NOT_ENOUGH_DATA");
      return;
    }

    PriceGraph graph = chart.getMainGraph();
    List waves = graph.getWaves();
    if (!CommonUtil.isEmpty(waves)) {
      // Confirmation is asked only when the dialog requests it; declining ends the analysis with
      // the existing waves kept.
      if (dlg.isConfirmDeleteWaves() && !window.askConfirmation("TITLE_REMOVE_EXISTING_WAVES", "MSG_REMOVE_EXISTING_WAVES")) return;
      progress.advanceWithMessage("MSG_ANALYZE_REMOVING_WAVES", 0);
      graph.removeFigures(new ArrayList<>(waves), false);  // remove any waves on chart
    }
    if (progress.isCancelled()) return;

    if (dlg.isUseDate()) {
      long date = dlg.getStartDate();
      // Drops leading bars that start before the unadjusted start date, stopping at the first bar
      // on or after it or when the list is empty.
      do {
        if (bars.get(0).getStartTime() >= date) break;
        bars.remove(0);
      } while(!CommonUtil.isEmpty(bars));
    }
    else if (!dlg.isUseAllData() && lookback > 0 && bars.size() > lookback) {  // if bars were specified, limit using last X number of bars
      CommonUtil.logger.info("AutoAnalyzeAction::doAnalyze() trimming data");
      // Keeps only the last lookback bars: 500 bars with lookback 300 lose their first 200.
      while(bars.size() > lookback) {
        bars.remove(0);
      }
    }

    progress.advanceWithMessage("MSG_ANALYZE_FINDING_TOP_PATTERN", 0);
    BarData baseData = chart.getBarSeries().getBarDataType();
    // maxIdx follows the bar with the largest mid value and minIdx the bar with the smallest high
    // value; ties keep the earlier bar, since only strictly larger or smaller values replace them.
    int maxIdx = 0, minIdx = 0;
    double maxValue = bars.get(0).getMidValue(baseData);
    double minValue = bars.get(0).getHighValue(baseData);
    for(int i=1; i<bars.size(); i++) {
      BaseBar bar = bars.get(i);
      if (bar.getMidValue(baseData) > maxValue) { maxIdx = i; maxValue = bar.getMidValue(baseData); }
      if (bar.getHighValue(baseData) < minValue) { minIdx = i; minValue = bar.getHighValue(baseData); }
    }
    // start from whichever extreme comes first
    BaseBar maxBar = null;
    // maxBar ends up as whichever of the two bars comes first. Example: largest mid at index 40
    // and smallest high at index 10 give bar 10, and setUp(true) below.
    if (minIdx < maxIdx) maxBar = bars.get(minIdx);
    else maxBar = bars.get(maxIdx);

    if (progress.isCancelled()) return;
    progress.advanceWithMessage("MSG_ANALYZE_FINDING_TOP_PATTERN", 5);
    // The context starts at the chosen bar's start time; setUp gets true when the smallest-high
    // bar precedes the largest-mid bar, after setUpAllowed(false).
    DataContext2 ctx = BarWindowFactory.create(chart, maxBar.getStartTime(), ServiceManager.getDefaultBars());
    ctx.setUpAllowed(false);
    ctx.setUp(minIdx < maxIdx);
    BaseWave mainWave = WaveFactory.matchWave(ctx, null, null, progress, 100, Enums$Wave.IMPULSE, Enums$Wave.CORRECTION);  // find impulse or zigzag
    // No match ends the analysis with an info message; any existing waves were already removed by
    // this point.
    if (mainWave == null) {
      window.showInfo("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
      return;
    }

    // Auto scale is off for decomposition and adding waves, and it is restored only on the path
    // that reaches the end of the method.
    boolean restoreAutoScale = graph.isAutoScale();
    graph.setAutoScale(false);
    if (progress.isCancelled()) return;
    // Decomposition gets all remaining progress except 10 units, which are kept for adding the
    // waves.
    int weight = (int)progress.getRemaining()-10;
    progress.advanceWithMessage("MSG_ANALYZE_DECOMPOSING", 0);
    // Decompose-all passes 18 levels; otherwise the dialog's level count minus one is passed, and
    // a count of 0 skips decomposition entirely.
    if (dlg.isDecomposeAll()) decomposeWave(mainWave, progress, weight, 18);
    else if (dlg.getDecomposeLevels() > 0) decomposeWave(mainWave, progress, weight, dlg.getDecomposeLevels()-1);
    graph.refreshView();
    if (progress.isCancelled()) return;
    progress.advanceWithMessage("MSG_ADDING_WAVES", progress.getRemaining()/2.0);

    mainWave.prepare();
    FigureEditor editor = graph.getFigureEditor();
    try {
      editor.beginUpdate();
      buildWave(mainWave, editor);
    }
    finally { editor.endUpdate(); }

    // Reports everything left so the progress completes.
    progress.advanceWithMessage("MSG_ADDING_WAVES", progress.getRemaining());
    graph.setAutoScale(restoreAutoScale);
    // fitToData runs only when auto scale was on before the analysis.
    if (restoreAutoScale) graph.fitToData();
  }

  /**
   * Walks the child tree at most levels steps below this wave, splitting the progress weight
   * evenly with integer division. Each non-decomposable wave reached reports its share. Example:
   * weight 90 over 4 children gives 22 each, so 2 units are never reported. levels is decremented
   * before descending, so levels 0 on a decomposable wave returns without visiting its children.
   */
  private static void decomposeWave(BaseWave wave, ProgressReporter progress, int weight, int levels) {
    if (wave == null) return;
    if (!wave.isDecomposable()) progress.advanceWithMessage("MSG_ANALYZE_DECOMPOSING", weight);
    else {
      if (--levels < 0) return;
      int size = wave.getChildWaves().size();
      int w = weight/size;
      for(BaseWave child : wave.getChildWaves()) {
        if (progress.isCancelled()) return;
        decomposeWave(child, progress, w, levels);
      }
    }
  }

  /**
   * Returns visible waves whose span from first to last point overlaps startTime..endTime with
   * both ends inclusive, so a wave that only touches a boundary counts.
   */
  public static List getWavesInRange(Graph graph, long startTime, long endTime) {
    List rtn = new ArrayList<>();
    for(SyneRelComponent w : (List<SyneRelComponent>)graph.getWaves()) {
      if (w == null || w.isHidden()) continue;
      if (w.getLastPoint().getTimeMillis() < startTime) continue;
      if (w.getFirstPoint().getTimeMillis() > endTime) continue;
      rtn.add(w);
    }
    return rtn;
  }

  /**
   * With includePixels the search uses a 6-pixel box around the point's screen location; otherwise
   * it needs an exact time match and a rounded value match. Either way the list holds WavePoint
   * objects.
   */
  public static List getWavesAtPoint(Graph graph, WavePoint pt, boolean includePixels) {
    List pts = null;
    if (includePixels) pts = getPointsNear(graph, pt.getLocation(), 6);
    else pts = getPointsAtTime(graph, pt.getTimeMillis(), pt.getValue());
    if (pts == null) return null;
    return pts;
  }

  /**
   * Rounds the value to the instrument, then asks each visible wave whose span covers timems for a
   * point there; a point found through several waves is added once.
   */
  public static List getPointsAtTime(Graph graph, long timems, double value) {
    List rtn = new ArrayList<>();
    value = graph.getInstrument().round(value);
    for(SyneRelComponent w : (List<SyneRelComponent>)graph.getWaves()) {
      if (w == null || w.isHidden()) continue;
      if (w.getFirstPoint().getTimeMillis() > timems) continue;
      if (w.getLastPoint().getTimeMillis() < timems) continue;
      WavePoint wp = w.findPoint(timems, value);
      if (wp != null && !rtn.contains(wp)) rtn.add(wp);
    }
    return rtn;
  }

  /**
   * Same search as getPointsAtTime over a given list, except that value reaches findPoint
   * unrounded.
   */
  public static List getPointsAtTimeInList(List waves, long timems, double value) {
    List rtn = new ArrayList<>();
    for(Object o : waves) {
      SyneRelComponent w = (SyneRelComponent)o;
      if (w == null || w.isHidden()) continue;
      if (w.getFirstPoint().getTimeMillis() > timems) continue;
      if (w.getLastPoint().getTimeMillis() < timems) continue;
      WavePoint wp = w.findPoint(timems, value);
      if (wp != null && !rtn.contains(wp)) rtn.add(wp);
    }
    return rtn;
  }

  /**
   * The box is delta pixels square and centred on pt by integer division: delta 6 around (100,50)
   * starts at (97,47); Rectangle.contains includes the left and top edges and excludes the right
   * and bottom.
   */
  public static List getPointsNear(Graph graph, Point2D pt, int delta) {
    List rtn = new ArrayList<>();
    Rectangle r = new Rectangle((int)pt.getX()-(delta/2), (int)pt.getY()-(delta/2), delta, delta);
    for(SyneRelComponent w : (List<SyneRelComponent>)graph.getWaves()) {
      if (w == null || w.isHidden()) continue;
      List<WavePoint> pts = w.getPoints();
      for(WavePoint wp : pts) {
        if (r.contains(wp.getLocation()) && !rtn.contains(wp)) rtn.add(wp);
      }
    }
    return rtn;
  }

  /**
   * Turns a matched BaseWave tree into WaveModels registered with the editor and returns the root
   * model, or null for no wave.
   */
  public static WaveModel buildWave(BaseWave templWave, FigureEditor editor) {
    if (templWave == null) return null;
    return buildWaveTree(null, templWave, null, editor);
  }

  /**
   * Each model is attached to its parent under the child-map key it came from and given the degree
   * one below the parent's. The root instead takes degreeForDuration of its first-to-last time
   * span. Children are built before addWaveModel is called on the current model, so the editor
   * receives models leaf-first and the root last; sibling order follows the child map's iteration.
   */
  private static WaveModel buildWaveTree(WaveModel parent, BaseWave w, Enums$WaveType type, FigureEditor editor) {
    if (w == null) return null;
    WaveModel child = (WaveModel)w.getModel();
    child.setWave(w.getType());
    if (parent != null) {
      parent.attachChild(type, child);
      child.setDegree(parent.getDegree().nextLowerDegree());
    }
    else {
      long duration = child.getLastPoint().getTime()-child.getFirstPoint().getTime();
      Enums$WaveDegree degree = degreeForDuration(duration);
      child.setDegree(degree);
    }

    child.setResolved(true);
    Map<Enums$WaveType, BaseWave> map = w.getChildMap();
    for(Enums$WaveType type2 : map.keySet()) {
      BaseWave ww = map.get(type2);
      if (ww == null) continue;
      buildWaveTree(child, ww, type2, editor);
    }
    editor.addWaveModel(child);
    return child;
  }

  /**
   * Pulls a degree into the visible band. Under HIDE_ABOVE a higher degree becomes the hide-above
   * degree, and under HIDE_BELOW a lower one becomes the hide-below degree. Null inputs, a missing
   * bound or any other visibility mode return the degree unchanged.
   */
  public static Enums$WaveDegree clampDegree(ChartSettingsModel settings, Enums$WaveDegree degree) {
    if (settings == null || degree == null) return degree;
    Enums$WaveVisibility visibility = settings.getWaveVisibility();
    if (visibility == null) return degree;
    if (visibility == Enums$WaveVisibility.HIDE_ABOVE && settings.getHideAboveDegree() != null && degree.isHigher(settings.getHideAboveDegree())) return settings.getHideAboveDegree();
    if (visibility == Enums$WaveVisibility.HIDE_BELOW && settings.getHideBelowDegree() != null && degree.isLower(settings.getHideBelowDegree())) return settings.getHideBelowDegree();
    return degree;
  }

  /**
   * Maps a span in milliseconds to a degree, testing thresholds from largest to smallest. Each
   * bound is exclusive, so a span exactly equal to a threshold falls to the next lower degree.
   * Example: 100000000 ms exceeds 86400000 but not 259200000, giving MICRO; 900000 ms or less
   * gives PICO.
   */
  public static Enums$WaveDegree degreeForDuration(long duration) {
    if (duration > 788940000000L) return Enums$WaveDegree.SUPERCYCLE;
    if (duration > 252460800000L) return Enums$WaveDegree.CYCLE;
    if (duration > 4.73364E10)  return Enums$WaveDegree.PRIMARY;
    if (duration > 21427200000L) return Enums$WaveDegree.INTERMEDIATE;
    if (duration > 8035200000L) return Enums$WaveDegree.MINOR;
    if (duration > 2678400000L) return Enums$WaveDegree.MINUTE;
    if (duration > 777600000L) return Enums$WaveDegree.MINUETTE;
    if (duration > 259200000L) return Enums$WaveDegree.SUBMINUETTE;
    if (duration > 86400000L) return Enums$WaveDegree.MICRO;
    if (duration > 28800000L) return Enums$WaveDegree.SUBMICRO;
    if (duration > 10800000L) return Enums$WaveDegree.MINISCULE;
    if (duration > 2700000L) return Enums$WaveDegree.NANO;
    if (duration > 900000L) return Enums$WaveDegree.SUBNANO;
    return Enums$WaveDegree.PICO;
  }

  /**
   * Dispatches to a template builder; a wave type without a case returns null, and replaceWave
   * then returns without changes.
   */
  public static SyneRelComponent createWave(Enums$Wave type, Graph graph, Point2D start, Point2D end) {
    switch(type) {
      case IMPULSE: return createImpulse(graph, start, end);
      case ENDING_DIAGONAL: return createEndingDiagonal(graph, start, end);
      case LEADING_DIAGONAL: return createLeadingDiagonal(graph, start, end);
      case TRIANGLE: return createTriangle(graph, start, end);
      case CORRECTION: return createZigZag(graph, start, end);
      case COMBINATION: return createCombination(graph, start, end);
      case TRIPLE_COMBO: return createTripleCombo(graph, start, end);
    }
    return null;
  }

  /**
   * Places four inner points at fixed fractions of the start-to-end box: x at 20/40/60/80% of the
   * width, y moved 40/30/80/70% of the way from start toward end. Example: start (0,100) and end
   * (100,0) give (20,60), (40,70), (60,20), (80,30).
   */
  public static ImpulseWave createImpulse(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.20, start.getY()-h*.40);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.40, start.getY()-h*.30);
    Point2D pt3 = new Point2D.Double(start.getX()+w*.60, start.getY()-h*.80);
    Point2D pt4 = new Point2D.Double(start.getX()+w*.80, start.getY()-h*.70);
    return new ImpulseWave(graph, start, pt1, pt2, pt3, pt4, end);
  }

  /**
   * Same box layout as createImpulse with x at 30/50/75/85% and y at 65/35/85/60% of the move.
   */
  public static LeadingDiagonal createLeadingDiagonal(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.30, start.getY()-h*.65);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.50, start.getY()-h*.35);
    Point2D pt3 = new Point2D.Double(start.getX()+w*.75, start.getY()-h*.85);
    Point2D pt4 = new Point2D.Double(start.getX()+w*.85, start.getY()-h*.60);
    return new LeadingDiagonal(graph, start, pt1, pt2, pt3, pt4, end);
  }

  /**
   * Uses exactly the fractions of createLeadingDiagonal; only the constructed type differs.
   */
  public static EndingDiagonalWave createEndingDiagonal(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.30, start.getY()-h*.65);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.50, start.getY()-h*.35);
    Point2D pt3 = new Point2D.Double(start.getX()+w*.75, start.getY()-h*.85);
    Point2D pt4 = new Point2D.Double(start.getX()+w*.85, start.getY()-h*.60);
    return new EndingDiagonalWave(graph, start, pt1, pt2, pt3, pt4, end);
  }

  /**
   * Two inner points at 0.33 and 0.66 of the width, 75% and then 25% of the way toward end's y.
   */
  public static Correction createZigZag(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.33, start.getY()-h*.75);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.66, start.getY()-h*.25);
    return new Correction(graph, start, pt1, pt2, end);
  }

  /**
   * Same layout as createZigZag, built as a CombinedWave of four points.
   */
  public static CombinedWave createCombination(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.33, start.getY()-h*.75);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.66, start.getY()-h*.25);
    return new CombinedWave(graph, start, pt1, pt2, end);
  }

  /**
   * Inner points at 20/40/60/80% of the width alternate fully between end's y and start's y,
   * giving five legs of full height.
   */
  public static CombinedWave createTripleCombo(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.20, start.getY()-h);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.40, start.getY());
    Point2D pt3 = new Point2D.Double(start.getX()+w*.60, start.getY()-h);
    Point2D pt4 = new Point2D.Double(start.getX()+w*.80, start.getY());
    return new CombinedWave(graph, start, pt1, pt2, pt3, pt4, end);
  }

  /**
   * Inner points overshoot the box: factor 1.10 puts pt1 10% past end's y and -0.10 puts pt2 10%
   * past start's y, then 1.05 and -0.05. Example: start (0,100) and end (100,0) give (30,-10),
   * (50,110), (70,-5), (80,105).
   */
  public static TriangleWave createTriangle(Graph graph, Point2D start, Point2D end) {
    double h = start.getY()-end.getY();
    double w = end.getX()-start.getX();
    Point2D pt1 = new Point2D.Double(start.getX()+w*.30, start.getY()-h*1.10);
    Point2D pt2 = new Point2D.Double(start.getX()+w*.50, start.getY()-h*-.10);
    Point2D pt3 = new Point2D.Double(start.getX()+w*.70, start.getY()-h*1.05);
    Point2D pt4 = new Point2D.Double(start.getX()+w*.80, start.getY()-h*-.05);
    return new TriangleWave(graph, start, pt1, pt2, pt3, pt4, end);
  }

  /**
   * Sets the wave's low and high price from the smallest and largest getMinSpan over the context's
   * swings, then updates bounds and refreshes; nothing changes when there are no swings.
   */
  public static void setWaveRange(BaseWave rtn, DataContext2 ctx, boolean intraday) {
    List<app.swing.WavePoint> pts = ctx.getSwings(intraday);
    if (CommonUtil.isEmpty(pts)) return;
    double min = pts.get(0).getMinSpan();
    double max = pts.get(0).getMinSpan();
    for(app.swing.WavePoint pt : pts) {
      double d = pt.getMinSpan();
      if (d > max) max = d;
      else if (d < min) min = d;
    }

    rtn.setLowPrice(min);
    rtn.setHighPrice(max);
    rtn.isDecomposable();
    rtn.updateBounds();
    rtn.refresh();
  }

  /**
   * Collects each distinct editor among the figures' graphs, opens an update on every one and
   * closes them all in finally. Each figure that canRaiseDegree accepts is raised one degree
   * through setFigureDegree. Markers use their wave's degree. Any other accepted figure can be
   * cast to SyneRelComponent, because canRaiseDegree rejects figures of neither type.
   */
  public static void raiseFigureDegrees(final List figs) {
    if (CommonUtil.isEmpty(figs)) return;
    Globals.executeTask(() -> {
      List<FigureEditor> editors = new ArrayList<>();
      for(Object o : figs) {
        Figure fig = (Figure)o;
        if (!editors.contains(fig.getGraph().getEditor())) editors.add(fig.getGraph().getEditor());
      }
      try {
        for(FigureEditor editor : editors) editor.beginUpdate();
        for(Object o : new ArrayList(figs)) {
          Figure fig = (Figure)o;
          if (!canRaiseDegree(fig)) continue;
          Enums$WaveDegree degree = null;
          if (fig instanceof SyneRelMarker) {
            degree = ((SyneRelMarker)fig).getWave().getDegree();
          }
          else {
            degree = ((SyneRelComponent)fig).getDegree();
          }
          setFigureDegree(fig, degree.nextHigherDegree());
        }
      }
      finally {
        for(FigureEditor editor : editors) editor.endUpdate();
      }
    });
  }

  /**
   * False for null or destroyed figures, for figures that are neither marker nor wave component,
   * and for degrees with no next higher degree; a component is checked through its model's degree.
   */
  public static boolean canRaiseDegree(Figure fig) {
    if (fig == null || fig.isDestroyed()) return false;
    Enums$WaveDegree degree = null;
    if (fig instanceof SyneRelMarker) {
      degree = ((SyneRelMarker)fig).getWave().getDegree();
    }
    else if (fig instanceof SyneRelComponent) degree = ((SyneRelComponent)fig).getModel().getDegree();
    if (degree == null || degree.nextHigherDegree() == null) return false;
    return true;
  }

  /**
   * Mirror of raiseFigureDegrees, moving each figure that canLowerDegree accepts one degree lower.
   */
  public static void lowerFigureDegrees(List figs) {
    if (CommonUtil.isEmpty(figs)) return;
    Globals.executeTask(() -> {
      List<FigureEditor> editors = new ArrayList<>();
      for(Object o : figs) {
        Figure fig = (Figure)o;
        if (!editors.contains(fig.getGraph().getEditor())) editors.add(fig.getGraph().getEditor());
      }
      try {
        for(FigureEditor editor : editors) editor.beginUpdate();
        for(Object o : new ArrayList(figs)) {
          Figure fig = (Figure)o;
          if (!canLowerDegree(fig)) continue;
          Enums$WaveDegree degree = null;
          if (fig instanceof SyneRelMarker) {
            degree = ((SyneRelMarker)fig).getWave().getDegree();
          }
          else {
            degree = ((SyneRelComponent)fig).getDegree();
          }
          setFigureDegree(fig, degree.nextLowerDegree());
        }
      }
      finally {
        for(FigureEditor editor : editors) editor.endUpdate();
      }
    });
  }

  /**
   * True only when parent is the child's direct parent wave and, for both the child's first and
   * last points, the last entry of the higher-peer list belongs to parent.
   */
  private static boolean isChainedTo(SyneRelComponent child, SyneRelComponent parent) {
    if (child == null || parent == null) return false;
    if (child.getParentWave() != parent) return false;
    List list = child.getFirstPoint().getHigherPeers();
    if (CommonUtil.isEmpty(list)) return false;
    if (((WavePoint)list.get(list.size()-1)).getWave() != parent) return false;
    list = child.getLastPoint().getHigherPeers();
    if (CommonUtil.isEmpty(list)) return false;
    if (((WavePoint)list.get(list.size()-1)).getWave() != parent) return false;
    return true;
  }

  /**
   * Sets one degree on every marker and wave component in the list, inside updates on all involved
   * editors; other figure types are skipped.
   */
  public static void setFiguresDegree(List figs, Enums$WaveDegree degree) {
    if (CommonUtil.isEmpty(figs)) return;
    Globals.executeTask(() -> {
      List<FigureEditor> editors = new ArrayList<>();
      for(Object o : figs) {
        Figure fig = (Figure)o;
        if (!editors.contains(fig.getGraph().getEditor())) editors.add(fig.getGraph().getEditor());
      }
      try {
        for(FigureEditor editor : editors) editor.beginUpdate();
        for(Object o : new ArrayList(figs)) {
          Figure fig = (Figure)o;
          if (!(fig instanceof SyneRelComponent) && !(fig instanceof SyneRelMarker)) continue;
          setFigureDegree(fig, degree);
        }
      }
      finally {
        for(FigureEditor editor : editors) editor.endUpdate();
      }
    });
  }

  /**
   * Changes markers only; a marker whose wave already has the type is skipped, and each change is
   * wrapped in beginChange and commitChanges.
   */
  public static void setFiguresType(List figs, Enums$WaveType type) {
    if (CommonUtil.isEmpty(figs)) return;
    Globals.executeTask(() -> {
      List<FigureEditor> editors = new ArrayList<>();
      for(Object o : figs) {
        Figure fig = (Figure)o;
        if (!editors.contains(fig.getGraph().getEditor())) editors.add(fig.getGraph().getEditor());
      }
      try {
        for(FigureEditor editor : editors) editor.beginUpdate();
        for(Object o : new ArrayList(figs)) {
          Figure fig = (Figure)o;
          if (!(fig instanceof SyneRelMarker)) continue;
          SyneRelMarker mk = (SyneRelMarker)fig;
          if (mk.getWave().getWaveType() == type) continue;
          mk.beginChange();
          mk.getWave().setWaveType(type);
          mk.commitChanges();
        }
      }
      finally {
        for(FigureEditor editor : editors) editor.endUpdate();
      }
    });
  }

  /**
   * Markers get the degree set directly on their wave. For components the change becomes an offset
   * from the current degree, applied to a possibly higher wave. When the parent is at or below the
   * new degree, the code climbs while each grandparent's offset from the current parent is at
   * least that offset. Otherwise, when the wave is chained to its parent, it climbs the chain. The
   * offset is applied to the chosen wave, and its direct children then recompute their degree.
   */
  private static void setFigureDegree(Figure fig, Enums$WaveDegree degree) {
    if (fig instanceof SyneRelMarker) {
      SyneRelMarker mk = (SyneRelMarker)fig;
      Enums$WaveDegree prev = mk.getWave().getDegree();
      if (prev == degree) return;
      mk.beginChange();
      mk.getWave().setDegree(degree);
      mk.commitChanges();
      return;
    }

    SyneRelComponent wave = (SyneRelComponent)fig;
    Enums$WaveDegree prev = wave.getDegree();
    if (prev == degree) return;

    // Expressing the change as an offset lets the same step be applied to an ancestor that sits at
    // another degree.
    int offset = degree.getOffset(prev);
    SyneRelComponent parent = wave.getParentWave();
    if (parent != null) {
      if (parent.getDegree().isLowerOrEqual(degree)) { // parent is same degree or lower
        SyneRelComponent gp = parent.getParentWave();  // find top-most parent whose offset stays within the change
        while(gp != null && gp.getDegree().getOffset(parent.getDegree()) >= offset) {
          parent = gp;
          gp = parent.getParentWave();
        }
        wave = parent;
      }
      else if (isChainedTo(wave, parent)) {  // check to see if this wave is chained to its parent
        SyneRelComponent gp = parent.getParentWave();
        while(gp != null && isChainedTo(parent, gp)) {
          parent = gp;
          gp = parent.getParentWave();
        }
        wave = parent;
      }
    }

    wave.beginChange();
    wave.getModel().setDegree(wave.getDegree().getDegree(offset));
    wave.commitChanges();

    // Only direct children are recomputed with ensureDegree; deeper descendants are not visited
    // here.
    for(SyneRelComponent w : wave.getChildWaves()) {
      w.beginChange();
      w.ensureDegree();  // recalculate the degree
      w.commitChanges();
    }
  }

  /**
   * Same checks as canRaiseDegree, made against the next lower degree.
   */
  public static boolean canLowerDegree(Figure fig) {
    if (fig == null || fig.isDestroyed()) return false;
    Enums$WaveDegree degree = null;
    if (fig instanceof SyneRelMarker) {
      degree = ((SyneRelMarker)fig).getWave().getDegree();
    }
    else if (fig instanceof SyneRelComponent) degree = ((SyneRelComponent)fig).getModel().getDegree();
    if (degree == null || degree.nextLowerDegree() == null) return false;
    return true;
  }

  /**
   * Replaces the sub-wave of mainWave that ends at the clicked point with a new wave of the given
   * type running from a nearby point to it. p1 is the point at the click and p2 the nearest point;
   * when both are the same point, p2 is searched 20 pixels to the left. An existing wave at p1 is
   * removed with its children after confirmation.
   */
  public static void replaceWave(SyneRelComponent mainWave, Enums$Wave type, Point pt) {
    WavePoint p1 = mainWave.getPointAt(pt);
    WavePoint p2 = mainWave.findPointNear(pt);  // look for a point under mouse
    if (p2 == null || p1 == null) return;
    if (p2 == p1) p2 = mainWave.findPointNear(new Point(pt.x-20, pt.y));
    if (p2 == null) return;
    Graph graph = mainWave.getGraph();
    SyneRelComponent rw = mainWave.findWave(p1);  // see if there is an existing wave at this point
    if (rw != null) {
      if (!((Refreshable)mainWave).getWindow().askConfirmation("TITLE_REPLACE_WAVE", "MSG_REPLACE_WAVE")) return;
      List subwaves = new ArrayList<>(rw.getChildWaves());  // remove any children
      if (!CommonUtil.isEmpty(subwaves)) graph.removeFigures(subwaves, false);
      graph.removeWave(rw);  // remove sub-wave
    }

    SyneRelComponent wave = null;
    // With auto-label on, a data search builds the wave from chart data; when that gives nothing,
    // the fixed template from createWave between p2 and p1 is used.
    if (FeatureFlags.hasAutoLabel()) {
      DataContext2 ctx = WaveFactory.createContext(graph.getDataWindow(), p2, p1);
      if (ctx != null) {
        WaveSearchResult wsr = WaveFactory.searchWave(ctx, null, null, type, !p1.isBeyondLimit());
        if (wsr != null) wave = (SyneRelComponent)wsr.create(graph);
      }
    }
    if (wave == null) wave = createWave(type, graph, p2.getLocation(), p1.getLocation());
    if (wave == null) return;  // replaceable waves not supported

    FigureEditor editor = graph.getFigureEditor();
    try {
      editor.beginUpdate();
      // Links the new wave to mainWave: parent id, origin and terminal types from p2 and p1, first
      // point copied from p2, last point set to p1, and a degree one below mainWave's. The
      // hide-below setting is lowered when the new degree is below it.
      wave.getModel().setParentId(mainWave.getID());
      wave.getModel().setOriginParent(p2.getType());
      wave.getModel().setTerminalParent(p1.getType());
      wave.getFirstPoint().copyFrom(p2);
      wave.setLastPoint(p1);
      wave.getModel().setDegree(mainWave.getDegree().nextLowerDegree());
      wave.getModel().setResolved(true);
      graph.getSettings().hideBelowDegreeIfLower(wave.getDegree());
      wave.refreshPoints();  // create/reposition wave points
      editor.addWaveModel(wave.getModel());
      wave.refreshLabels();
      mainWave.onLoaded();
      wave.commitChanges();
      editor.addEdit(new FigureStateEdit(mainWave.getModel(), editor));
      graph.refreshGraph();
    }
    finally { editor.endUpdate(); }
  }

  /**
   * Calls deleteWave for each wave component in the list and ignores other figures; each call may
   * ask its own confirmation.
   */
  public static void deleteWaves(List waves) {
    for(Object o : waves) {
      Figure fig = (Figure)o;
      if (!(fig instanceof SyneRelComponent)) continue;
      SyneRelComponent wave = (SyneRelComponent)fig;
      deleteWave(wave);
    }
  }

  /**
   * Same loop as deleteWaves, calling deleteWaveGroup for each wave component.
   */
  public static void deleteWaveGroups(List waves) {
    for(Object o : waves) {
      Figure fig = (Figure)o;
      if (!(fig instanceof SyneRelComponent)) continue;
      SyneRelComponent wave = (SyneRelComponent)fig;
      deleteWaveGroup(wave);
    }
  }

  /**
   * Asks for confirmation only when the wave has children, and declining changes nothing. The task
   * deletes the children's data in its own update with an edit on the wave, then clears the wave
   * in a second update with another edit. Finally it lowers the hide-below threshold to the degree
   * of the first same-level wave when that is lower, refreshing the graph in that case.
   */
  public static void deleteWave(final SyneRelComponent wave) {
    final Graph graph = wave.getGraph();
    final List subWaves = new ArrayList<>(wave.getChildWaves());
    if (!CommonUtil.isEmpty(subWaves)) {
      if (!((Refreshable)wave).getWindow().askConfirmation("TITLE_REPLACE_WAVES", "MSG_REPLACE_WAVES")) return;
    }
    Globals.executeTask(() -> {
      FigureEditor editor = graph.getFigureEditor();
      try {
        if (!CommonUtil.isEmpty(subWaves)) {
          editor.beginUpdate();
          for(Figure fig : (ArrayList<Figure>)subWaves) editor.deleteData(fig.getData());
          editor.addEdit(new FigureStateEdit(wave.getModel(), editor));
          // Closed here, before the next begin, so deleting the children and clearing the wave are
          // separate editor updates.
          editor.endUpdate();
        }
        editor.beginUpdate();
        wave.clear();
        editor.addEdit(new FigureStateEdit(wave.getModel(), editor));
      }
      finally { editor.endUpdate(); }

      List list = wave.getSameLevelWaves();
      if (!CommonUtil.isEmpty(list)) {
        SyneRelComponent min = (SyneRelComponent)list.get(0);
        if (graph.getSettings().hideBelowDegreeIfLower(min.getDegree())) graph.refreshGraph();
      }
      graph.getDataWindow().refreshFigures();
    });
  }

  /**
   * Like deleteWave, but the wave is also detached after it is cleared, and each remaining child
   * is then cleared with its own edit. The hide-below threshold uses the lowest degree among the
   * children.
   */
  public static void deleteWaveGroup(final SyneRelComponent wave) {
    final Graph graph = wave.getGraph();
    final List subWaves = new ArrayList<>(wave.getChildWaves());
    if (!CommonUtil.isEmpty(subWaves)) {
      if (!((Refreshable)wave).getWindow().askConfirmation("TITLE_REPLACE_WAVES", "MSG_REPLACE_WAVES")) return;
    }
    Globals.executeTask(() -> {
      FigureEditor editor = graph.getFigureEditor();
      try {
        if (!CommonUtil.isEmpty(subWaves)) {
          editor.beginUpdate();
          for(Figure fig : (ArrayList<Figure>)subWaves) editor.deleteData(fig.getData());
          editor.addEdit(new FigureStateEdit(wave.getModel(), editor));
          editor.endUpdate();
        }
        editor.beginUpdate();
        wave.clear();
        editor.endUpdate();

        // detach runs between the two update blocks, outside any begin/end pair.
        wave.detach();
        editor.beginUpdate();
        for(SyneRelComponent w : wave.getChildWaves()) {
          w.clear();
          editor.addEdit(new FigureStateEdit(w.getModel(), editor));
        }
        editor.addEdit(new FigureStateEdit(wave.getModel(), editor));
      }
      finally { editor.endUpdate(); }

      // Starts from the first child's degree and keeps the lowest found among all children.
      List list = wave.getChildWaves();
      if (!CommonUtil.isEmpty(list)) {
        Enums$WaveDegree degree = ((SyneRelComponent)list.get(0)).getDegree();
        for(SyneRelComponent w : (List<SyneRelComponent>)list) {
          if (w.getDegree().isLower(degree)) degree = w.getDegree();
        }
        if (graph.getSettings().hideBelowDegreeIfLower(degree)) graph.refreshGraph();
      }
      graph.getDataWindow().refreshFigures();
    });
  }

  /**
   * Gathers wave components from every graph of the chart and, through applyToFigures, disables
   * and unpins all of their price and time ratios.
   */
  public static void clearWaveLabels(CompositeGraph chart) {
    if (chart == null) return;
    List waves = new ArrayList();
    for(Object o : chart.getGraphs()) {
      Graph g = (Graph)o;
      List figs = g.getFigures();
      for(Object o2 : figs) {
        Figure fig = (Figure)o2;
        if (fig instanceof SyneRelComponent) waves.add(fig);
      }
    }
    if (CommonUtil.isEmpty(waves)) return;
    ChartActions.applyToFigures(waves, (fig) -> {
      SyneRelComponent w = (SyneRelComponent)fig;
      Set<? extends FibonacciBase> ratios = w.getModel().getWaveRatios();
      for(FibonacciBase fr : ratios) {
        fr.setEnabled(false);
        fr.setPinned(false);
      }

      Set<? extends FibonacciBase> times = w.getModel().getTimeRatios();
      for(FibonacciBase fr : times) {
        fr.setEnabled(false);
        fr.setPinned(false);
      }
    });
  }

  /**
   * Inside one undoable action, an enabled ratio is turned off and unpinned. Otherwise the
   * unpinned members of its group are switched off. The zigzag C and flat C groups also force each
   * other's members off even when pinned, and so do B vs A flat and B vs A zigzag. The ratio is
   * then created or enabled. Example: enabling FIVE_VS_1 turns off an unpinned FIVE_VS_3 but
   * leaves a pinned one on.
   */
  public static void toggleWaveRatio(final SyneRelComponent wave, final Enums$WaveRatio ratio) {
    ChartActions.runUndoableAction(wave, () -> {
      WaveModel mdl = wave.getModel();
      WaveRatioSettings fr = mdl.getWaveRatio(ratio);
      if (fr != null && fr.isEnabled()) {
        fr.setEnabled(false);
        fr.setPinned(false);
        return;
      }
      if (ratioGroupFiveWave.contains(ratio)) applyRatioGroup(ratioGroupFiveWave, mdl, ratio, false);
      else if (ratioGroupFourWave.contains(ratio)) applyRatioGroup(ratioGroupFourWave, mdl, ratio, false);
      else if (ratioGroupThreeWave.contains(ratio)) applyRatioGroup(ratioGroupThreeWave, mdl, ratio, false);
      else if (ratioGroupZigZagC.contains(ratio)) { applyRatioGroup(ratioGroupZigZagC, mdl, ratio, false); applyRatioGroup(ratioGroupFlatC, mdl, ratio, true); }
      else if (ratioGroupFlatC.contains(ratio)) { applyRatioGroup(ratioGroupFlatC, mdl, ratio, false); applyRatioGroup(ratioGroupZigZagC, mdl, ratio, true); }
      else if (ratioGroupE.contains(ratio)) applyRatioGroup(ratioGroupE, mdl, ratio, false);
      else if (ratioGroupY.contains(ratio)) applyRatioGroup(ratioGroupY, mdl, ratio, false);
      else if (ratioGroupX.contains(ratio)) applyRatioGroup(ratioGroupX, mdl, ratio, false);

      // handled unique cases
      if (ratio == Enums$WaveRatio.B_VS_A_FLAT) applyRatio(Enums$WaveRatio.B_VS_A_ZIG_ZAG, mdl, ratio, true);
      if (ratio == Enums$WaveRatio.B_VS_A_ZIG_ZAG) applyRatio(Enums$WaveRatio.B_VS_A_FLAT, mdl, ratio, true);

      fr = mdl.getWaveRatio(ratio);
      // Reached only when the ratio is missing or disabled, so the toggle below turns it on.
      if (fr == null) mdl.createWaveRatio(ratio);
      else {
        fr.setEnabled(!fr.isEnabled());
        if (!fr.isEnabled()) fr.setPinned(false);
      }
    });
  }

  /**
   * Disables each listed ratio present on the model without touching its pin state; missing ratios
   * are skipped.
   */
  public static void hideWaveRatios(final SyneRelComponent wave, final Enums$WaveRatio[] ratios) {
    ChartActions.runUndoableAction(wave, () -> {
      WaveModel mdl = wave.getModel();
      for(Enums$WaveRatio ratio : ratios) {
        WaveRatioSettings fr = mdl.getWaveRatio(ratio);
        if (fr != null) fr.setEnabled(false);
      }
    });
  }

  /**
   * Same as hideWaveRatios for time ratios.
   */
  public static void hideTimeRatios(final SyneRelComponent wave, final Enums$TimeRatio[] ratios) {
    ChartActions.runUndoableAction(wave, () -> {
      WaveModel mdl = wave.getModel();
      for(Enums$TimeRatio ratio : ratios) {
        TimeRatio fr = mdl.getTimeRatio(ratio);
        if (fr != null) fr.setEnabled(false);
      }
    });
  }

  /**
   * Runs applyRatio for each member; force also switches off pinned members.
   */
  private static void applyRatioGroup(List<Enums$WaveRatio> group, WaveModel mdl, Enums$WaveRatio ratio2, boolean force) {
    for(Enums$WaveRatio ratio : group) {
      applyRatio(ratio, mdl, ratio2, force);
    }
  }

  /**
   * Leaves alone the ratio being toggled (ratio2), missing ratios and, without force, pinned ones;
   * everything else is disabled.
   */
  private static void applyRatio(Enums$WaveRatio ratio, WaveModel mdl, Enums$WaveRatio ratio2, boolean force) {
    if (mdl == null || ratio == null) return;
    WaveRatioSettings fr = mdl.getWaveRatio(ratio);
    if (fr == null) return;
    if (fr.getRatioType() == ratio2) return;
    if (fr.isPinned() && !force) return;
    fr.setEnabled(false);
  }

  /**
   * Same toggle pattern as toggleWaveRatio for time ratios, with no forced groups. Groups are
   * tested independently rather than with else-if, so C_VS_A_B, listed in both C groups, clears
   * members of both groups.
   */
  public static void toggleTimeRatio(final SyneRelComponent wave, final Enums$TimeRatio ratio) {
    ChartActions.runUndoableAction(wave, () -> {
      WaveModel mdl = wave.getModel();
      TimeRatio fr = mdl.getTimeRatio(ratio);
      if (fr != null && fr.isEnabled()) {
        fr.setEnabled(false);
        fr.setPinned(false);
        return;
      }
      if (timeRatioGroupThree.contains(ratio)) applyTimeRatioGroup(timeRatioGroupThree, ratio, mdl);
      if (timeRatioGroupFour.contains(ratio)) applyTimeRatioGroup(timeRatioGroupFour, ratio, mdl);
      if (timeRatioGroupFive.contains(ratio)) applyTimeRatioGroup(timeRatioGroupFive, ratio, mdl);
      if (timeRatioGroupCFlat.contains(ratio)) applyTimeRatioGroup(timeRatioGroupCFlat, ratio, mdl);
      if (timeRatioGroupCZigZag.contains(ratio)) applyTimeRatioGroup(timeRatioGroupCZigZag, ratio, mdl);

      fr = mdl.getTimeRatio(ratio);
      if (fr == null) mdl.createTimeRatio(ratio);
      else {
        fr.setEnabled(!fr.isEnabled());
        if (!fr.isEnabled()) fr.setPinned(false);
      }
    });
  }

  private static void applyTimeRatioGroup(List<Enums$TimeRatio> group, Enums$TimeRatio mainRatio, WaveModel mdl) {
    for(Enums$TimeRatio ratio : group) {
      TimeRatio fr = mdl.getTimeRatio(ratio);
      // The condition reduces to: the ratio exists, is not mainRatio and is not pinned; only such
      // a ratio is disabled.
      if ((fr == null || fr.getType() != mainRatio) && (fr != null && !fr.isPinned())) fr.setEnabled(false);
    }
  }

  /**
   * Initialized at its declaration, which runs before the static block below in textual order, so
   * the block can add to it; the other groups are created inside the block.
   */
  private static List timeRatioGroupThree = new ArrayList();
  private static List timeRatioGroupFour;
  private static List timeRatioGroupFive;
  private static List timeRatioGroupCFlat;
  private static List timeRatioGroupCZigZag;
  static {
    timeRatioGroupThree.add(Enums$TimeRatio.THREE_VS_1);
    timeRatioGroupThree.add(Enums$TimeRatio.THREE_VS_1_2);

    timeRatioGroupFour = new ArrayList();
    timeRatioGroupFour.add(Enums$TimeRatio.FOUR_VS_2);
    timeRatioGroupFour.add(Enums$TimeRatio.FOUR_VS_3);

    timeRatioGroupFive = new ArrayList();
    timeRatioGroupFive.add(Enums$TimeRatio.FIVE_VS_1);
    timeRatioGroupFive.add(Enums$TimeRatio.FIVE_VS_3);
    timeRatioGroupFive.add(Enums$TimeRatio.FIVE_VS_ALL);

    // C_VS_A_B appears in both the flat and the zigzag C time groups.
    timeRatioGroupCFlat = new ArrayList();
    timeRatioGroupCFlat.add(Enums$TimeRatio.C_VS_A_FLAT);
    timeRatioGroupCFlat.add(Enums$TimeRatio.C_VS_B_FLAT);
    timeRatioGroupCFlat.add(Enums$TimeRatio.C_VS_A_B);

    timeRatioGroupCZigZag = new ArrayList();
    timeRatioGroupCZigZag.add(Enums$TimeRatio.C_VS_A_ZIG_ZAG);
    timeRatioGroupCZigZag.add(Enums$TimeRatio.C_VS_B_ZIG_ZAG);
    timeRatioGroupCZigZag.add(Enums$TimeRatio.C_VS_A_B);

    // Price-ratio groups: when one member is toggled on, the other unpinned members are switched
    // off.
    ratioGroupThreeWave = new ArrayList();
    ratioGroupThreeWave.add(Enums$WaveRatio.THREE_VS_2);
    ratioGroupThreeWave.add(Enums$WaveRatio.THREE_VS_1);

    ratioGroupFourWave = new ArrayList();
    ratioGroupFourWave.add(Enums$WaveRatio.FOUR_VS_3);
    ratioGroupFourWave.add(Enums$WaveRatio.FOUR_VS_2);

    ratioGroupFiveWave = new ArrayList();
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_VS_3_1);
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_3_VS_1);
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_VS_1);
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_VS_4);
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_VS_3);
    ratioGroupFiveWave.add(Enums$WaveRatio.FIVE_VS_1_4);

    ratioGroupZigZagC = new ArrayList();
    ratioGroupZigZagC.add(Enums$WaveRatio.C_VS_A_ZIG_ZAG);
    ratioGroupZigZagC.add(Enums$WaveRatio.C_VS_B_ZIG_ZAG);

    ratioGroupFlatC = new ArrayList();
    ratioGroupFlatC.add(Enums$WaveRatio.C_VS_A_FLAT);
    ratioGroupFlatC.add(Enums$WaveRatio.C_VS_B_FLAT);

    ratioGroupE = new ArrayList();
    ratioGroupE.add(Enums$WaveRatio.E_VS_C);
    ratioGroupE.add(Enums$WaveRatio.E_VS_D);

    ratioGroupX = new ArrayList();
    ratioGroupX.add(Enums$WaveRatio.X_VS_W);
    ratioGroupX.add(Enums$WaveRatio.X2_VS_W);

    ratioGroupY = new ArrayList();
    ratioGroupY.add(Enums$WaveRatio.Y_VS_X);
    ratioGroupY.add(Enums$WaveRatio.Y_VS_W);
  }

  /**
   * Pulls the wave's model degree into the HIDE_ABOVE or HIDE_BELOW band, first computing a degree
   * when none is set. It does nothing under AUTO_HIDE, when the wave has related items, or when no
   * degree or settings exist.
   */
  public static void clampToVisibility(Graph graph, SyneRelComponent wave) {
    ChartSettingsModel mdl = graph.getSettings();
    if (wave.getDegree() == null) wave.ensureDegree();
    Enums$WaveDegree degree = wave.getDegree();
    if (degree == null) return;
    if (mdl == null) return;
    Enums$WaveVisibility visibility = mdl.getWaveVisibility();
    if (visibility == Enums$WaveVisibility.AUTO_HIDE || !CommonUtil.isEmpty(wave.getRelated())) return;  // auto visible
    if (visibility == Enums$WaveVisibility.HIDE_ABOVE && mdl.getHideAboveDegree() != null) {
      if (mdl.getHideAboveDegree().isLower(degree)) wave.getModel().setDegree(mdl.getHideAboveDegree());
    }
    else if (visibility == Enums$WaveVisibility.HIDE_BELOW && mdl.getHideBelowDegree() != null) {
      if (mdl.getHideBelowDegree().isHigher(degree)) wave.getModel().setDegree(mdl.getHideBelowDegree());
    }
  }

}
