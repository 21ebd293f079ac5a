package com.melsanex.platform.databean;

import com.melsanex.common.Enums.DayOfWeek;

/**
 * <p>The back test results of the trades that closed in one period: a day, week or month
 * (getTime, the period's start), a day of the week, or a time of day (getTimeOfDay, milliseconds
 * after midnight).</p>
 * Each figure is kept for all trades and for the long and short ones. Net profit changes also
 * track the period's largest drawdown (from the highest net profit reached to a later low).
 */
public class PeriodData
{
  /** The day, week or month starting at the time */
  public PeriodData(long time) { this.time = time; }
  /** The time of day, in milliseconds after midnight */
  public PeriodData(int timeOfDay) { this.timeOfDay = timeOfDay; this.time = timeOfDay; }
  public PeriodData(DayOfWeek day) { this.dayOfWeek = day; }

  public long getTime() { return time; }
  public int getTimeOfDay() { return timeOfDay; }
  public DayOfWeek getDayOfWeek() { return dayOfWeek; }
  /** True when no trade closed in the period */
  public boolean isEmpty() { return totalTrades == 0; }

  private DayOfWeek dayOfWeek;
  private long time;
  private int timeOfDay = -1;
  public double getCommissions() { return commissions; }
  public void setCommissions(double v) { commissions = v; }
  private double commissions;
  public double getCumulativeCommissions() { return cumulativeCommissions; }
  public void setCumulativeCommissions(double v) { cumulativeCommissions = v; }
  private double cumulativeCommissions;
  public double getCumulativeGrossLoss() { return cumulativeGrossLoss; }
  public void setCumulativeGrossLoss(double v) { cumulativeGrossLoss = v; }
  private double cumulativeGrossLoss;
  public double getCumulativeGrossProfit() { return cumulativeGrossProfit; }
  public void setCumulativeGrossProfit(double v) { cumulativeGrossProfit = v; }
  private double cumulativeGrossProfit;
  public double getCumulativeNetProfit() { return cumulativeNetProfit; }
  public void setCumulativeNetProfit(double v) { cumulativeNetProfit = v; }
  private double cumulativeNetProfit;
  public double getGrossLoss() { return grossLoss; }
  public void setGrossLoss(double v) { grossLoss = v; }
  private double grossLoss;
  public double getGrossProfit() { return grossProfit; }
  public void setGrossProfit(double v) { grossProfit = v; }
  private double grossProfit;
  public double getLargestLosingTrade() { return largestLosingTrade; }
  public void setLargestLosingTrade(double v) { largestLosingTrade = v; }
  private double largestLosingTrade;
  public double getLargestWinningTrade() { return largestWinningTrade; }
  public void setLargestWinningTrade(double v) { largestWinningTrade = v; }
  private double largestWinningTrade;
  public double getMAE() { return mAE; }
  public void setMAE(double v) { mAE = v; }
  private double mAE;
  public double getMFE() { return mFE; }
  public void setMFE(double v) { mFE = v; }
  private double mFE;
  public int getTotalLosingTrades() { return totalLosingTrades; }
  public void setTotalLosingTrades(int v) { totalLosingTrades = v; }
  private int totalLosingTrades;
  public int getTotalTrades() { return totalTrades; }
  public void setTotalTrades(int v) { totalTrades = v; }
  private int totalTrades;
  public int getTotalWinningTrades() { return totalWinningTrades; }
  public void setTotalWinningTrades(int v) { totalWinningTrades = v; }
  private int totalWinningTrades;
  public double getNetProfit() { return netProfit; }
  public void setNetProfit(double v) {
    netProfit = v;
    if (v > peak) peak = v;
    if (peak - v > maxDrawDown) maxDrawDown = peak - v;
  }
  private double netProfit, peak;
  /** The largest fall of the net profit from a high within the period (0 or more) */
  public double getMaxDrawDown() { return maxDrawDown; }
  public void setMaxDrawDown(double v) { maxDrawDown = v; }
  private double maxDrawDown;
  /** End trade drawdown: the favorable excursion given back (MFE less the net profit) */
  public double getETD() { return mFE - netProfit; }
  public double getCommissionsLong() { return commissionsLong; }
  public void setCommissionsLong(double v) { commissionsLong = v; }
  private double commissionsLong;
  public double getCumulativeCommissionsLong() { return cumulativeCommissionsLong; }
  public void setCumulativeCommissionsLong(double v) { cumulativeCommissionsLong = v; }
  private double cumulativeCommissionsLong;
  public double getCumulativeGrossLossLong() { return cumulativeGrossLossLong; }
  public void setCumulativeGrossLossLong(double v) { cumulativeGrossLossLong = v; }
  private double cumulativeGrossLossLong;
  public double getCumulativeGrossProfitLong() { return cumulativeGrossProfitLong; }
  public void setCumulativeGrossProfitLong(double v) { cumulativeGrossProfitLong = v; }
  private double cumulativeGrossProfitLong;
  public double getCumulativeNetProfitLong() { return cumulativeNetProfitLong; }
  public void setCumulativeNetProfitLong(double v) { cumulativeNetProfitLong = v; }
  private double cumulativeNetProfitLong;
  public double getGrossLossLong() { return grossLossLong; }
  public void setGrossLossLong(double v) { grossLossLong = v; }
  private double grossLossLong;
  public double getGrossProfitLong() { return grossProfitLong; }
  public void setGrossProfitLong(double v) { grossProfitLong = v; }
  private double grossProfitLong;
  public double getLargestLosingTradeLong() { return largestLosingTradeLong; }
  public void setLargestLosingTradeLong(double v) { largestLosingTradeLong = v; }
  private double largestLosingTradeLong;
  public double getLargestWinningTradeLong() { return largestWinningTradeLong; }
  public void setLargestWinningTradeLong(double v) { largestWinningTradeLong = v; }
  private double largestWinningTradeLong;
  public double getMAELong() { return mAELong; }
  public void setMAELong(double v) { mAELong = v; }
  private double mAELong;
  public double getMFELong() { return mFELong; }
  public void setMFELong(double v) { mFELong = v; }
  private double mFELong;
  public int getTotalLosingTradesLong() { return totalLosingTradesLong; }
  public void setTotalLosingTradesLong(int v) { totalLosingTradesLong = v; }
  private int totalLosingTradesLong;
  public int getTotalTradesLong() { return totalTradesLong; }
  public void setTotalTradesLong(int v) { totalTradesLong = v; }
  private int totalTradesLong;
  public int getTotalWinningTradesLong() { return totalWinningTradesLong; }
  public void setTotalWinningTradesLong(int v) { totalWinningTradesLong = v; }
  private int totalWinningTradesLong;
  public double getNetProfitLong() { return netProfitLong; }
  public void setNetProfitLong(double v) {
    netProfitLong = v;
    if (v > peakLong) peakLong = v;
    if (peakLong - v > maxDrawDownLong) maxDrawDownLong = peakLong - v;
  }
  private double netProfitLong, peakLong;
  /** The largest fall of the net profit from a high within the period (0 or more) */
  public double getMaxDrawDownLong() { return maxDrawDownLong; }
  public void setMaxDrawDownLong(double v) { maxDrawDownLong = v; }
  private double maxDrawDownLong;
  /** End trade drawdown: the favorable excursion given back (MFE less the net profit) */
  public double getETDLong() { return mFELong - netProfitLong; }
  public double getCommissionsShort() { return commissionsShort; }
  public void setCommissionsShort(double v) { commissionsShort = v; }
  private double commissionsShort;
  public double getCumulativeCommissionsShort() { return cumulativeCommissionsShort; }
  public void setCumulativeCommissionsShort(double v) { cumulativeCommissionsShort = v; }
  private double cumulativeCommissionsShort;
  public double getCumulativeGrossLossShort() { return cumulativeGrossLossShort; }
  public void setCumulativeGrossLossShort(double v) { cumulativeGrossLossShort = v; }
  private double cumulativeGrossLossShort;
  public double getCumulativeGrossProfitShort() { return cumulativeGrossProfitShort; }
  public void setCumulativeGrossProfitShort(double v) { cumulativeGrossProfitShort = v; }
  private double cumulativeGrossProfitShort;
  public double getCumulativeNetProfitShort() { return cumulativeNetProfitShort; }
  public void setCumulativeNetProfitShort(double v) { cumulativeNetProfitShort = v; }
  private double cumulativeNetProfitShort;
  public double getGrossLossShort() { return grossLossShort; }
  public void setGrossLossShort(double v) { grossLossShort = v; }
  private double grossLossShort;
  public double getGrossProfitShort() { return grossProfitShort; }
  public void setGrossProfitShort(double v) { grossProfitShort = v; }
  private double grossProfitShort;
  public double getLargestLosingTradeShort() { return largestLosingTradeShort; }
  public void setLargestLosingTradeShort(double v) { largestLosingTradeShort = v; }
  private double largestLosingTradeShort;
  public double getLargestWinningTradeShort() { return largestWinningTradeShort; }
  public void setLargestWinningTradeShort(double v) { largestWinningTradeShort = v; }
  private double largestWinningTradeShort;
  public double getMAEShort() { return mAEShort; }
  public void setMAEShort(double v) { mAEShort = v; }
  private double mAEShort;
  public double getMFEShort() { return mFEShort; }
  public void setMFEShort(double v) { mFEShort = v; }
  private double mFEShort;
  public int getTotalLosingTradesShort() { return totalLosingTradesShort; }
  public void setTotalLosingTradesShort(int v) { totalLosingTradesShort = v; }
  private int totalLosingTradesShort;
  public int getTotalTradesShort() { return totalTradesShort; }
  public void setTotalTradesShort(int v) { totalTradesShort = v; }
  private int totalTradesShort;
  public int getTotalWinningTradesShort() { return totalWinningTradesShort; }
  public void setTotalWinningTradesShort(int v) { totalWinningTradesShort = v; }
  private int totalWinningTradesShort;
  public double getNetProfitShort() { return netProfitShort; }
  public void setNetProfitShort(double v) {
    netProfitShort = v;
    if (v > peakShort) peakShort = v;
    if (peakShort - v > maxDrawDownShort) maxDrawDownShort = peakShort - v;
  }
  private double netProfitShort, peakShort;
  /** The largest fall of the net profit from a high within the period (0 or more) */
  public double getMaxDrawDownShort() { return maxDrawDownShort; }
  public void setMaxDrawDownShort(double v) { maxDrawDownShort = v; }
  private double maxDrawDownShort;
  /** End trade drawdown: the favorable excursion given back (MFE less the net profit) */
  public double getETDShort() { return mFEShort - netProfitShort; }
}
