package obnovia;

import app.bars2.TickData;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.TextStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * One trade of a time and sales table: the texts of its cells, in the time and price formats of the
 * settings, and its style, colored by where the trade stands against the quote (at or above the ask,
 * at or below the bid, or between). A trade at least as large as the volume highlight has its own
 * style for the volume cell. refresh builds both again after a settings change.
 */
class ObnoViaRow {
  final ObnoViaTable table;
  final TickData tick;
  private final Map<String, String> texts = new HashMap<>();
  private TextStyle style;
  /** The style of the volume cell of a large trade, else null */
  TextStyle volumeStyle;

  ObnoViaRow(ObnoViaTable table, TickData tick) {
    this.table = table;
    this.tick = tick;
    refresh();
  }

  /** Builds the texts and styles from the current settings */
  void refresh() {
    ObnoViaSettings settings = table.getSettings();
    texts.clear();
    texts.put("time", ObnoViaTable.formatTime(settings.getTimeFormat(), tick.getTime()));
    texts.put("price", ObnoViaTable.formatPrice(settings.getPriceFormat(), tick.format("price")));
    texts.put("volume", tick.format("volume"));
    texts.put("exchange", CommonUtil.str(tick.getExchange()));
    texts.put("bid", tick.getBidPrice() == 0 ? "" : tick.format("bidPrice"));
    texts.put("ask", tick.getAskPrice() == 0 ? "" : tick.format("askPrice"));
    texts.put("condition", CommonUtil.str(tick.getConditions()));

    TextStyle base = table.rowTextStyle;
    float price = tick.getPrice(), bid = tick.getBidPrice(), ask = tick.getAskPrice();
    if (ask > 0 && price >= ask) style = base.withColor(settings.getAskColor());
    else if (bid > 0 && price <= bid) style = base.withColor(settings.getBidColor());
    else style = base.withColor(settings.getBetweenColor());

    volumeStyle = null;
    var highlight = settings.getVolumeHighlightSetting();
    if (highlight.isEnabled() && tick.getVolumeAsFloat() >= highlight.getValue())
      volumeStyle = style.withBgColor(settings.getVolumeHighlightColor());
  }

  /** The text of the cell of the column with this name */
  String getText(String column) {
    String s = texts.get(column);
    return s == null ? "" : s;
  }

  TextStyle getStyle() { return style; }
}
