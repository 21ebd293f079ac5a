package feed;

/**
 * The quote of a symbol on an exchange as a connection host gives it
 * (srvc.ConnectionHost.getQuoteInfo).
 */
public interface QuoteInfo {
}
