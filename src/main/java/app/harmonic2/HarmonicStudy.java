/*
 * Scans a recent stretch of loaded bars for harmonic price patterns and draws one of the ranked
 * results on the chart as point labels, connecting lines, shaded regions and ratio guide lines.
 * initialize registers every setting under the keys below, and the other methods read them back
 * through getSettings. calculateValues hands the work to calculateHarmonics through Util.schedule.
 * calculateHarmonics trims the bars, builds a segment, gets a ranked list from findPatterns and
 * passes its pick to drawPattern, which hands the ratio work to one of three drawers by pattern
 * type. The last* fields carry the previous pick and settings between runs and are reset by
 * clearState.
 */
package app.harmonic2;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import static java.lang.Math.abs;

import app.swing.WavePoint;

import app.bars2.BaseBar;
import app.datacontext.BarDataSeries;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.HarmonicSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.Position;
import com.melsanex.platform.sdk.common.Enums.StackPolicy;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DateTimeDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.draw.Label;
import com.melsanex.platform.sdk.draw.Line;
import com.melsanex.platform.sdk.draw.Polygon;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.ui.draw.LinkedPosition;

import harmonic2.HarmonicPattern;
import harmonic2.HarmonicScanner;


import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

@StudyHeader(namespace="com.melsanex", id="HARMONIC", rb="com.melsanex.platform.premium_study.nls.strings", name="TITLE_HARMONIC", desc="DESC_HARMONIC",menu="MENU_OVERLAY", supportsBarUpdates = false, overlay = true)
public class HarmonicStudy extends Study
{
  /**
   * Setting keys shared by initialize, which registers them, and by every method that reads a
   * value back through getSettings.
   */
  final static String patternKey = "pattern", analysisKey = "analysis", startTimeKey = "startTime",
      useStartTimeKey = "useStartTime", barsKey = "bars", allAvailableKey = "allAvailable", linesKey = "lines", 
      regionsKey = "regions", typeFontKey = "typeFont", labelFontKey = "labelFont", ratioFontKey = "ratioFont", 
      ratioLinesKey = "ratioLines", range1Key = "range1", range2Key = "range2", range3Key = "range3";
  
  @Override
  public void initialize(Defaults defaults)
  {
    SettingsDescriptor sd = createSD();
    SettingTab tab = sd.addTab(get("TAB_GENERAL"));

    SettingGroup inputs = tab.addGroup(get("LBL_INPUTS"), false);
    List<NVP> list = new ArrayList<>();
    // One choice per scan-pattern constant: toString gives the shown text and name() the stored
    // value, which calculateHarmonics and needsRecalculation turn back into the constant with
    // valueOf.
    for (Enums$HarmonicScanPattern hsp : Enums$HarmonicScanPattern.values())
      list.add(new NVP(hsp.toString(), hsp.name()));
    inputs.addRow(new DiscreteDescriptor(patternKey, get("LBL_SHAPE"), Enums$HarmonicScanPattern.XABCD.name(), list));
    
    list = new ArrayList<>();
    list.add(new NVP(get("LBL_PRIMARY"), "PRIMARY"));
    list.add(new NVP(get("LBL_SECONDARY"), "SECONDARY"));
    list.add(new NVP(get("LBL_TERTIARY"), "TERTIARY"));
    list.add(new NVP(get("LBL_QUATERNARY"), "QUATERNARY"));
    // The stored strings map to ranks in calculateHarmonics: PRIMARY takes list index 0, SECONDARY
    // 1, TERTIARY 2 and QUATERNARY 3.
    inputs.addRow(new DiscreteDescriptor(analysisKey, get("LBL_ANALYSIS"), "PRIMARY", list));
    
    // The default start is two weeks before now: 1000L*60*60*24*14 = 1,209,600,000 ms. The L
    // suffix keeps the product in long arithmetic.
    DateTimeDescriptor startTime = new DateTimeDescriptor(startTimeKey, get("LBL_START_TIME"), System.currentTimeMillis()-1000L*60*60*24*14, false);
    startTime.setSupportsDisable(false);
    inputs.addRow(startTime, new BooleanDescriptor(useStartTimeKey, get("LBL_USE_DATE"), false, false));
    // The bar count defaults to 250, and its lower bound of 50 matches the 50-bar minimum that
    // calculateHarmonics enforces after trimming.
    inputs.addRow(new IntegerDescriptor(barsKey, get("LBL_BARS"), 250, 50, 99999, 1), new BooleanDescriptor(allAvailableKey, get("LBL_USE_ALL_AVAILABLE_DATA"), false, false, 3));
    // The start time is editable only while use-start-time is ticked. The two false-flagged
    // dependencies disable bars and all-available while it is ticked, and disable bars while
    // all-available is ticked. This matches the order calculateHarmonics applies: start time
    // first, then all data, then bar count.
    sd.addDependency(new EnabledDependency(useStartTimeKey, new String[] {startTimeKey}));
    sd.addDependency(new EnabledDependency(false, useStartTimeKey, new String [] {barsKey, allAvailableKey}));
    sd.addDependency(new EnabledDependency(false, allAvailableKey, new String [] {barsKey}));

    tab = sd.addTab(get("TAB_DISPLAY"));

    sd.addTab(tab);

    // Defaults come from the app-wide harmonic settings. Each fill colour falls back to the chart
    // theme when no stored colour is present.
    HarmonicSettings as = AppSettings.getHarmonicSettings();
    FontInfo defaultFont = (FontInfo)as.get("font");

    SettingGroup display = tab.addGroup(get("LBL_DISPLAY"), false);
    display.addRow(new FontDescriptor(typeFontKey, get("LBL_TYPE_FONT"), defaultFont.getFont(), defaults.getTextColor(), true, false, true));
    display.addRow(new FontDescriptor(labelFontKey, get("LBL_LABEL_FONT"), defaultFont.getFont(), defaultFont.getColor(), true));
    PathDescriptor path = new PathDescriptor(linesKey, get("LBL_LINES"), defaults.getLineColor(), 1.0f, null, true, false, false, true);
    path.setSupportsShadeType(false);
    path.setSupportsShowPoints(false);
    display.addRow(path);
    ChartTheme theme = ChartTheme.getTheme();
    Color def = (Color)as.get("regionFill");
    if (def == null) def = theme.HARMONIC_REGION;
    display.addRow(new ColorDescriptor(regionsKey, get("LBL_REGIONS"), def, true, true));

    display.addRow(new FontDescriptor(ratioFontKey, get("LBL_SHOW_RATIOS"), AppSettings.getRatioLabelFont(), defaults.getTextColor(), true, false, true));
    // Ratio guide lines default to a dash pattern of 3 on and 3 off, which keeps them apart from
    // the solid pattern lines.
    path = new PathDescriptor(ratioLinesKey, get("LBL_RATIO_LINES"), defaults.getLineColor(), 1.0f, new float[]{3,3}, true, false, false, true);
    path.setSupportsShadeType(false);
    path.setSupportsShowPoints(false);
    display.addRow(path);
    def = (Color)as.get("ratio1Fill");
    if (def == null) def = theme.HARMONIC_RATIO1;
    Color def2 = (Color)as.get("ratio2Fill");
    if (def2 == null) def2 = theme.HARMONIC_RATIO2;
    Color def3 = (Color)as.get("ratio3Fill");
    if (def3 == null) def3 = theme.HARMONIC_RATIO3;
    display.addRow(new ColorDescriptor(range1Key, get("LBL_RANGE1"), def, true, true));
    display.addRow(new ColorDescriptor(range2Key, get("LBL_RANGE2"), def2, true, true));
    display.addRow(new ColorDescriptor(range3Key, get("LBL_RANGE3"), def3, true, true));

    sd.addQuickSettings(patternKey, analysisKey, barsKey);

    RuntimeDescriptor desc = createRD();
    // Reserves 35 pixels at the top and bottom of the plot.
    desc.setTopInsetPixels(35);
    desc.setBottomInsetPixels(35);
    desc.setLabelSettings(patternKey, analysisKey);
  }

  @Override
  public int getMinBars() 
  { 
    // Returns the bar-count setting even when a start time or all available data is selected.
    return getSettings().getInteger(barsKey);
  }

  @Override
  public Long getMinStartTime() 
  {
    // A ticked start time takes precedence. Otherwise all-available gives Long.MIN_VALUE, and
    // without either the result is null.
    if (!getSettings().getBoolean(useStartTimeKey)) return (getSettings().getBoolean(allAvailableKey)) ? Long.MIN_VALUE : null;
    return getSettings().getLong(startTimeKey);
  }
  
  @Override
  public void clearState()
  {
    // With lastPattern null, the next calculateHarmonics treats its result as a first scan and
    // adopts whatever pattern it finds.
    lastPattern = null;
    lastStartTime = null;
    lastUseStartTime = false;
    lastBars = 0;
    lastAllAvailable = false;
    lastBarSize = null;
    super.clearState();
  }
  
  @Override
  protected void calculateValues(DataContext ctx)
  {
    // Empty series are skipped, and so is any call made while a scheduled run is still pending.
    // The flag is set before scheduling and cleared in finally, so a failing scan does not block
    // later runs.
    if (ctx.getDataSeries().size() == 0 || calculating) return;
    calculating = true;
    Util.schedule(() -> { try { calculateHarmonics(ctx); } finally { calculating = false; } });
  }
  private boolean calculating = false;
  
  private HarmonicPattern lastPattern;
  private Long lastStartTime;
  private boolean lastUseStartTime;
  
  /**
   * Chooses the bar window from the settings, scans it, selects a pattern by the analysis rank and
   * redraws. At the end it stores the settings it used for the next needsRecalculation check.
   */
  protected void calculateHarmonics(DataContext ctx) 
  {
    Enums$HarmonicScanPattern pattern = Enums$HarmonicScanPattern.valueOf(getSettings().getString(patternKey));
    BarDataSeries ds = (BarDataSeries)ctx.getDataSeries();
    List<BaseBar> bars = ds.getBars();
    if (CommonUtil.isEmpty(bars)) return;
    
    Long startTime = getSettings().getLong(startTimeKey);
    boolean useStartTime = getSettings().getBoolean(useStartTimeKey);
    int barCount = getSettings().getInteger(barsKey);
    boolean allAvailable = getSettings().getBoolean(allAvailableKey);
    MWInstrument instrument = ((Ticker)ds.getInstrument()).getInstrument();
    BarSize barSize = ctx.getDataSeries().getBarSize();
    // Evaluated before the last* fields are overwritten at the end of this method, so the
    // comparison is against the previous run.
    boolean force = needsRecalculation(barSize);

    BarData type = ds.getBarData();
    // Segments are always built as OHLC bars, whatever bar type the series uses.
    Enums$BarType barType = Enums$BarType.OHLC;

    if (allAvailable) CommonUtil.log.warning("Harmonic::calculateValues() using all data: "+instrument.getKey()+" "+barSize+" bars: "+ds.size());
    int offsetIdx = 0;
    if (useStartTime)
    {
      // Keeps the index of the last bar that starts before startTime, so the window begins one bar
      // early. Example: bars starting at 10, 20 and 30 with startTime 25 give offsetIdx 1, the bar
      // at 20. If the first bar is already at or after startTime, the index stays 0.
      for (int i=0; i<bars.size(); i++)
      {
        BaseBar bar = bars.get(i);
        if (bar.getStartTime() < startTime) 
          offsetIdx = i;
        else break;
      }
    }
    else if (!allAvailable && barCount >= 50)
    {
      // Takes the newest barCount bars. Example: 400 bars with barCount 250 give offsetIdx 150. If
      // barCount exceeds the series size, the result is negative and is clamped below.
      offsetIdx = ds.size()-barCount;
    }

    // At least 50 bars must remain after the offset. Example: 400 bars with offsetIdx 360 leave 40
    // bars, so all figures are cleared and nothing is scanned.
    if (offsetIdx > bars.size()-50)
    {
      clearFigures();
      return;
    }
    if (offsetIdx < 0) offsetIdx = 0;
    if (offsetIdx > 0)
    {
      // After cutting the list at the offset, the offset resets to 0 so that bars.get(offsetIdx)
      // below is the first bar of the cut list.
      bars = bars.subList(offsetIdx, bars.size());
      offsetIdx = 0;
    }
    
    boolean firstScan = lastPattern == null || force;
    // The segment runs from the first kept bar to the context's current time. A null result clears
    // the chart rather than leaving stale figures.
    DataContext2 dc = BarWindowFactory.createSegment(instrument, bars, bars.get(offsetIdx).getStartTime(), ctx.getCurrentTime(), type, barType);
    if (dc == null) 
    {
      CommonUtil.log.warning("HarmonicStudy::calculateValues() unable to create data context! Check to make sure start time is valid.");
      clearFigures();
      return;
    }
    
    HarmonicPattern pat = null;
    List<HarmonicPattern> patterns = findPatterns(dc, pattern);
    if (!CommonUtil.isEmpty(patterns))
    {
      String analysis = getSettings().getString(analysisKey);
      
      // Rank 0 is the default. A rank past the end of the list gives null, which clears the chart
      // below. Example: SECONDARY with a single result shows nothing.
      pat = patterns.get(0);
      if (CommonUtil.isEqual(analysis, "SECONDARY"))
      {
        if (patterns.size() > 1) pat = patterns.get(1);
        else pat = null;
      }
      else if (CommonUtil.isEqual(analysis, "TERTIARY"))
      {
        if (patterns.size() > 2) pat = patterns.get(2);
        else pat = null;
      }
      else if (CommonUtil.isEqual(analysis, "QUATERNARY"))
      {
        if (patterns.size() > 3) pat = patterns.get(3);
        else pat = null;
      }
    }

    if (pat == null)
    {
      // Forgetting the pattern makes the next found pattern count as a first scan.
      lastPattern = null;
      clearFigures();
    }
    else
    {
      // On later scans the stored pattern is replaced only when its rating is under 0.75 and the
      // new one is at least 0.22 higher. Example: old 0.70 and new 0.95 gives a gap of 0.25, so it
      // switches. Old 0.70 and new 0.90 gives 0.20, so it keeps the old one. An old rating of 0.80
      // is kept until a setting or the bar size changes.
      if (firstScan) lastPattern = pat;
      else
      {
        // Only switch to the new pattern if the old pattern is not great and the new one is significantly better,
        // otherwise just keep the old pattern
        if (lastPattern.getRating() < 0.75 && pat.getRating()-lastPattern.getRating() >= 0.22) lastPattern = pat;
      }

      // Make sure we start with a clean slate
      clearFigures();
      // Draws the stored pattern, which can differ from this scan's pick, and then clears the
      // caches of the wave points of this scan's pick.
      drawPattern(lastPattern, ctx);
      for (WavePoint pt : pat.getWavePoints()) pt.clearCaches();
    }

    // Recorded for needsRecalculation on the next run. startTime is stored even when it was not
    // used, because the comparison checks it regardless.
    lastUseStartTime = useStartTime;
    lastStartTime = startTime;
    lastBars = barCount;
    lastAllAvailable = allAvailable;
    lastBarSize = barSize;
    lastScanPattern = pattern;
  }
  
  /**
   * Returns true when the scan shape, use-start-time, all-available, bar count, bar size or start
   * time differs from the last completed run.
   */
  private boolean needsRecalculation(BarSize barSize)
  {
    Enums$HarmonicScanPattern pattern = Enums$HarmonicScanPattern.valueOf(getSettings().getString(patternKey));
    if (lastScanPattern != pattern) return true;
    if (lastUseStartTime != getSettings().getBoolean(useStartTimeKey)) return true;
    if (lastAllAvailable != getSettings().getBoolean(allAvailableKey)) return true;
    if (lastBars != getSettings().getInteger(barsKey)) return true;
    // The bar sizes are compared with !=, so this is a reference comparison.
    if (lastBarSize != barSize) return true;
    Long startTime = getSettings().getLong(startTimeKey);
    // Both start times null counts as unchanged, and only the old one null counts as changed.
    if (lastStartTime == null && startTime == null) return false;
    if (lastStartTime == null) return true;
    // The values are unboxed before comparing, because != on two Long objects compares references,
    // not values.
    if (lastStartTime.longValue() != startTime.longValue()) return true;
    return false;
  }
  
  private int lastBars = 0;
  private boolean lastAllAvailable;
  private BarSize lastBarSize;
  private Enums$HarmonicScanPattern lastScanPattern;
  
  /**
   * Point labels are added first and collected in point order, so labels.get(i) belongs to
   * pts.get(i). The ratio drawers later rely on that indexing.
   */
  private void drawPattern(HarmonicPattern pattern, DataContext ctx)
  {
    LinkedPosition last = null;
    FontInfo labelFont = getSettings().getFont(labelFontKey);
    List<? extends LinkedPosition> pts = pattern.getPoints();
    List<PatternLabel> labels = new ArrayList<>();
    FontInfo font = getSettings().getFont(typeFontKey);
    for (int i=0; i<pts.size(); i++)
    {
      LinkedPosition pt = pts.get(i);
      PatternLabel label = new PatternLabel(pattern, pattern.getLabel(i), labelFont);
      // The label is placed at the price rounded by the instrument, while the lines below use the
      // raw point values.
      double y = ctx.getInstrument().round(pt.getValue());
      label.setLocation(pt.getTime(), y);
      boolean top = true;
      // A point goes on top when it is higher than the previous one. Example: X 100, A 120, B 110
      // puts A on top and B at the bottom. The first point goes at the bottom only if its value
      // equals that bar's low.
      if (last != null) top = last.getValue() < pt.getValue();
      else
      {
        int idx = ctx.getDataSeries().findIndex(pt.getTime());
        if (idx >= 0 && pt.getValue() == ctx.getDataSeries().getLow(idx)) top = false;
      }
      label.setPosition(top ? Position.TOP : Position.BOTTOM);
      label.setStackPolicy(top ? StackPolicy.ABOVE : StackPolicy.BELOW);
      addFigure(label);
      labels.add(label);
      last = pt;
    }

    PathInfo path = getSettings().getPath(linesKey);
    if (path.isEnabled())
    {
      // Connects consecutive points, so five points give four segments.
      last = pts.get(0);
      for (int i=1; i<pts.size(); i++)
      {
        LinkedPosition pt = pts.get(i);
        Line line = new Line(new Coordinate(last.getTime(), last.getValue()), new Coordinate(pt.getTime(), pt.getValue()));
        line.setColor(path.getColor());
        line.setStroke(path.getStroke());
        addFigure(line);
        last = pt;
      }
    }
    
    ColorInfo ci = getSettings().getColorInfo(regionsKey);
    // Shades two triangles, over points 0-1-2 and 2-3-4, so XABCD types need at least five points.
    if (ci != null && ci.isEnabled() && pattern.getType().isXABCD())
    {
      Polygon region = new Polygon(pts.get(0).getCoordinate(), pts.get(1).getCoordinate(), pts.get(2).getCoordinate());
      region.setShowOutline(false);
      region.setFillColor(ci.getColor());
      region.setShowFill(true);
      addFigure(region);
      region = new Polygon(pts.get(2).getCoordinate(), pts.get(3).getCoordinate(), pts.get(4).getCoordinate());
      region.setShowOutline(false);
      region.setFillColor(ci.getColor());
      region.setShowFill(true);
      addFigure(region);
    }

    // XABCD types, FIVE_O and every other type each use their own ratio drawer.
    if (pattern.getType().isXABCD()) drawPatternRatios(pattern, labels, ctx);
    else if (pattern.getType() == Enums$HarmonicPattern.FIVE_O) drawFivePointPattern(pattern, labels, ctx);
    else drawFourPointPattern(pattern, labels, ctx);

    if (font.isEnabled())
    {
      LinkedPosition pt = pts.get(1);
      LinkedPosition del = pts.get(2);
      // The type name is placed at the third point, above it when the second point is lower than
      // the third.
      boolean top = pt.getValue() < del.getValue();
      Label label = new Label(pattern.getType().toString(), font.getFont(), font.getColor(), null);
      label.setLocation(del.getTime(), ctx.getInstrument().round(del.getValue()));
      label.setPosition(top ? Position.TOP : Position.BOTTOM);
      label.setStackPolicy(top ? StackPolicy.ABOVE : StackPolicy.BELOW);
      label.setShowLine(false);
      label.setOffset(0);
      label.setOffsetPixels(0);
      addFigure(label);
    }
  }
  
  /**
   * Since labels follow point order, labels 3, 4 and 5 sit on points 3, 4 and 5, so this needs at
   * least six points. Point 0 is not used here.
   */
  private void drawFivePointPattern(HarmonicPattern pattern, List<PatternLabel> labels, DataContext ctx)
  {
    List<? extends LinkedPosition> pts = pattern.getPoints();
    LinkedPosition p2 = pts.get(1), p3 = pts.get(2), p4 = pts.get(3), p5 = pts.get(4);
    
    PatternLabel l3 = labels.get(3), l4 = labels.get(4), l5 = labels.get(5);
    double xa = abs(p2.getValue()-p3.getValue());
    double ab = abs(p3.getValue()-p4.getValue());
    double bc = abs(p5.getValue()-p4.getValue());
    double abRatio = ab/xa;
    double bcRatio = bc/ab;
    // An ab/xa value under 1.444 picks the 1.13 guide, and anything else the 1.618 guide. Example:
    // 1.3 picks 1.13. The AB guide that follows is picked from bcRatio, switching at 1.929.
    if (abRatio < 1.444)
    {
      drawRatioLabel(1.13, "XA", p2, p3, l3, ctx);
    }
    else
    {
      drawRatioLabel(1.618, "XA", p2, p3, l3, ctx);
    }
    if (bcRatio < 1.929)
    {
      drawRatioLabel(1.618, "AB", p3, p4, l4, ctx);
    }
    else
    {
      drawRatioLabel(2.24, "AB", p3, p4, l4, ctx);
    }
    drawRatioLabel(0.5, "BC", p4, p5, l5, ctx);
    
    fillRangeAbove(1.13, 1.618, p2, p3, p4, getSettings().getColorInfo(range1Key));
    fillRangeAbove(1.618, 2.24, p3, p4, p5, getSettings().getColorInfo(range2Key));
  }

  private void drawFourPointPattern(HarmonicPattern pattern, List<PatternLabel> labels, DataContext ctx)
  {
    List<? extends LinkedPosition> pts = pattern.getPoints();
    LinkedPosition p1 = pts.get(0), p2 = pts.get(1), p3 = pts.get(2), p4 = pts.get(3);
    PatternLabel l3 = labels.get(2), l4 = labels.get(3);
    ColorInfo ci = getSettings().getColorInfo(range1Key);
    
    // For ABCD, an ab/xa value under 0.71 picks the 0.618/1.618 pair and anything else the
    // 0.786/1.27 pair. Example: xa 10 and ab 6 give 0.6, so the first pair.
    double xa = abs(p1.getValue()-p2.getValue());
    if (pattern.getType() == Enums$HarmonicPattern.ABCD)
    {
      double ab = abs(p3.getValue()-p2.getValue());
      if (ab/xa < 0.71)
      {
        drawRatioLabel(0.618, "AB", p1, p2, l3, ctx);
        drawRatioLabel(1.618, "BC", p2, p3, l4, ctx);
      }
      else
      {
        drawRatioLabel(0.786, "AB", p1, p2, l3, ctx);
        drawRatioLabel(1.27, "BC", p2, p3, l4, ctx);
      }
      fillRangeAbove(0.618, 0.786, p1, p2, p3, ci);
      fillRangeAbove(1.27, 1.618, p2, p3, p4, getSettings().getColorInfo(range2Key));
    }
    else
    {
      // Other four-point types compare the last leg with the first one: under 1.13 picks 1.0,
      // under 1.444 picks 1.27, and anything higher picks 1.618. Each is measured from the third
      // point.
      double abRatio = abs(p4.getValue()-p3.getValue())/xa;
      if (abRatio < 1.13)
      {
        drawRatioLabelFromPoint(1.0, "AB", p1, p2, p3, l4, ctx);
      }
      else if (abRatio < 1.444)
      {
        drawRatioLabelFromPoint(1.27, "AB", p1, p2, p3, l4, ctx);
      }
      else
      {
        drawRatioLabelFromPoint(1.618, "AB", p1, p2, p3, l4, ctx);
      }
      if (ci.isEnabled())
      {
        // Shades from the third point to the time of the fourth point, between 1.0 and 1.618 times
        // the first move. Example: p1 100, p2 110, p3 105 give y 115 and y2 121.18.
        double y = p3.getValue()-(p1.getValue()-p2.getValue());
        double y2 = p3.getValue()-(p1.getValue()-p2.getValue())*1.618;
        Polygon region = new Polygon(p3.getCoordinate(), new Coordinate(p4.getTime(), y), new Coordinate(p4.getTime(), y2));
        region.setFillColor(ci.getColor());
        region.setShowOutline(false);
        addFigure(region);      
      }
    }
  }
  
  /**
   * XABCD ratios, with labels 2, 3 and 4 on points B, C and D. xd is the A-to-D distance, because
   * it uses points 1 and 4. Types without a case draw no ratios.
   */
  private void drawPatternRatios(HarmonicPattern pattern, List<PatternLabel> labels, DataContext ctx)
  {
    List<? extends LinkedPosition> pts = pattern.getPoints();
    LinkedPosition p1 = pts.get(0), p2 = pts.get(1), p3 = pts.get(2), p4 = pts.get(3), p5 = pts.get(4);
    PatternLabel l3 = labels.get(2), l4 = labels.get(3), l5 = labels.get(4);
    
    double xa = abs(p1.getValue()-p2.getValue());
    double xc = abs(p1.getValue()-p4.getValue());
    double xd = abs(p2.getValue()-p5.getValue());
    double ab = abs(p2.getValue()-p3.getValue());
    double bc = abs(p4.getValue()-p3.getValue());
    double cd = abs(p5.getValue()-p4.getValue());
    double abRatio = ab/xa;
    double bcRatio = bc/ab;
    double xdRatio = xd/xa;
    double cdRatio = cd/bc;
    double xcRatio = xc/xa;
    ColorInfo ci1 = getSettings().getColorInfo(range1Key);
    ColorInfo ci2 = getSettings().getColorInfo(range2Key);
    ColorInfo ci3 = getSettings().getColorInfo(range3Key);
    // Inside each case, the measured ratio picks the nearer of two usual levels, using the
    // thresholds shown. Example for BAT: bcRatio 0.5 is under 0.635, so the 0.382 AB and 1.618 BC
    // guides are drawn.
    switch (pattern.getType())
    {
      case ALT_BAT:
        drawRatioLabel(0.382, "XA", p1, p2, l3, ctx);
        drawRatioLabel(1.13, "XA", p1, p2, l5, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
          drawRatioLabel(3.618, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
          drawRatioLabel(2.0, "BC", p3, p4, l5, ctx);
        }
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci1);
        fillRangeAbove(2.0, 3.618, p3, p4, p5, ci2);
        break;
      case BAT:
        if (abRatio < 0.444)
        {
          drawRatioLabel(0.382, "XA", p1, p2, l3, ctx);
        }
        else
        {
          drawRatioLabel(0.5, "XA", p1, p2, l3, ctx);
        }
        drawRatioLabel(0.886, "XA", p1, p2, l5, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
          drawRatioLabel(1.618, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
          drawRatioLabel(2.618, "BC", p3, p4, l5, ctx);
        }
        fillRangeAbove(0.382, 0.5, p1, p2, p3, ci1);
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci2);
        fillRangeAbove(1.618, 2.618, p3, p4, p5, ci3);
        break;
      case GARTLEY:
        drawRatioLabel(0.618, "XA", p1, p2, l3, ctx);
        drawRatioLabel(0.786, "XA", p1, p2, l5, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
          drawRatioLabel(1.618, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(1.27, "BC", p3, p4, l5, ctx);
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
        }
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci1);
        fillRangeAbove(1.27, 1.618, p3, p4, p5, ci2);
        break;
      case BUTTERFLY:
        drawRatioLabel(0.786, "XA", p1, p2, l3, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
          drawRatioLabel(2.618, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
          drawRatioLabel(1.618, "BC", p3, p4, l5, ctx);
        }
        if (xdRatio < 1.444) drawRatioLabel(1.27, "XA", p1, p2, l5, ctx);
        else drawRatioLabel(1.618, "XA", p1, p2, l5, ctx);
        fillRangeAbove(1.27, 1.618, p1, p2, p5, ci1);
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci2);
        fillRangeAbove(1.618, 2.618, p3, p4, p5, ci3);
        break;
      case SHARK:
        if (cdRatio < 2.0) drawRatioLabel(1.618, "BC", p3, p4, l5, ctx);
        else drawRatioLabel(2.24, "BC", p3, p4, l5, ctx);
        if (bcRatio < 1.4) drawRatioLabel(1.13, "AB", p2, p3, l4, ctx);
        else drawRatioLabel(1.618, "AB", p2, p3, l4, ctx);
        if (xdRatio < 1.0) drawRatioLabel(0.886, "XA", p1, p2, l5, ctx);
        else drawRatioLabel(1.13, "XA", p1, p2, l5, ctx);
        fillRangeAbove(0.886, 1.13, p1, p2, p5, ci1);
        fillRangeAbove(1.13, 1.618, p2, p3, p4, ci2);
        fillRangeAbove(1.618, 2.24, p3, p4, p5, ci3);
        break;
      case CYPHER:
        if (abRatio > 0.5) drawRatioLabel(0.618, "XA", p1, p2, l3, ctx);
        else drawRatioLabel(0.382, "XA", p1, p2, l3, ctx);
        // CYPHER measures from X itself (from = p1), so the guide extends the XA move beyond X and
        // is not a retracement from A.
        if (xcRatio > 1.35) drawRatioLabelFromPoint(1.414, "XA", p1, p2, p1, l4, ctx);
        else drawRatioLabelFromPoint(1.272, "XA", p1, p2, p1, l4, ctx);
        drawRatioLabel(0.786, "XC", p1, p4, l5, ctx);
        fillRangeAbove(0.386, 0.618, p1, p2, p3, ci1);
        fillRangeBelow(1.272, 1.414, p1, p2, p4, ci2);
        break;
      case CRAB:
        if (abRatio < 0.5) drawRatioLabel(0.382, "XA", p1, p2, l3, ctx);
        else drawRatioLabel(0.618, "XA", p1, p2, l3, ctx);
        drawRatioLabel(1.618, "XA", p1, p2, l5, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
        }
        else
        {
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
        }
        if (cdRatio < 2.423) 
        {
          drawRatioLabel(2.24, "BC", p3, p4, l5, ctx);
        }
        else if (cdRatio < 2.88)
        {
          drawRatioLabel(2.618, "BC", p3, p4, l5, ctx);
        }
        else if (cdRatio < 3.38)
        {
          drawRatioLabel(3.14, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(3.618, "BC", p3, p4, l5, ctx);
        }

        fillRangeAbove(0.382, 0.618, p1, p2, p3, ci1);
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci2);
        fillRangeAbove(2.24, 3.618, p3, p4, p5, ci3);
        break;
      case DEEP_CRAB:
        drawRatioLabel(0.886, "XA", p1, p2, l3, ctx);
        drawRatioLabel(1.618, "XA", p1, p2, l5, ctx);
        if (bcRatio < 0.635)
        {
          drawRatioLabel(0.382, "AB", p2, p3, l4, ctx);
        }
        else
        {
          drawRatioLabel(0.886, "AB", p2, p3, l4, ctx);
        }
        if (cdRatio < 2.88) 
        {
          drawRatioLabel(2.618, "BC", p3, p4, l5, ctx);
        }
        else
        {
          drawRatioLabel(3.618, "BC", p3, p4, l5, ctx);
        }
        fillRangeAbove(0.382, 0.886, p2, p3, p4, ci1);
        fillRangeAbove(2.618, 3.618, p3, p4, p5, ci2);
        break;
      default: break;
    }

  }

  /**
   * The label text is the measured |label - point2| / |point2 - point1| to one decimal. The guide
   * level is point2 - ratio*(point2 - point1). Example: point1 100, point2 120, ratio 0.618 give a
   * line at 107.64. A label at 108 reads 0.6. Equal point values make base 0, so x becomes
   * Infinity or NaN.
   */
  protected void drawRatioLabel(double ratio, String type, LinkedPosition point1, LinkedPosition point2, PatternLabel label, DataContext ctx)
  {
    FontInfo font = getSettings().getFont(ratioFontKey);
    if (font.isEnabled()) 
    {
      double base = abs(point2.getValue()-point1.getValue());
      double x = abs(label.getValue()-point2.getValue())/base;
      label.setRatioText(CommonUtil.format(x, 1) + " " + type, font);
    }
    
    PathInfo path = getSettings().getPath(ratioLinesKey);
    if (path.isEnabled())
    {
      // Draw a line representing the ratio
      double y = point2.getValue()-ratio*(point2.getValue()-point1.getValue());
      // The guide runs from point1 to the label's time at the computed level. The ratio font goes
      // to the line whether or not it is enabled.
      addFigure(new RatioLine(point1.getCoordinate(), new Coordinate(label.getTime(), y), 
          ratio+type, ctx.getInstrument().format(y), path, font));
    }
  }
  
  /**
   * Projects ratio times (base2 - base1) from the from-point. Example: base1 100, base2 120, from
   * 110, ratio 1.27 give 135.4. The text measures the label's distance from from against the base
   * leg.
   */
  protected void drawRatioLabelFromPoint(double ratio, String type, LinkedPosition base1, LinkedPosition base2, LinkedPosition from, PatternLabel label, DataContext ctx)
  {
    FontInfo font = getSettings().getFont(ratioFontKey);
    if (font.isEnabled()) 
    {
      double base = abs(base1.getValue()-base2.getValue());
      double x = abs(label.getValue()-from.getValue())/base;
      label.setRatioText(CommonUtil.format(x, 1) + " " + type, font);
    }
    
    PathInfo path = getSettings().getPath(ratioLinesKey);
    if (path.isEnabled())
    {
      // Draw a line representing the ratio
      double y = from.getValue()+ratio*(base2.getValue()-base1.getValue());
      addFigure(new RatioLine(from.getCoordinate(), new Coordinate(label.getTime(), y), 
          ratio+type, ctx.getInstrument().format(y), path, font));
    }
  }
  
  protected void fillRangeAbove(double ratio1, double ratio2, LinkedPosition p1, LinkedPosition p2, LinkedPosition p3, ColorInfo ci)
  {
    if (!ci.isEnabled()) return;
    // Both levels are retracements of the p1→p2 move measured back from p2. Example: p1 100, p2
    // 120 with 0.382 and 0.886 give 112.36 and 102.28. The triangle spans them at p3's time.
    double y = p2.getValue()-ratio1*(p2.getValue()-p1.getValue());
    double y2 = p2.getValue()-ratio2*(p2.getValue()-p1.getValue());
    Polygon region = new Polygon(p1.getCoordinate(), new Coordinate(p3.getTime(), y), new Coordinate(p3.getTime(), y2));
    region.setFillColor(ci.getColor());
    region.setShowOutline(false);
    addFigure(region);
  }

  protected void fillRangeBelow(double ratio1, double ratio2, LinkedPosition p1, LinkedPosition p2, LinkedPosition p3, ColorInfo ci)
  {
    if (!ci.isEnabled()) return;
    // Both levels are measured from p1 toward and past p2. Example: p1 100, p2 120 with 1.272 and
    // 1.414 give 125.44 and 128.28.
    double y = p1.getValue()+ratio1*(p2.getValue()-p1.getValue());
    double y2 = p1.getValue()+ratio2*(p2.getValue()-p1.getValue());
    Polygon region = new Polygon(p1.getCoordinate(), new Coordinate(p3.getTime(), y), new Coordinate(p3.getTime(), y2));
    region.setFillColor(ci.getColor());
    region.setShowOutline(false);
    addFigure(region);
  }
  
  private List<HarmonicPattern> findPatterns(DataContext2 ctx, Enums$HarmonicScanPattern pattern)
  {
    // The scanner result is copied into a new list so that it can be re-sorted here.
    ArrayList<HarmonicPattern> list = new ArrayList<>(HarmonicScanner.scan(ctx, pattern));
    // A leading Shark that barely beats a different pattern gets its score lowered and the list is sorted again
    if (pattern == Enums$HarmonicScanPattern.XABCD && list.size() > 1 && list.get(0).getType() == Enums$HarmonicPattern.SHARK)
    {
      HarmonicPattern pat = list.get(0);
      HarmonicPattern pat2 = list.get(1);
      if (pat2.getType() != Enums$HarmonicPattern.SHARK)
      {
        // Example: a leading Shark rated 0.85 against 0.78 is 0.07 ahead, under 0.1, so its score
        // drops by 0.1 times its score weight. Re-sorting can then move a different pattern to
        // rank 0.
        if (pat.getRating() - pat2.getRating() < 0.1)
        {
          pat.setScore(pat.getScore()-0.1*pat.getScoreWeight());
          CommonUtil.sort(list);
        }
      }
    }
    return(list);
  }
}
