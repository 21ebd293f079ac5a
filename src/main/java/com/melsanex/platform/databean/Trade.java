package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Instrument;

/**
 * <p>One closed trade of a back test: entry and exit (time, price), size and side, profit and
 * commission, and how far the price went for (MFE, maximum favorable excursion) and against (MAE,
 * maximum adverse excursion) the trade while it was open.</p>
 * The running figures (position, cumulative profit and commission, account value) are set by the
 * report that lists the trades. The columns of the trade table read these as properties.
 */
public class Trade extends ObservableBean
{
  /**
   * @param tradeNumber the trade's number in the report (from 1)
   * @param accountId the account traded
   * @param instrument the instrument traded
   */
  public Trade(int tradeNumber, String accountId, Instrument instrument) {
    this.tradeNumber = tradeNumber;
    this.accountId = accountId;
    this.instrument = instrument;
  }

  public int getTradeNumber() { return tradeNumber; }
  public String getAccountId() { return accountId; }
  public Instrument getInstrument() { return instrument; }
  public String getSymbol() { return instrument == null ? "" : instrument.getSymbol(); }
  /** The platform's instrument with the same symbol and exchange, or null */
  public MWInstrument getMWInstrument() {
    return instrument == null ? null : MWInstrument.get(instrument.getSymbol(), instrument.getExchangeSymbol());
  }
  public String getCurrency() { MWInstrument i = getMWInstrument(); return i == null ? null : i.getCurrency(); }

  public boolean isLong() { return isLong; }
  public void setLong(boolean b) { isLong = b; }
  public float getQuantity() { return quantity; }
  public void setQuantity(float q) { quantity = q; }
  public float getRemainingQuantity() { return 0; }
  public float getEntryPrice() { return entryPrice; }
  public void setEntryPrice(float p) { entryPrice = p; }
  public long getEntryTime() { return entryTime; }
  public void setEntryTime(long t) { entryTime = t; }
  public float getExitPrice() { return exitPrice; }
  public void setExitPrice(float p) { exitPrice = p; }
  public long getExitTime() { return exitTime; }
  public void setExitTime(long t) { exitTime = t; }
  /** The highest price while the trade was open */
  public float getMaxPrice() { return maxPrice; }
  public void setMaxPrice(float p) { maxPrice = p; }
  /** The lowest price while the trade was open */
  public float getMinPrice() { return minPrice; }
  public void setMinPrice(float p) { minPrice = p; }
  /** How many bars the trade was open */
  public int getBars() { return bars; }
  public void setBars(int b) { bars = b; }

  /** The profit or loss before commission */
  public double getPnl() { return pnl; }
  public void setPnl(double p) { pnl = p; }
  public double getPips() { return pips; }
  public void setPips(double p) { pips = p; }
  public double getCommission() { return commission; }
  public void setCommission(double c) { commission = c; }
  /** The profit or loss after commission */
  public double getNetPnl() { return pnl - commission; }

  /** The position after the trade */
  public float getPosition() { return position; }
  public void setPosition(float p) { position = p; }
  public double getCumulativePnl() { return cumulativePnl; }
  public void setCumulativePnl(double p) { cumulativePnl = p; }
  public double getCumulativeCommission() { return cumulativeCommission; }
  public void setCumulativeCommisssion(double c) { cumulativeCommission = c; }
  public void setCumulativeCommission(double c) { cumulativeCommission = c; }
  public double getCumulativeNetPnl() { return cumulativePnl - cumulativeCommission; }
  public double getAccountValue() { return accountValue; }
  public void setAccountValue(double v) { accountValue = v; }
  public double getAccountValueLong() { return accountValueLong; }
  public void setAccountValueLong(double v) { accountValueLong = v; }
  public double getAccountValueShort() { return accountValueShort; }
  public void setAccountValueShort(double v) { accountValueShort = v; }

  private double pointValue() {
    MWInstrument i = getMWInstrument();
    double pv = i == null ? 1 : i.getPointValue();
    return pv == 0 ? 1 : pv;
  }

  /** How far the price went in the trade's favor (points, not below 0) */
  public double getMFEPoints() { return Math.max(0, isLong ? maxPrice - entryPrice : entryPrice - minPrice); }
  /** How far the price went against the trade (points, not below 0) */
  public double getMAEPoints() { return Math.max(0, isLong ? entryPrice - minPrice : maxPrice - entryPrice); }
  public double getMFEPnl() { return getMFEPoints() * Math.abs(quantity) * pointValue(); }
  /** The adverse excursion as a loss (0 or negative) */
  public double getMAEPnl() { return -getMAEPoints() * Math.abs(quantity) * pointValue(); }
  public double getMFEPercent() { return entryPrice == 0 ? 0 : getMFEPoints() / entryPrice * 100; }
  public double getMAEPercent() { return entryPrice == 0 ? 0 : getMAEPoints() / entryPrice * 100; }
  /** End trade drawdown: the profit given back from the best point to the exit */
  public double getETDPnl() { return getMFEPnl() - pnl; }

  @Override
  public String toString() { return "Trade " + getTradeNumber() + " " + getSymbol() + " " + (isLong ? "long " : "short ") + quantity + " " + pnl; }

  private final int tradeNumber;
  private final String accountId;
  private final Instrument instrument;
  private boolean isLong;
  private float quantity, entryPrice, exitPrice, maxPrice, minPrice, position;
  private long entryTime, exitTime;
  private int bars;
  private double pnl, pips, commission, cumulativePnl, cumulativeCommission, accountValue, accountValueLong, accountValueShort;
}
