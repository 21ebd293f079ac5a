package feed;

/**
 * The symbol information a connection host gives for a symbol (srvc.ConnectionHost.getSymbolInfo).
 */
public interface PriceRounder {
}
