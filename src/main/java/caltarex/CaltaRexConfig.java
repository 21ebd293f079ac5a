package caltarex;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * The definition of the caltaRex market data service: quotes, depth, bar and tick history of
 * stocks, indices, funds, bonds, currencies, futures and options, with a user name and password.
 */
public class CaltaRexConfig extends ServiceDefinition {

  public CaltaRexConfig() {
    super(Enums$ServiceType.CALTAREX);
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.MUTUAL_FUND,
        Enums$InstrumentType.BOND, Enums$InstrumentType.TREASURIES, Enums$InstrumentType.CASH, Enums$InstrumentType.FUTURE,
        Enums$InstrumentType.FUTURE_OPTION, Enums$InstrumentType.OPTION };
  }

  @Override public boolean supportsDepth() { return true; }
  @Override public boolean supportsHistoricalTicks() { return true; }
}
