package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.sdk.common.DataContext;

/**
 * The data a strategy sees during a back test: the replayed bars of each bar size it asks for and
 * the replay time. Bar events reach the strategy through the StrategyWrapper that holds it.
 */
public interface BacktestDataContext extends DataContext
{
}
