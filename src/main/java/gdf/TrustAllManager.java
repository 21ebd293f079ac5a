package gdf;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * The definition GdfService runs under: the Global Data Feeds market data service, with quotes and
 * history of stocks, indices, futures and options. Its login is the access key alone (GdfService
 * authenticates with the key of the login, the API key).
 */
public class TrustAllManager extends ServiceDefinition {

  public TrustAllManager() {
    super(Enums$ServiceType.GLOBAL_DATA_FEEDS);
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.FUTURE,
        Enums$InstrumentType.OPTION };
  }

  @Override public boolean usesApiKey() { return true; }
  @Override public boolean requiresUserName() { return false; }
  @Override public boolean requiresPassword() { return false; }
}
