package quotes;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The symbol lookup of the public web quote source (the one StockQuoteSource reads bars from):
 * the stocks, funds and indices whose symbol or name matches a text. The instruments found are not
 * registered; any failure gives an empty list.
 */
public class SearchSource {
  private static final String SEARCH_URL = "https://query1.finance.yahoo.com/v1/finance/search?quotesCount=25&newsCount=0&q=";

  /** The instruments matching the text, best match first */
  public List<MWInstrument> search(String text) {
    List<MWInstrument> found = new ArrayList<>();
    if (CommonUtil.isBlank(text)) return found;
    try {
      String json = UrlEncoder.getWithCookie(SEARCH_URL + UrlEncoder.urlEncode(text.trim()), Map.of("User-Agent", "Mozilla/5.0"), "", 30000);
      for (JSONObject q : new JSONObject(json).getObjList("quotes")) {
        Enums$InstrumentType type = typeOf(q.str("quoteType"));
        String symbol = q.str("symbol");
        if (type == null || CommonUtil.isBlank(symbol)) continue;
        MWInstrument instr = new MWInstrument(symbol, type, q.str("exchange"), "USD");
        String name = q.has("longname") ? q.str("longname") : q.str("shortname");
        if (!CommonUtil.isBlank(name)) instr.setTitle(name);
        instr.setSymbolData(symbol);
        found.add(instr);
      }
    }
    catch (Exception e) {
      CommonUtil.logger.warning("SearchSource::search() " + text + ": " + e.getMessage());
    }
    return found;
  }

  /** The instrument type of the source's quote type; null for the kinds it has no bars of */
  private static Enums$InstrumentType typeOf(String quoteType) {
    if (quoteType == null) return null;
    switch (quoteType.toUpperCase()) {
      case "EQUITY": case "ETF": return Enums$InstrumentType.STOCK;
      case "MUTUALFUND": return Enums$InstrumentType.MUTUAL_FUND;
      case "INDEX": return Enums$InstrumentType.INDEX;
      default: return null;
    }
  }
}
