package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.service.ServiceManager;

/**
 * <p>The open positions of an account in one instrument taken together: net quantity, average
 * price and profit or loss</p>
 * Made by Positions.getSummary from the positions at that moment.
 */
public class PositionSummary extends ObservableBean implements PositionBase
{
  PositionSummary(MWInstrument instrument, String accountId, double quantity, double avgPrice, double unrealizedPnL, double realizedPnL) {
    this.instrument = instrument;
    this.accountId = accountId;
    this.quantity = quantity;
    this.avgPrice = avgPrice;
    this.unrealizedPnL = unrealizedPnL;
    this.realizedPnL = realizedPnL;
  }

  public MWInstrument getInstrument() { return instrument; }
  public LiveTicker getTicker() { return instrument == null ? null : LiveTicker.get(instrument); }
  public String getAccountId() { return accountId; }
  public Account getAccount() { return ServiceManager.getAccount(accountId); }
  /** The net quantity: positive when long, negative when short */
  public float getQuantity() { return (float)quantity; }
  public float getAvgPrice() { return (float)avgPrice; }
  public double getUnrealizedPnL() { return unrealizedPnL; }
  public double getRealizedPnL() { return realizedPnL; }

  @Override
  public Object getProperty(String name) {
    switch (name) {
      case "symbol": return instrument == null ? null : instrument.getSymbolDisplay();
      case "accountId": return accountId;
      case "quantity": return quantity;
      case "avgPrice": return avgPrice;
      case "unrealizedPnL": return unrealizedPnL;
      case "realizedPnL": return realizedPnL;
      default: return super.getProperty(name);
    }
  }

  @Override
  public String format(String name) {
    switch (name) {
      case "avgPrice": return instrument == null ? BarAggregator.formatValue(avgPrice) : instrument.formatValue(avgPrice);
      case "quantity": return BarAggregator.formatQuantity(quantity, instrument);
      case "unrealizedPnL": return BarAggregator.format(unrealizedPnL);
      case "realizedPnL": return BarAggregator.format(realizedPnL);
      default: return CommonUtil.str(getProperty(name));
    }
  }

  private final MWInstrument instrument;
  private final String accountId;
  private final double quantity, avgPrice, unrealizedPnL, realizedPnL;
}
