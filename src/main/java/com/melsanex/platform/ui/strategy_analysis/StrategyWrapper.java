/*
 * Bridges chart bar and tick events to a strategy Study during backtest analysis. Each bar event
 * first runs the study's data-series handler inside a figure update. Then, unless an update is
 * already in progress, it refreshes session state; if the strategy is ACTIVE it notifies the order
 * context, delivers queued signals and calls the study's order-context handler, and otherwise
 * drops queued signals. activate and deactivate set the strategy state and call its lifecycle
 * hooks. When sessions apply, the strategy moves between ACTIVE and DORMANT as time enters and
 * leaves enabled sessions. The updating and sessionChanging flags keep nested event delivery out
 * of session and order handling.
 */
package com.melsanex.platform.ui.strategy_analysis;

import app.drawing.StudyModel;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.datacontext.BarDataSeries;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.ChartListener;
import com.melsanex.platform.ui.draw.DataManager;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Adaptor that feeds bar and tick events to a strategy Study during strategy analysis */
public class StrategyWrapper implements ChartListener
{
  public StrategyWrapper(Study study, StudyModel strategySettings, DataManager instrumentSource, BarDataSeries dataStore, BacktestDataContext dataSeriesProvider, BacktestOrderContext strategyContext)
  {
    this.study = study;
    this.strategySettings = strategySettings;
    this.instrumentSource = instrumentSource;
    this.dataStore = dataStore;
    this.dataSeriesProvider = dataSeriesProvider;
    this.strategyContext = strategyContext;
  }

  public void activate()
  {
    // While updating is true, bar handlers stop after the data-series callback, so events raised
    // during activation skip session and order handling.
    updating = true;
    activated = false;
    // Session gating applies only when the study supports sessions, the series is intraday and at
    // least one session is enabled; otherwise the strategy is simply ACTIVE.
    if (strategySettings.getStudyInfo().isSupportsSessions() && dataSeriesProvider.getDataSeries().getBarSize().isIntraday())
    {
      for(TimeFrame s : strategySettings.getSettings().getSessions())
        if (s.isEnabled())
        {
          activated = true;
          break;
        }
    }

    try
    {
      strategyContext.activate();
      study.setEntryState(Enums.EntryState.NONE);
      TimeFrame activeSession = null;
      if (activated) { // Checks if the current timestamp is active for the strategy
        activeSession = findActiveSession(dataSeriesProvider.getCurrentTime());
        study.setState(activeSession == null ? Enums.StrategyState.DORMANT : Enums.StrategyState.ACTIVE);
      }
      else {
        study.setState(Enums.StrategyState.ACTIVE);
      }
      study.onActivate(strategyContext);
      if (activeSession != null) {
        this.currentSession = activeSession;
        study.onSessionStarted(strategyContext, activeSession);
      }
    } catch(Throwable t) {
      // A failure in any step is reported instead of thrown, and the finally block still resets
      // updating.
      reportError(t);
    } finally {
      updating = false;
    }
  }

  public void deactivate()
  {
    try
    {
      updating = true;
      this.currentSession = null;
      // onDeactivate runs before the context is deactivated, so the study can still use the
      // context in that callback.
      study.onDeactivate(strategyContext);
      strategyContext.deactivate();
      study.setEntryState(Enums.EntryState.NONE);
      study.setState(Enums.StrategyState.INACTIVE);
    } catch(Throwable t) {
      reportError(t);
    } finally {
      updating = false;
    }
  }

  
  /**
   * Session start and end are offsets from the start of the day in the settings time zone, or the
   * app default when that is null. For example, with a 9:30–16:00 session, a time 10:00 after
   * midnight matches if the instrument is inside trading hours. The end is exclusive, and the
   * first enabled match in list order wins.
   */
  private TimeFrame findActiveSession(long time) {
    if (strategySettings.getStudyInfo().isSupportsSessions() && activated) {
      Settings settings = strategySettings.getSettings();
      TimeZone tz = settings.getTimeZone();
      if (tz == null) 
        tz = AppSettings.getDefaultTimeZone();

      long sessionDate = CommonUtil.getStartOfDay(time, tz);
      MWInstrument instr = instrumentSource.getInstrument();
      for(TimeFrame s : settings.getSessions()) {
        if (s.isEnabled()) {
          if (time >= sessionDate+s.getStartTime() && time < sessionDate+s.getEndTime()) {
            if (instr.isInsideTradingHours(time, false))
              return s;
          }
        }
      }
    }
    return null;
  }
  
  /** Updates the session state of this strategy on a bar event */
  private void updateSessionState(BaseBar bar) {
    if (!activated) return;
    // Blocks nested calls made from session callbacks while a change is in progress.
    if (sessionChanging) return;
    sessionChanging = true;
    try {
      TimeFrame currentSession = this.currentSession;
      if (study.getState() == Enums.StrategyState.ACTIVE && currentSession != null) {
        TimeZone tz = strategySettings.getSettings().getTimeZone();
        if (tz == null) 
          tz = AppSettings.getDefaultTimeZone();
        // The session ends once the current time reaches the start of the bar's end-time day plus
        // the session end offset.
        if (dataSeriesProvider.getCurrentTime() >= CommonUtil.getStartOfDay(bar.getEndTime(), tz)+currentSession.getEndTime()) {
          // Exiting session
          study.setState(Enums.StrategyState.DORMANT);
          study.onSessionEnded(strategyContext, this.currentSession);
          this.currentSession = null;
        }
      }
      else if (study.getState() == Enums.StrategyState.DORMANT)
      {
        // May need to re-activate
        TimeFrame activeSession = findActiveSession(dataSeriesProvider.getCurrentTime());
        if (activeSession != null) {
          // Marks an update in progress so that bar events fired from onSessionStarted skip
          // session and order handling.
          updating = true;
          try {
            study.setState(Enums.StrategyState.ACTIVE);
            this.currentSession = activeSession;
            study.onSessionStarted(strategyContext, activeSession);
          } finally {
            updating = false;
          }
        }
      }
    } finally {
      sessionChanging = false;
    }
  }

  @Override
  public void onTick(TickData tick) {
    // Ticks are forwarded only when bar updates are enabled.
    if (!strategySettings.isBarUpdates()) return;
    try {
      study.onTick(dataSeriesProvider, tick);
    } catch(Throwable t) {
      reportError(t);
    }
  }

  @Override
  public void onBarOpen(BaseBar bar)
  {
    // The data store window is refreshed to the current and last indices before the study sees the
    // updated series.
    dataStore.setBars(instrumentSource.getBarList(), instrumentSource.getBarSize());
    dataStore.setStartIndex(instrumentSource.getCurrentIndex());
    dataStore.setEndIndex(instrumentSource.getLastIndex());
    study.onDataSeriesUpdated(dataSeriesProvider);

    // Without bar updates, only the context's barUpdated is called, and the study's onBarOpen
    // handlers are skipped.
    if (!strategySettings.isBarUpdates()) {
      strategyContext.barUpdated();
      return;
    }

    try {
      study.beginFigureUpdate();
      study.onBarOpen(dataSeriesProvider);
    } catch(Exception e) {
      reportError(e);
    } finally {
      study.endFigureUpdate();
    }

    if (updating) return;
    updateSessionState(bar);
    if (study.getState() == Enums.StrategyState.ACTIVE)
    {
      try
      {
        strategyContext.barOpened();
        // Queued signals are delivered before the study's order-context onBarOpen.
        notifySignals();
        study.onBarOpen(strategyContext);
      } catch (Exception e) {
        reportError(e);
      }
    }
    else {
      // Outside the ACTIVE state, queued signals are discarded, so they do not fire when the
      // strategy becomes active again.
      clearSignals();
    }
  }

  @Override
  public void onBarClose(BaseBar bar) 
  {
    // Unlike open and update, bar close is handled whether or not bar updates are enabled.
    try {
      study.beginFigureUpdate();
      study.onBarClose(dataSeriesProvider);
    } catch(Exception e) {
      reportError(e);
    } finally {
      study.endFigureUpdate();
    }

    if (updating) return;
    updateSessionState(bar);
    if (study.getState() == Enums.StrategyState.ACTIVE)
    {
      try
      {
        strategyContext.barClosed();
        notifySignals();
        study.onBarClose(strategyContext);
      } catch (Exception e) {
        reportError(e);
      }
    }
    else {
      clearSignals();
    }
  }

  @Override
  public void onBarUpdate(BaseBar bar) 
  {
    if (!strategySettings.isBarUpdates()) {
      strategyContext.barUpdated();
      return;
    }
    try {
      // Updates are skipped until every required series has data (see isDataReady).
      if (!isDataReady()) {
        return;
      }
      study.beginFigureUpdate();
      study.onBarUpdate(dataSeriesProvider);
    } catch (Exception e) {
      reportError(e);
    } finally {
      study.endFigureUpdate();
    }

    if (updating) return;
    updateSessionState(bar);
    if (study.getState() == Enums.StrategyState.ACTIVE)
    {
      try
      {
        strategyContext.barUpdated();
        notifySignals();
        study.onBarUpdate(strategyContext);
      } catch (Exception e) {
        reportError(e);
      }
    }
    else {
      clearSignals();
    }
  }

  public StudyModel getStrategySettings()
  {
    return strategySettings;
  }

  /**
   * Signals are ignored without a data provider or outside the ACTIVE state, and a signal already
   * queued (by equals) is not added twice.
   */
  public void addSignal(Object obj) {
    if (dataSeriesProvider == null) return;
    if (study.getState() != Enums.StrategyState.ACTIVE) return;
    synchronized(pendingSignals) {
      if (pendingSignals.contains(obj)) return;
      pendingSignals.add(obj);
    }
  }

  private void notifySignals() {
    List signals = null;
    synchronized(pendingSignals) {
      if (pendingSignals.isEmpty()) return;
      // The queue is copied and cleared under the lock, so signals added during delivery wait for
      // the next event and study callbacks run without holding the lock.
      signals = new ArrayList(pendingSignals);
      pendingSignals.clear();
    }
    // A nested call logs a warning with a stack dump and returns without delivering its batch.
    if (notifyingSignals) {
      CommonUtil.log.warning("StrategyWrapper::notifySignalsInProgress! ");
      CommonUtil.dumpStack();
      return;
    }
    notifyingSignals = true;
    try {
      for(Object o : signals)
        study.onSignal(strategyContext, o);
    } finally {
      notifyingSignals = false;
    }
  }

  private void clearSignals() {
    synchronized(pendingSignals) {
      pendingSignals.clear();
    }
  }

  /**
   * The study receives the trace's first line plus the formatted second line, and up to six trace
   * lines go to standard error.
   */
  private void reportError(Throwable t) {
    t.printStackTrace();
    String trace = CommonUtil.getStackTrace(t);
    try {
      BufferedReader br = new BufferedReader(new StringReader(trace));
      String line1 = br.readLine();
      String line2 = br.readLine();
      String line3 = br.readLine();
      String line4 = br.readLine();
      String line5 = br.readLine();
      String line6 = br.readLine();
      String text = line1+" "+CommonUtil.formatStackLine(line2);
      if (study != null)
        study.error(text);
      if (line1 != null) System.err.println(line1);
      if (line2 != null) System.err.println(line2);
      if (line3 != null) System.err.println(line3);
      if (line4 != null) System.err.println(line4);
      if (line5 != null) System.err.println(line5);
      if (line6 != null) System.err.println(line6);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ready means the data store, the settings and the provider are present, and for
   * multi-instrument studies each listed non-null instrument has data. Each study bar size, plus
   * the configured one, must also have a series with data.
   */
  private boolean isDataReady() {
    BarDataSeries ds = dataStore;
    if (ds == null) return false;
    if (strategySettings.getSettings() == null) return false;
    BacktestDataContext dsp = dataSeriesProvider;

    if (dsp == null) return false;

    if (strategySettings.getStudyInfo().isMultipleInstruments()) {
      List<Instrument> list = study.getInstruments();
      if (!CommonUtil.isEmpty(list)) {
        for(Instrument instr : list) {
          if (instr != null && !ds.hasData(instr)) {
            return false;
          }
        }
      }
    }
    List<BarSize> list = study.getBarSizes();
    if (list == null) list = new ArrayList<>();
    if (strategySettings.getBarSize() != null && !list.contains(strategySettings.getBarSize())) {
      // The list is copied before the configured bar size is added, so the study's returned list
      // is left unmodified.
      list = new ArrayList<>(list);
      list.add(strategySettings.getBarSize());
    }
    for(BarSize bs : list) {
      if (bs == null) continue;
      DataSeries series = dsp.getDataSeries(bs);
      if (series == null || !series.hasData())
        return false;
    }
    return true;
  }

  private Study study;
  
  private StudyModel strategySettings;
  private DataManager instrumentSource;
  private BarDataSeries dataStore;
  /**
   * Guarded by its own monitor, since signals may be added while events are being handled.
   */
  private List pendingSignals = new ArrayList();
  private boolean notifyingSignals = false;
  private BacktestOrderContext strategyContext;
  private BacktestDataContext dataSeriesProvider;
  
  /**
   * True when session gating applies; it is set in activate.
   */
  private boolean activated = false;
  private boolean updating = false;
  private boolean sessionChanging = false;
  /**
   * The session the strategy is currently trading in, or null while it is dormant or inactive.
   */
  private TimeFrame currentSession = null;
}
