package kraken;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * The definition of the Kraken crypto exchange: it logs in with an API key and secret (in the code
 * and name of the login details), streams quotes over its websockets and trades spot pairs with
 * fractional quantities. OCO groups are refused (see KrakenService.validateOrders).
 */
public class KrakenServiceParams extends ServiceDefinition {

  public KrakenServiceParams() {
    super(Enums$ServiceType.KRAKEN);
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.CRYPTO_CURRENCY };
  }

  @Override public boolean usesApiKey() { return true; }
  @Override public boolean usesApiSecret() { return true; }
  @Override public boolean requiresUserName() { return false; }
  @Override public boolean requiresPassword() { return false; }
  @Override public boolean supportsTrading() { return true; }
  @Override public boolean supportsTradeHistory() { return true; }
  @Override public boolean supportsFractionalQuantity() { return true; }
}
