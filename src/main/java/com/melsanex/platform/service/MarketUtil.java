package com.melsanex.platform.service;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OptionInfo;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.TimeZone;

/**
 * Market questions the services ask: option symbols, trading days, the servers' clock and which
 * order types the instrument's service takes.
 */
public class MarketUtil {
  private MarketUtil() {}

  /** The underlying, expiry, right and strike of an option symbol of the given source, or null. */
  public static OptionInfo parse(String symbol, Enums$ServiceType source) {
    return BarAggregator.parseOptionInfo(symbol, source);
  }

  /** Weekends and exchange holidays. */
  public static boolean isNonTradingDay(long time, TimeZone tz) {
    return BarAggregator.isNonTradingDay(time, tz);
  }

  public static long currentTimeMillis() { return ServiceManager.getServerTime(); }

  /**
   * True when the service of the instrument takes the order type. Without an instrument the
   * active service is asked, and without an order type any trading service qualifies.
   */
  public static boolean isSupported(MWInstrument instrument, Enums$OrderType type) {
    ServiceInstance si = instrument == null ? ServiceManager.getActiveService() : ServiceManager.getServiceInstance(instrument);
    ServiceDefinition sd = si == null ? null : si.getServiceDefinition();
    if (sd == null || !sd.supportsTrading()) return false;
    if (type == null) return true;
    for (Enums$OrderType t : sd.getOrderTypes(instrument)) if (t == type) return true;
    return false;
  }
}
