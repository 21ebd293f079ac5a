package com.melsanex.platform.ui.strategy_analysis;

import app.datacontext.BarDataSeries;
import app.datacontext.DataContextImpl;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.DataManager;

/**
 * Data context of a back test: the study reads the replayed series of the data manager. Signals
 * that the strategy raises go to its wrapper, which hands them to the strategy at the next bar
 * event; no alerts are raised for a replay.
 */
class StudyDataFeed extends DataContextImpl implements BacktestDataContext
{
  private StrategyWrapper wrapper;

  StudyDataFeed(Study study, BarDataSeries series, DataManager dataManager)
  {
    super(series, dataManager, study, null);
  }

  void setWrapper(StrategyWrapper wrapper)
  {
    this.wrapper = wrapper;
  }

  @Override
  public boolean isReplayMode()
  {
    return true;
  }

  /** Each signal counts once per bar (the last bar or the one before it), as on a chart */
  @Override
  public void signal(int index, Object key, String message, Object value)
  {
    BarDataSeries series = (BarDataSeries)getDataSeries();
    if (series == null || wrapper == null) return;
    if (series.isSignalTriggered(index, key)) return;
    if (index != series.size() - 1 && index != series.size() - 2) return;
    series.setSignalTriggered(index, key, true);
    wrapper.addSignal(key);
  }

  /** Ends the feed once the run is over */
  void close()
  {
    wrapper = null;
    destroy();
  }
}
