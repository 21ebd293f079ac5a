package coinbase;

import com.melsanex.platform.service.srvc.DelegateService;

/**
 * The Coinbase Advanced Trade connection service: the host CoinbaseDelegate works for (REST requests
 * signed with the API key and secret, and the advanced trade web socket).
 */
public class CoinbaseAdvService extends DelegateService {
  public CoinbaseAdvService() {
    super(new CoinbaseAdvancedService(), new CoinbaseDelegate());
  }
}
