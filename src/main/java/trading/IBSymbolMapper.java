package trading;

import java.util.HashMap;
import java.util.Map;

/**
 * Interactive Brokers lists some futures under another exchange or currency than the one the
 * platform stores for them (the group exchange "CME" for contracts IB lists under the member
 * exchange, e.g. gold under COMEX, or a non-dollar contract stored without its currency). Maps a
 * base symbol and the stored exchange or currency to the ones IB expects; symbols not listed keep
 * what was stored. Symbols, exchanges and currencies are upper case.
 */
public class IBSymbolMapper
{
  private static final Map<String, String> EXCHANGES = new HashMap<>();
  private static final Map<String, String> CURRENCIES = new HashMap<>();

  static {
    for (String s : new String[] { "GC", "MGC", "QO", "SI", "SIL", "QI", "HG", "MHG" }) EXCHANGES.put(s, "COMEX");
    for (String s : new String[] { "CL", "MCL", "QM", "NG", "QG", "RB", "HO", "PL", "PA" }) EXCHANGES.put(s, "NYMEX");
    for (String s : new String[] { "ZB", "UB", "ZN", "TN", "ZF", "ZT", "ZC", "ZS", "ZW", "ZL", "ZM", "ZO", "YM", "MYM" }) EXCHANGES.put(s, "CBOT");

    for (String s : new String[] { "DAX", "FDAX", "FDXM", "ESTX50", "FESX", "GBL", "FGBL", "GBM", "FGBM", "GBS", "FGBS" }) CURRENCIES.put(s, "EUR");
    for (String s : new String[] { "Z", "FTSE" }) CURRENCIES.put(s, "GBP");
    CURRENCIES.put("NIY", "JPY");
    CURRENCIES.put("SPI", "AUD");
    for (String s : new String[] { "HSI", "MHI" }) CURRENCIES.put(s, "HKD");
  }

  /** The exchange IB lists the base symbol under; the stored exchange for symbols listed as stored. */
  public static String getExchange(String baseSymbol, String exchange)
  {
    String ex = EXCHANGES.get(baseSymbol);
    // Only contracts stored under their group exchange move; one stored under another exchange
    // (e.g. a mini on another market) is left as it is.
    if (ex != null && (exchange == null || exchange.isEmpty() || "CME".equals(exchange) || "GLOBEX".equals(exchange))) return ex;
    return exchange;
  }

  /** The currency IB trades the base symbol in; the stored one when set, else USD. */
  public static String getCurrency(String baseSymbol, String currency)
  {
    String ccy = CURRENCIES.get(baseSymbol);
    if (currency != null && !currency.isEmpty()) return currency;
    return ccy != null ? ccy : "USD";
  }
}
