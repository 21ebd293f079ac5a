package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;

/**
 * <p>How an instrument is named on one service: its underlying, symbol, exchange, primary exchange
 * and currency there</p>
 * Kept in the service map of an instrument (see MWInstrument.getServiceMap), so an instrument set
 * up on one service can be found on another.
 */
public class SymbolInfo
{
  public SymbolInfo(Enums$ServiceType serviceType, String description, String underlying, String symbol, String exchange, String primaryExchange, String currency) {
    this.serviceType = serviceType;
    this.description = description;
    this.underlying = blankToNull(underlying);
    this.symbol = blankToNull(symbol);
    this.exchange = blankToNull(exchange);
    this.primaryExchange = blankToNull(primaryExchange);
    this.currency = blankToNull(currency);
  }

  private static String blankToNull(String s) { return CommonUtil.isBlank(s) ? null : s; }

  public Enums$ServiceType getServiceType() { return serviceType; }
  public String getDescription() { return description; }
  public String getUnderlying() { return underlying; }
  public String getSymbol() { return symbol; }
  public String getExchange() { return exchange; }
  public String getPrimaryExchange() { return primaryExchange; }
  public String getCurrency() { return currency; }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SymbolInfo)) return false;
    SymbolInfo s = (SymbolInfo)o;
    return serviceType == s.serviceType && CommonUtil.isEqual(symbol, s.symbol) && CommonUtil.isEqual(exchange, s.exchange)
      && CommonUtil.isEqual(underlying, s.underlying) && CommonUtil.isEqual(primaryExchange, s.primaryExchange) && CommonUtil.isEqual(currency, s.currency);
  }

  @Override
  public int hashCode() { return (symbol == null ? 0 : symbol.hashCode()) * 31 + (serviceType == null ? 0 : serviceType.hashCode()); }

  @Override
  public String toString() { return CommonUtil.str(symbol) + (exchange == null ? "" : " (" + exchange + ")"); }

  private final Enums$ServiceType serviceType;
  private final String description, underlying, symbol, exchange, primaryExchange, currency;
}
