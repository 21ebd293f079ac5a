package app.evveren;

import evveren.ComponentFactory;

import java.util.List;

/**
 * The EvveRen service (evveren.ComponentFactory) as the quote socket of this package knows it:
 * after a reconnect the socket asks the quotes of the service's symbols (its live tickers) again.
 */
public class EvveRenService2 extends ComponentFactory {
  /** The tickers whose quotes the service streams */
  public List getSymbols() { return getLiveTickers(); }
}
