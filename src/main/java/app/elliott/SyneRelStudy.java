/*
 * Finds one Elliott wave over a chart's completed bars and draws its labels as overlay figures,
 * with inputs choosing the start by a date, a bar count or all data. calculateValues hands
 * calculateWaves to Util.schedule, guarded by a flag so a new run is not scheduled while one is
 * still in flight. calculateWaves picks an anchor bar at the earlier of the lowest low and highest
 * high, builds a bar segment from it, and either refines the previous wave or builds a new one
 * with WaveFactory. The previous* fields and anchorBar carry the last drawn run's inputs and
 * anchor so later runs can reuse the wave; clearState resets them.
 */
package app.elliott;

import app.bars2.BaseBar;
import app.datacontext.BarDataSeries;
import app.swing.BarWindowFactory;
import app.wave.WaveUtils;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;
import app.wave2.WaveNode;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.Position;
import com.melsanex.platform.sdk.common.Enums.StackPolicy;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DateTimeDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Study that draws elliott waves on the chart.
 */
@StudyHeader(
        namespace = "com.melsanex",
        id = "ELLIOTT_WAVE",
        rb = "com.melsanex.platform.premium_study.nls.strings",
        name = "TITLE_ELLIOTT_WAVE",
        desc = "DESC_ELLIOTT_WAVE",
        menu = "MENU_OVERLAY",
        supportsBarUpdates = false,
        overlay = true)
public class SyneRelStudy extends Study {
  /**
   * Settings keys; each names a descriptor added in initialize and is read back through
   * getSettings().
   */
  static final String startTimeKey = "startTime";
  static final String useStartTimeKey = "useStartTime";
  static final String minBarsKey = "minBars";
  static final String maxBarsKey = "maxBars";
  static final String allAvailableKey = "allAvailable";
  static final String decomposeLevelsKey = "decomposeLevels";
  static final String decomposeAllKey = "decomposeAll";

  @Override
  public void initialize(Defaults defaults) {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("LBL_INPUTS"));
    // Default start time is 14 days before now: 14 * 24 * 60 * 60 * 1000 = 1,209,600,000 ms, which
    // still fits in int arithmetic before it is subtracted from the long clock value.
    var sdDate = new DateTimeDescriptor(startTimeKey, get("LBL_START_TIME"), System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000, false);
    sdDate.setSupportsDisable(false);
    grp.addRow(sdDate, new BooleanDescriptor(useStartTimeKey, get("LBL_USE_DATE"), false, false));
    // Bar counts default to 250 within 50..99999; calculateWaves separately needs at least 50 bars
    // after its start index.
    grp.addRow(new IntegerDescriptor(minBarsKey, get("LBL_MIN_BARS"), 250, 50, 99999, 1));
    grp.addRow(new IntegerDescriptor(maxBarsKey, get("LBL_MAX_BARS"), 250, 50, 99999, 1),
            new BooleanDescriptor(allAvailableKey, get("LBL_USE_ALL_AVAILABLE_DATA"), false, false, 3));
    grp.addRow(new IntegerDescriptor(decomposeLevelsKey, get("LBL_DECOMPOSE_LEVELS"), 1, 0, 99, 1),
            new BooleanDescriptor(decomposeAllKey, get("LBL_DECOMPOSE_ALL"), false, false, 3));

    // Ties which inputs are enabled to the boolean settings: the start time to useStartTime, and
    // with the false flag the bar counts to useStartTime, the level count to decomposeAll and max
    // bars to allAvailable.
    sd.addDependency(new EnabledDependency(useStartTimeKey, startTimeKey));
    sd.addDependency(new EnabledDependency(false, useStartTimeKey, minBarsKey, maxBarsKey, allAvailableKey));
    sd.addDependency(new EnabledDependency(false, decomposeAllKey, decomposeLevelsKey));
    sd.addDependency(new EnabledDependency(false, allAvailableKey, maxBarsKey));

    var rd = createRD();
    rd.setTopInsetPixels(35);
    rd.setBottomInsetPixels(35);
  }

  @Override
  public int getMinBars() {
    return getSettings().getInteger(minBarsKey);
  }

  @Override
  public Long getMinStartTime() {
    // Three outcomes: with useStartTime on, the configured time; otherwise Long.MIN_VALUE when all
    // data is wanted, or null for no start time.
    if (!getSettings().getBoolean(useStartTimeKey)) {
      if (getSettings().getBoolean(allAvailableKey)) return Long.MIN_VALUE;
      return null;
    }
    return getSettings().getLong(startTimeKey);
  }

  @Override
  public void clearState() {
    // Dropping the anchor and the stored inputs forces the next calculateWaves into the full
    // search branch; a null previousBarSize makes settingsChanged report a change for any non-null
    // bar size.
    previousWave = null;
    previousStartTime = null;
    previousUseStartTime = false;
    previousMaxBars = 0;
    previousAllAvailable = false;
    previousBarSize = null;
    anchorBar = null;
    super.clearState();
  }

  @Override
  protected void calculateValues(DataContext ctx) {
    // Returns at once on an empty series or while a run is pending; the flag is set before
    // scheduling and cleared in finally, so a thrown exception does not block later runs.
    if (ctx.getDataSeries().size() == 0 || calculating) return;
    calculating = true;
    Util.schedule(()->{
      try { calculateWaves(ctx); }
      finally { calculating = false; }
    });
    return;
  }
  private boolean calculating = false;
  private BaseWave previousWave;
  private Long previousStartTime;
  private boolean previousUseStartTime;

  /**
   * Works on completed bars only: picks a start index, scans for extremes to choose the anchor and
   * direction, restarts itself once if the direction flipped, then builds or refines the wave,
   * redraws the figures and stores the inputs for the next settingsChanged check.
   */
  protected void calculateWaves(DataContext ctx) {
    var settings = getSettings();
    if (settings == null) return;
    var ds = (BarDataSeries) ctx.getDataSeries();
    List<BaseBar> bars = ds.getBars();
    var startTime = settings.getLong(startTimeKey);
    boolean useStartTime = settings.getBoolean(useStartTimeKey);
    int maxBars = settings.getInteger(maxBarsKey);
    boolean allAvailable = settings.getBoolean(allAvailableKey);
    var instrument = ((Ticker) ds.getInstrument()).getInstrument();
    var barSize = ctx.getDataSeries().getBarSize();
    boolean settingsChanged = settingsChanged(barSize);
    // A local copy of the anchor; the field is written back only after a wave is drawn, and the
    // field itself is what the direction-flip check reads.
    var anchorBar = this.anchorBar;
    BaseWave wave = null;
    boolean rebuild = false;
    boolean newDirection;
    BarData bd = ds.getBarData();
    int endIdx=0, startIdx=0;

    if (CommonUtil.isEmpty(bars)) {
      return;
    }
    if (allAvailable) CommonUtil.logger.warning("SyneRelStudy::calculateValues() using all data: " + instrument.getKey() + " " + barSize + " bars: " + ds.size());

    if (!CommonUtil.isEmpty(bars)) {
      var lastBar = bars.get(bars.size() - 1);
      // The incomplete last bar is removed from a copy, so the series' own list stays intact and
      // the wave uses finished bars only.
      if (!lastBar.isComplete()) {
        bars = new ArrayList<>(bars);
        bars.remove(lastBar);
      }
    }
    // An anchor later than the last bar cannot be located in this data, so it is dropped and the
    // full search runs.
    if (anchorBar != null && !CommonUtil.isEmpty(bars) && anchorBar.getStartTime() > bars.get(bars.size()-1).getStartTime()) {
      anchorBar = null;
    }

    if (settingsChanged || anchorBar == null) {
      if (!useStartTime && anchorStartTime == null) {
        // Count mode: with 1000 series bars and maxBars 250, startIdx = 1000 - 250 - 1 = 749. The
        // size comes from ds, which holds one more bar than the trimmed list when the last bar was
        // incomplete.
        if (allAvailable || maxBars < 50) startIdx = 0; // start at the first bar
        else startIdx = ds.size()-maxBars-1;
      }
      else {
        // Date mode, or the restart after a direction flip: startIdx ends as the last bar starting
        // before startAt, or stays 0 when the first bar already starts at or after it.
        long startAt = anchorStartTime != null ? anchorStartTime : startTime;
        for(int i = 0; i < bars.size(); i++) {
          var bar = bars.get(i);
          if (bar.getStartTime() < startAt) startIdx = i;
          else break;
        }
      }

      // Needs at least 50 bars from the start: with 300 bars, startIdx 251 clears the figures
      // while 250 goes on. A negative index from maxBars above the series size passes this check
      // and is clamped to 0 below.
      if (startIdx > bars.size() - 50) { // too few bars
        clearFigures();
        return;
      }
      if (startIdx < 0) startIdx = 0;
      double high = bars.get(startIdx).getHighValue(bd);
      double low = bars.get(startIdx).getLowValue(bd);

      // Find the lowest low and highest high
      endIdx = startIdx;
      // After the scan startIdx is the bar of the lowest low and endIdx the bar of the highest
      // high; strict comparisons keep the first bar on ties.
      for(int i = startIdx + 1; i < bars.size(); i++) {
        var bar = bars.get(i);
        if (bar.getHighValue(bd) > high) {
          endIdx = i;
          high = bar.getHighValue(bd);
        }
        if (bar.getLowValue(bd) < low) {
          startIdx = i;
          low = bar.getLowValue(bd);
        }
      }
      // The anchor is whichever extreme comes first, so an up wave starts at its low and a down
      // wave at its high.
      if (startIdx < endIdx) anchorBar = bars.get(startIdx);
      else anchorBar = bars.get(endIdx);
    }
    else {
      // Settings unchanged and an anchor bar exists, so search the extremes from the anchor bar on.
      startIdx = 0;
      int i = 0;
      for(; i < bars.size(); i++) {
        var bar = bars.get(i);
        // Locates the anchor as the last bar starting at or before it; the loop stops at the first
        // later bar, relying on bars being in time order.
        if (bar.getStartTime() <= anchorBar.getStartTime()) startIdx = i;
        else break;
      }
      double high = bars.get(startIdx).getHighValue(bd);
      double low = bars.get(startIdx).getLowValue(bd);

      // Find the lowest low and highest high
      endIdx = startIdx;
      // Same extremes scan as the full branch, but anchorBar is not reassigned here, so the anchor
      // stays put while the direction is recomputed from it.
      for(i = startIdx + 1; i < bars.size(); i++) {
        var bar = bars.get(i);
        if (bar.getHighValue(bd) > high) {
          endIdx = i;
          high = bar.getHighValue(bd);
        }
        if (bar.getLowValue(bd) < low) {
          startIdx = i;
          low = bar.getLowValue(bd);
        }
      }
    }

    anchorStartTime = null;
    // Up when the lowest low comes before the highest high; equal indexes, where one bar holds
    // both extremes, count as down.
    newDirection = startIdx<endIdx ? true : false;
    // If the direction flips while an anchor exists, the old anchor's time becomes anchorStartTime
    // and the calculation runs again at once. The next pass then takes the full-search branch,
    // starting from that time.
    if (this.anchorBar != null && newDirection != previousDirectionUp) {
      // The restarted pass sees this.anchorBar as null, so it cannot take this branch again and
      // the recursion stops after one level.
      anchorStartTime = this.anchorBar.getStartTime();
      this.anchorBar = null;
      calculateWaves(ctx);
      return;
    }
    // A new wave is built on the first run, after a settings change or on a direction change;
    // otherwise the previous wave is refined.
    if (previousWave == null || settingsChanged || newDirection != previousDirectionUp) rebuild = true;
    var prevWave = previousWave;
    // The segment runs from the anchor bar to the context's current time, and the two calls below
    // fix its direction to the one chosen here.
    var bbx = BarWindowFactory.createSegment(instrument, bars, anchorBar.getStartTime(), ctx.getCurrentTime(), bd, Enums$BarType.OHLC);
    if (bbx == null) {
      CommonUtil.logger.warning("SyneRelStudy::calculateValues() unable to create data context! Check to make sure start time is valid.");
      clearFigures();
      return;
    }
    bbx.setUpAllowed(false);
    bbx.setUp(newDirection);
    wave = null;
    if (!rebuild) {
      // The old wave is rebound to the new segment first, so refinement works on the current bars.
      if (prevWave != null) prevWave.bindTo(bbx);
      if (prevWave != null && prevWave.canRefine()) {
        wave = refineWave(prevWave, 0);
      }
      else rebuild = true; // something changed disqualifying the refinement of the wave
    }

    if (rebuild) wave = WaveFactory.create(bbx, null, null, new Enums$Wave[]{Enums$Wave.IMPULSE, Enums$Wave.CORRECTION});
    else if (wave != null && wave.getScore() < 0.75) {
      var w2 = WaveFactory.create(bbx, null, null, new Enums$Wave[]{Enums$Wave.IMPULSE, Enums$Wave.CORRECTION});
      if (w2 != null) {
        if (w2.getScore()-wave.getScore() >= 0.22 && (w2.getDepth()>3 || wave.getDepth()<4 || !(wave.getScore()>0.55))) {
          wave = w2;
        }
      }
    }

    if (wave == null) {
      // Clearing the anchor field makes the next run search afresh.
      this.anchorBar = null;
      clearFigures();
      return;
    }

    // The wave is finished before addWaveFigures reads its points, and the old figures are cleared
    // just before the new ones are added.
    visitSubWaves(wave, 0);
    wave.finish();
    clearFigures();
    addWaveFigures(wave, null, ctx, 0);
    // Stored only after a successful draw, so a failed run leaves settingsChanged comparing
    // against the last drawn inputs.
    previousUseStartTime = useStartTime;
    previousStartTime = startTime;
    previousMaxBars = maxBars;
    previousAllAvailable = allAvailable;
    previousBarSize = barSize;
    this.anchorBar = anchorBar;
    previousDirectionUp = newDirection;

    // Reset the caches on the bar points of the new wave and of its sub waves.
    for(var bp : wave.getBarPoints()) bp.clearCaches();
    for(var sw : wave.getSubWaves()) {
      for(var bp : sw.getBarPoints()) bp.clearCaches();
      sw.refreshPoints();
    }
  }

  /**
   * True when any input used to choose the start differs from the last drawn run; the bar size is
   * compared by reference.
   */
  private boolean settingsChanged(BarSize barSize) {
    if (previousUseStartTime != getSettings().getBoolean(useStartTimeKey)) return true;
    if (previousAllAvailable != getSettings().getBoolean(allAvailableKey)) return true;
    if (previousMaxBars != getSettings().getInteger(maxBarsKey)) return true;
    if (previousBarSize != barSize) return true;
    // See if the start time has changed
    var newStart = getSettings().getLong(startTimeKey);
    // Start time: two nulls count as unchanged, a null previous with a set new value as changed,
    // otherwise the long values are compared.
    if (previousStartTime == null && newStart == null) return false;
    if (previousStartTime == null) return true;
    return previousStartTime.longValue() != newStart.longValue();
  }

  /** Add the elliott wave figures in the wave object to the chart. */
  private void addWaveFigures(BaseWave wave, Enums$WaveDegree degree, DataContext ctx, int level) {
    // The top call passes a null degree: its degree comes from the time span of its points, or of
    // start to end when that span is not positive, and its origin points are drawn. Nested calls
    // get the next lower degree and skip origins. With decomposeLevels 1 and decomposeAll off,
    // level 0 draws its sub waves at level 1, which recurse no further.
    var settings = getSettings();
    if (settings == null) return;
    boolean complete = true;
    WaveNode prevPt = null;
    if (degree == null) {
      long duration = 0;
      complete = false;
      var points = wave.getPoints();
      if (!CommonUtil.isEmpty(points)) duration = points.get(points.size()-1).getTime()-points.get(0).getTime();
      if (duration <= 0) duration = wave.getEndPoint().getTime() - wave.getStartPoint().getTime();
      degree = WaveUtils.degreeForDuration(duration);
    }
    var subWaves = wave.getSubWaves();
    if (!CommonUtil.isEmpty(subWaves) && (settings.getBoolean(decomposeAllKey, false) || level < settings.getInteger(decomposeLevelsKey, 1))) {
      for (var sw : subWaves) addWaveFigures(sw, degree.nextLowerDegree(), ctx, level + 1);
    }

    for(var pt : wave.getPoints()) {
      // origins of sub waves are not drawn, only remembered as the previous point
      if (complete && pt.getPointType().isOrigin()) {
        prevPt = pt;
        continue;
      }
      var p = new Component(pt.getPointType(), degree);
      p.setLocation(pt.getTime(), ctx.getInstrument().round(pt.getPrice()));
      // A label sits on top when price rose from the previous point. The first point has none, so
      // it goes on top when the wave ends below its start: start 100, end 80 puts it on top.
      boolean up = prevPt != null ? prevPt.getPrice() < pt.getPrice() : wave.getStartPoint().getPrice() > wave.getEndPoint().getPrice();
      p.setPosition(up ? Position.TOP : Position.BOTTOM);
      p.setStackPolicy(up ? StackPolicy.ABOVE : StackPolicy.BELOW);
      prevPt = pt;
      addFigure(p);
      // Drawing stops at the point marked last.
      if (pt.isLast()) break;
    }
  }

  /**
   * Descends to the decompose level only, and also stops beyond level 50 or at a wave with no sub
   * waves that is not extended.
   */
  private void visitSubWaves(BaseWave wave, int level) {
    if (wave == null) return;
    var subWaves = wave.getSubWaves();
    if (CommonUtil.isEmpty(subWaves) && !wave.isExtended()) return;
    level++;
    var settings = getSettings();
    if (settings == null) return;
    if (!settings.getBoolean(decomposeAllKey, false) && level >= settings.getInteger(decomposeLevelsKey, 1)) return;
    if (level > 50) return;
    for(var sw : wave.getSubWaves()) visitSubWaves(sw, level);
  }

  /**
   * Returns the replacement when WaveFactory.create gives back a different object; when it returns
   * the same one, the last sub wave is refined recursively, down to decomposeLevels (defaulting to
   * 2 here) unless decomposeAll is set.
   */
  private BaseWave refineWave(BaseWave wave, int level) {
    if (wave == null) return null;
    var settings = getSettings();
    if (settings == null) return null;
    var wave2 = WaveFactory.create(wave, wave.getRatio(), wave.getKey());
    if (wave2 != wave) return wave2;
    wave = wave2;
    if (!settings.getBoolean(decomposeAllKey, false) && level >= settings.getInteger(decomposeLevelsKey, 2)) return wave;
    level++;
    var subWaves = wave.getSubWaves();
    if (CommonUtil.isEmpty(subWaves)) return wave;
    var lastSubWave = subWaves.get(subWaves.size()-1);
    // A locked or non-refinable last sub wave leaves the wave as it is.
    if (lastSubWave.isLocked() || !lastSubWave.canRefine()) {
      if (wave.isExtended()) {

      }
      return wave;
    }
    var lsw2 = lastSubWave;
    lastSubWave.finish();
    lastSubWave.recalculate();
    lsw2 = refineWave(lsw2, level);
    // Example: last sub wave 0.50, refined to 0.55, which is at most 0.6, so an alternative is
    // tried; at 0.72 it beats 0.55 by 0.17 and replaces it, and since 0.72 exceeds the original
    // 0.50 by more than 0.1 it is set as the alternative for that key.
    if (lsw2 != null && lsw2.getScore() <= 0.6) {
      var w2 = WaveFactory.create(lastSubWave.getContext(), wave, lastSubWave.getKey(), wave.findAlternative(lastSubWave.getKey()));
      if (w2 != null && w2.getScore()-lsw2.getScore() >= 0.15) lsw2 = w2;
    }
    if (lsw2 != null && lsw2 != lastSubWave && lsw2.getScore()-lastSubWave.getScore() > 0.1) {
      wave.setAlternative(lastSubWave.getKey(), lsw2);
    }
    return wave;
  }

  /**
   * Inputs of the last drawn run, compared by settingsChanged.
   */
  private int previousMaxBars = 0;
  private boolean previousAllAvailable;
  private BarSize previousBarSize;
  /**
   * First bar of the last drawn wave; reused as the search start while the settings stay the same.
   */
  private BaseBar anchorBar = null;
  /**
   * One-shot start time set on a direction flip and read by the restarted pass; calculateWaves
   * clears it on each run before checking for a flip.
   */
  private Long anchorStartTime = null;
  /**
   * Direction of the last drawn wave; false, meaning down, until a wave is drawn.
   */
  private boolean previousDirectionUp = false;
}
