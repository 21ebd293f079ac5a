package brivato;

import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.Arrays;
import java.util.List;

/**
 * The definition of the brivaTo market data service: streamed quotes, sales, summaries and option
 * greeks, bar and tick history, symbol and option search, on the production or development
 * environment the login picks.
 */
public class BrivaToProvider extends ServiceDefinition {

  public BrivaToProvider() {
    super(Enums$ServiceType.BRIVATO);
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.FUTURE,
        Enums$InstrumentType.OPTION, Enums$InstrumentType.CASH };
  }

  /** The login's currency field carries the environment, as BrivaToService reads it. */
  @Override
  public List getEnvironments() { return Arrays.asList(new ParameterDef("PROD", "PROD"), new ParameterDef("DEV", "DEV")); }

  @Override
  public boolean hasOptionChains() { return true; }
  @Override
  public boolean supportsGreeks() { return true; }
  @Override
  public boolean supportsTimeAndSales() { return true; }
  @Override
  public boolean supportsHistoricalTicks() { return true; }
}
