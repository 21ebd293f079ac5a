package coinbase;

import com.melsanex.platform.common.Enums$ServiceType;

/** The Coinbase (Advanced Trade) connection (coinbase.CoinbaseAdvService with its CoinbaseDelegate) against the stand-in */
class CoinbaseAdvancedConnectionTest extends CoinbaseConnectionTest {
  @Override Enums$ServiceType type() { return Enums$ServiceType.COINBASE_ADV; }
  @Override String exchange() { return "COINBASE"; }
}
