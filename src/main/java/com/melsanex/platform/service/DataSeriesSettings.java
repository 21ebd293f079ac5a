/*
 * Holds the parameters of one chart data series: the chart it feeds, the instrument, the bar
 * interval, and the roll and history flags. The roll interval is derived from interval and
 * instrument at construction and again in setInterval, so the two stay in step. Copy constructors
 * take the chart and preview flag from a source series and keep that source as parent. Roll
 * method, back-adjust method and roll days come from the historical instrument's roll settings
 * unless rolling is disabled, in which case they fall back to NONE or zero.
 */
package com.melsanex.platform.service;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$RollMethod;

public class DataSeriesSettings {
  private com.melsanex.platform.ui.draw.DataManager chart;
  private int interval;
  private int rollInterval;
  private BarSize barSize;
  private MWInstrument instrument;
  private boolean suspended = false, paused = false;
  private boolean fullHistory;
  private boolean previewOnly = false;
  private boolean rollDisabled = false;
  private DataSeriesSettings parent;

  /**
   * Copies s with a new interval and keeps its full-history flag; s must not be null.
   */
  public DataSeriesSettings(DataSeriesSettings s, int iv) {
    this(s, iv, s.fullHistory);
  }
  
  /**
   * The bar size is rebuilt from iv rather than copied, and rollDisabled starts false whatever the
   * source had.
   */
  public DataSeriesSettings(DataSeriesSettings s, int iv, boolean history) {
    this(s.chart, s.instrument, iv, history, s.previewOnly);
    parent = s;
  }

  /**
   * Keeps the source's interval and bar size but swaps the instrument, so the roll interval is
   * recomputed for instr.
   */
  public DataSeriesSettings(DataSeriesSettings s, MWInstrument instr) {
    this(s.chart, instr, s.interval, s.fullHistory, s.previewOnly);
    this.barSize = s.barSize;
    parent = s;
  }

  public DataSeriesSettings(com.melsanex.platform.ui.draw.DataManager chart, MWInstrument instrument, int interval, boolean fullHistory) {
    this(chart, instrument, interval, fullHistory, false);
  }
  
  /**
   * barSize must not be null; after the delegated constructor looks one up from its minutes, the
   * object passed in replaces it.
   */
  public DataSeriesSettings(com.melsanex.platform.ui.draw.DataManager chart, MWInstrument instrument, BarSize barSize, boolean fullHistory) {
    this(chart, instrument, barSize.getIntervalMinutes(), fullHistory, false);
    this.barSize = barSize;
  }

  public DataSeriesSettings(com.melsanex.platform.ui.draw.DataManager chart, MWInstrument instrument, int interval, boolean fullHistory, boolean previewOnly) {
    this(chart, instrument, interval, fullHistory, previewOnly, false);
  }
  
  public DataSeriesSettings(com.melsanex.platform.ui.draw.DataManager chart, MWInstrument instrument, int interval, boolean fullHistory, boolean previewOnly, boolean rollDisabled) {
    this.chart = chart;
    this.instrument = instrument;
    this.interval = interval;
    this.fullHistory = fullHistory;
    this.rollInterval = BarAggregator.getRollInterval(interval, instrument);
    this.previewOnly = previewOnly;
    this.rollDisabled = rollDisabled;
    // A zero or negative interval leaves barSize null until setBarSize is called.
    if (interval > 0) this.barSize = BarSize.getBarSize(interval);
  }

  public com.melsanex.platform.ui.draw.DataManager getChart() {
    return chart;
  }

  public int getInterval() {
    return interval;
  }
  
  public void setInterval(int iv) {
    interval = iv;
    this.rollInterval = BarAggregator.getRollInterval(interval, instrument);
  }
  
  public int getRollInterval() {
    return rollInterval;
  }

  public BarSize getBarSize() {
    return barSize;
  }
  
  public void setBarSize(BarSize size) {
    this.barSize = size;
  }

  public MWInstrument getInstrument() {
    return instrument;
  }
  
  /**
   * Falls back to the instrument itself when it has no separate historical instrument; the result
   * is null only when instrument is null.
   */
  public MWInstrument getHistoricalInstrument() {
    MWInstrument inst = instrument == null ? null : instrument.getHistoricalInstrument();
    return inst == null ? instrument : inst;
  }

  public boolean isFullHistory() {
    return fullHistory;
  }
  
  public void setFullHistory(boolean history) {
    this.fullHistory = history;
  }
  
  /**
   * Needs an instrument, since the settings are read from getHistoricalInstrument(); a series with
   * no chart passes a null context.
   */
  public RollSettings getRollSettings2() {
    return getHistoricalInstrument().getRollSettings(chart == null ? null : chart.getContext());
  }
  
  public Enums$RollMethod getRollMethod2() {
    if (rollDisabled) return Enums$RollMethod.NONE;
    return getRollSettings2().getRollMethod();
  }

  public Enums$BackAdjustMethod getBackAdjustMethod() {
    if (rollDisabled) return Enums$BackAdjustMethod.NONE;
    return getRollSettings2().getAdjustMethod();
  }

  public int getDays2() {
    return (rollDisabled ? 0 : getRollSettings2().getDays());
  }

  public boolean isPreviewOnly() {
    return previewOnly;
  }

  /**
   * A copy's own suspended flag is ignored: the call climbs the parent chain, so the root series
   * decides.
   */
  public boolean isSuspended() {
    return (parent == null ? suspended : parent.isSuspended());
  }

  public void setSuspended(boolean b) {
    suspended = b;
  }
  
  public boolean isPaused() {
    return paused;
  }
  
  public boolean isChartReady() {
    return (chart == null ? false : chart.isEnabled());
  }
  
  public boolean isRollDisabled() {
    return rollDisabled;
  }

  public void setRollDisabled(boolean rollDisabled) {
    this.rollDisabled = rollDisabled;
  }

  /**
   * The flag is set even without a chart; with a chart, this is paired with resume, which finishes
   * the chart's loading.
   */
  public void pause() {
    this.paused = true;
    if (chart == null) return;
    chart.notifyLoadStarted();
  }
  
  public void resume() {
    this.paused = false;
    if (chart == null) return;
    chart.finishLoading();
  }

  /** A disabled series loads no data: it is a preview, or it is suspended. */
  public boolean isDisabled() {
    return previewOnly || isSuspended();
  }
}
