package com.melsanex.platform.databean;

/**
 * One line of a back test's metrics: its name and its value over all trades, the long trades and
 * the short trades (the metric, allTrades, longTrades and shortTrades columns).
 */
public class StrategyMetric
{
  public StrategyMetric(String metric, double allTrades, double longTrades, double shortTrades) {
    this.metric = metric;
    this.allTrades = allTrades;
    this.longTrades = longTrades;
    this.shortTrades = shortTrades;
  }

  public String getMetric() { return metric; }
  public double getAllTrades() { return allTrades; }
  public double getLongTrades() { return longTrades; }
  public double getShortTrades() { return shortTrades; }

  @Override
  public String toString() { return metric + ": " + allTrades + " / " + longTrades + " / " + shortTrades; }

  private final String metric;
  private final double allTrades, longTrades, shortTrades;
}
