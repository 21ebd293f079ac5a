package coinbase;

import com.melsanex.platform.common.Enums$ServiceType;

/** The Coinbase Pro connection (coinbase.CoinbaseService) against the stand-in */
class CoinbaseProConnectionTest extends CoinbaseConnectionTest {
  @Override Enums$ServiceType type() { return Enums$ServiceType.COINBASE; }
  @Override String exchange() { return "Coinbase"; }
}
