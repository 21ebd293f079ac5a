package com.melsanex.platform.service;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * Questions about an account and the instrument it trades, as the order entry asks them.
 */
public class ServiceUtil {
  private ServiceUtil() {}

  /** The servers' time. */
  public static long currentTime() { return ServiceManager.getServerTime(); }

  /** The simulated and replay accounts trade against the platform's own fills. */
  public static boolean isSimulated(Account account) {
    return account == null || account.isSimulatedAccount() || account.isReplay();
  }

  /** True when the instrument is a future, or (without one) the account's service trades futures. */
  public static boolean isFutures(Account account, MWInstrument instrument) {
    if (instrument != null) return instrument.isFuture();
    ServiceDefinition sd = definitionOf(account);
    return sd != null && sd.supportsFutures();
  }

  /** True when the instrument is a stock, or (without one) the account's service trades stocks. */
  public static boolean isStocks(Account account, MWInstrument instrument) {
    if (instrument != null) return instrument.isStock();
    ServiceDefinition sd = definitionOf(account);
    return sd != null && sd.supports(Enums$InstrumentType.STOCK);
  }

  private static ServiceDefinition definitionOf(Account account) {
    ServiceInstance si = account == null ? null : ServiceManager.getServiceFor(account);
    if (si == null) si = ServiceManager.getActiveService();
    return si == null ? null : si.getServiceDefinition();
  }
}
