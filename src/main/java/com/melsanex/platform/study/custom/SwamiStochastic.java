package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Swami Stochastic (Ehlers' SwamiCharts): the stochastic of the close over every lookback from the
 * shortest to the longest, each smoothed as half the new value plus half its value at the bar
 * before, drawn as a heat map with one row per lookback: green where the close is at the top of
 * its range, red at the bottom and yellow in between. The average over the lookbacks is exported.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SWAMI_STOCHASTIC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SWAMI_STOCHASTIC",
    name="NAME_SWAMI_STOCHASTIC",
    desc="DESC_SWAMI_STOCHASTIC",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=false)
public class SwamiStochastic extends Study
{
  final static String MIN = "min", MAX = "max";

  enum Values { AVG }

  private final Figure figure = new HeatMap();

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var grp = sd.addTab(get("TAB_GENERAL")).addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(MIN, get("MIN_LOOKBACK"), 6, 2, 999, 1));
    grp.addRow(new IntegerDescriptor(MAX, get("MAX_LOOKBACK"), 48, 3, 999, 1));
    sd.addQuickSettings(MIN, MAX);

    var rd = createRD();
    rd.setLabelSettings(MIN, MAX);
    rd.exportValue(new ValueDescriptor(Values.AVG, get("LBL_SWAMI_AVERAGE"), new String[] {MIN, MAX}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    int min = getSettings().getInteger(MIN), max = getSettings().getInteger(MAX);
    getRuntimeDescriptor().setFixedBottomValue(min - 0.5);
    getRuntimeDescriptor().setFixedTopValue(Math.max(min, max) + 0.5);
    setMinBars(max * 2);
  }

  /** @return the key the smoothed stochastic of the lookback is stored under */
  static String key(int lookback) { return "S" + lookback; }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    addFigure(figure);
    super.calculateValues(ctx);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int min = getSettings().getInteger(MIN), max = getSettings().getInteger(MAX);
    double sum = 0;
    int n = 0;
    for (int len = min; len <= max; len++) {
      if (index < len - 1) break;
      Double hh = SeriesCalc.highest(series, index, len, Enums.BarInput.CLOSE), ll = SeriesCalc.lowest(series, index, len, Enums.BarInput.CLOSE);
      if (hh == null || ll == null) continue;
      double raw = hh.equals(ll) ? 0.5 : (series.getClose(index) - ll) / (hh - ll);
      Double prev = series.getDouble(index - 1, key(len));
      double stoch = prev == null ? raw : 0.5 * raw + 0.5 * prev;
      series.setDouble(index, key(len), stoch);
      sum += stoch;
      n++;
    }
    if (n == 0) return;
    series.setDouble(index, Values.AVG, sum / n);
    if (index >= max - 1) series.setComplete(index);
  }

  /** The rows of the lookbacks, one cell per bar coloured by its stochastic. */
  private class HeatMap extends Figure
  {
    @Override
    public void draw(Graphics2D g, DrawContext ctx)
    {
      DataSeries series = ctx.getDataContext().getDataSeries();
      if (series == null || series.size() == 0) return;
      int min = getSettings().getInteger(MIN), max = getSettings().getInteger(MAX);
      Rectangle b = ctx.getBounds();
      int w = Math.max(1, ctx.getBarWidth());
      for (int i = Math.max(0, series.getStartIndex()); i <= series.getEndIndex() && i < series.size(); i++) {
        int x = ctx.translateTime(series.getStartTime(i)) - w/2;
        if (x + w < b.x || x > b.x + b.width) continue;
        for (int len = min; len <= max; len++) {
          Double s = series.getDouble(i, key(len));
          if (s == null) continue;
          int y1 = ctx.translateValue(len + 0.5), y2 = ctx.translateValue(len - 0.5);
          g.setColor(color(s));
          g.fillRect(x, Math.min(y1, y2), w, Math.max(1, Math.abs(y2 - y1)));
        }
      }
    }
  }

  /** Green at the top of the range (1), yellow in the middle and red at the bottom (0) */
  static Color color(double s)
  {
    s = Math.max(0, Math.min(1, s));
    if (s >= 0.5) return new Color((int)(255 * (2 - 2 * s)), 255, 0);
    return new Color(255, (int)(255 * 2 * s), 0);
  }
}
