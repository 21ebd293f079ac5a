package quotes;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public web quote source of the "Google/Yahoo" service type ("Google stocks" of a service
 * instance): historical bars of stocks, indices and cash instruments from its chart API. The
 * instrument's symbol data names the symbol there, else its symbol is used. Any failure gives an
 * empty list, so the caller falls back to its connection service.
 */
public class StockQuoteSource {
  private static final String CHART_URL = "https://query1.finance.yahoo.com/v8/finance/chart/";

  private StockQuoteSource() { }

  /**
   * The bars of the instrument between the times (ms), oldest first. barSize is in minutes; sizes
   * the source does not serve give an empty list. extendedHours includes pre- and post-market
   * trading, adjusted scales prices for splits and dividends.
   */
  public static List<BaseBar> fetchBars(MWInstrument instr, int barSize, long startTime, long endTime, boolean extendedHours, boolean adjusted) {
    List<BaseBar> bars = new ArrayList<>();
    String interval = interval(barSize);
    if (instr == null || interval == null) return bars;
    String sym = CommonUtil.isBlank(instr.getSymbolData()) ? instr.getSymbol() : instr.getSymbolData().trim();
    String url = CHART_URL + UrlEncoder.urlEncode(sym) + "?interval=" + interval + "&period1=" + startTime / 1000
        + "&period2=" + endTime / 1000 + "&includePrePost=" + extendedHours + (adjusted ? "&events=div%7Csplit" : "");
    try {
      JSONObject result = new JSONObject(UrlEncoder.getWithCookie(url, Map.of("User-Agent", "Mozilla/5.0"), "", 30000))
          .obj("chart").getObjList("result").stream().findFirst().orElse(null);
      if (result == null || result.getJSONArray("timestamp") == null) return bars;
      JSONArray times = result.getJSONArray("timestamp");
      JSONObject ind = result.obj("indicators");
      JSONObject q = ind.getObjList("quote").get(0);
      JSONArray o = q.getJSONArray("open"), h = q.getJSONArray("high"), l = q.getJSONArray("low"), c = q.getJSONArray("close"), v = q.getJSONArray("volume");
      List<JSONObject> adj = ind.getObjList("adjclose");
      JSONArray ac = adjusted && !adj.isEmpty() ? adj.get(0).getJSONArray("adjclose") : null;
      BarSize bs = BarSize.getBarSize(barSize);
      for (int i = 0; i < times.length(); i++) {
        long time = times.getLong(i) * 1000;
        if (time < startTime || time >= endTime || o.get(i) == null || h.get(i) == null || l.get(i) == null || c.get(i) == null) continue;
        float close = c.getFloat(i);
        float f = ac != null && ac.get(i) != null && close != 0 ? ac.getFloat(i) / close : 1f;
        float vol = v == null || v.get(i) == null ? 0 : v.getFloat(i);
        bars.add(new OhlcBar(bs, time, instr.round(h.getFloat(i) * f), instr.round(l.getFloat(i) * f), instr.round(o.getFloat(i) * f), instr.round(close * f), vol));
      }
    }
    catch (Exception e) {
      CommonUtil.logger.warning("StockQuoteSource::fetchBars() " + sym + " " + barSize + ": " + e.getMessage());
    }
    return bars;
  }

  /** The source's name of the bar size in minutes, null if it has none */
  private static String interval(int barSize) {
    switch (barSize) {
      case 1: case 2: case 5: case 15: case 30: case 60: case 90: return barSize + "m";
      case 1440: return "1d";
      case 7 * 1440: return "1wk";
      default: return null;
    }
  }
}
