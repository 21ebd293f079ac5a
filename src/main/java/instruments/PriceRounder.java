package instruments;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;

/**
 * A currency pair ("BTC/USD") as a crypto service definition lists it among its default
 * instruments: the platform's instrument, which the definition copies to assign it to an exchange.
 */
public class PriceRounder extends MWInstrument {
  /** The pair of the symbol, its code the base currency, priced in the quote currency */
  public PriceRounder(String symbol, String code, String exchange, String currency) {
    super(symbol, Enums$InstrumentType.CRYPTO_CURRENCY, exchange, currency);
    setUnderlying(code);
  }

  /** The instrument as a pair (a copy, not registered) */
  public PriceRounder(MWInstrument o) {
    super(o);
  }

  /** A copy of the pair (not registered), so that the copy can be changed alone */
  public PriceRounder copy() {
    return new PriceRounder(this);
  }
}
