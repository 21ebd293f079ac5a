/*
 * Maps the built-in price indicator ids (ask, bid, last, high, low and the rest) to localized
 * labels and theme-based default colors. It converts IndicatorInfo to and from JSON and the older
 * XML form, and paints an indicator's horizontal line and right-edge tag on a Graph. Legacy names
 * such as BID_INDICATOR and property names such as bidPrice both normalize to the same short ids,
 * which the color and label switches key on. The color getters prefer a color stored on the
 * indicator and fall back to the current theme's default for its id. The set* helpers build a new
 * IndicatorInfo instead of changing the given one.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CU;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Convenience class for manipulating lines, colors and text for Bid, Ask, etc.
 */
public class IndicatorHome
{
  public static final String ASK = "ask";
  public static final String MIDPOINT = "midpoint";
  public static final String BID = "bid";
  public static final String LAST = "last";
  public static final String HIGH = "high";
  public static final String LOW = "low";
  public static final String OPEN = "open";
  public static final String CLOSE = "close";
  public static final String PREV_HIGH = "prevHigh";
  public static final String PREV_LOW = "prevLow";
  public static final String AVG_ENTRY = "avgEntry";
  public static final String SETTLEMENT = "settle";

  /**
   * Maps legacy upper-case names to the short ids. Null stays null, and any other name passes
   * through unchanged, including an id that is already converted, so a second call changes
   * nothing. AVG_ENTRY and SETTLEMENT have no legacy form here.
   */
  public static String convertOldName(String name) {
    if (name == null) return null;
    switch(name) {
      case "BID_INDICATOR": return BID;
      case "ASK_INDICATOR": return ASK;
      case "MIDPOINT_INDICATOR": return MIDPOINT;
      case "LAST_INDICATOR": return LAST;
      case "HIGH_INDICATOR": return HIGH;
      case "LOW_INDICATOR": return LOW;
      case "OPEN_INDICATOR": return OPEN;
      case "CLOSE_INDICATOR": return CLOSE;
      case "PREV_HIGH_INDICATOR": return PREV_HIGH;
      case "PREV_LOW_INDICATOR": return PREV_LOW;
      default: return name;
    }
  }

  /**
   * Maps bean property names to ids. Null or empty input is returned as is, and unknown properties
   * pass through. The properties midpoint, high, low, open, close and settle already equal their
   * ids.
   */
  public static String property2Name(String prop) {
    if (CU.isEmpty(prop)) return prop;
    switch(prop) {
      case "askPrice": return ASK;
      case "bidPrice": return BID;
      case "midpoint": return MIDPOINT;
      case "lastPrice": return LAST;
      case "high": return HIGH;
      case "low": return LOW;
      case "open": return OPEN;
      case "close": return CLOSE;
      case "highPrevDay": return PREV_HIGH;
      case "lowPrevDay": return PREV_LOW;
      case "settle": return SETTLEMENT;
      default: return prop;
    }
  }

  /**
   * Nothing is drawn for a null or disabled indicator. With lineOnly false only the tag can be
   * drawn, so an indicator without showTag is skipped. A y more than 20 px outside the graph
   * bounds is culled, while a y just outside still draws, so a half-visible tag stays on screen.
   */
  public static void drawLine(IndicatorInfo ind, Graph g, Graphics2D g2, boolean lineOnly, int y) {
    if (ind == null || !ind.isEnabled()) return;
    if (!lineOnly && !ind.isShowTag()) return;
    Rectangle bounds = g.getBounds();
    if (y < bounds.y - 20 || y > bounds.y + bounds.height + 20) return;

    // The line spans the full graph width, using the indicator's stroke and getLineColor, which
    // falls back to the theme color for the id.
    if (lineOnly) {
      g2.setStroke(ind.getLineStroke());
      g2.setColor(getLineColor(ind));
      g2.drawLine(bounds.x, y, bounds.x + bounds.width, y);
    }

    // The tag is drawn in both modes, right-aligned against the graph's right edge and centered
    // vertically on y.
    if (ind.isShowTag() && !CU.isEmpty(ind.getTag())) {
      g2.setFont(ind.getFont());
      FontMetrics fm = g2.getFontMetrics();
      if (fm == null) return;
      // Example: a tag 30 px wide gives w = 36 (3 px padding on each side); with bounds.x 0 and
      // width 500, x = 500 - 36 - 1 = 463 and the text starts at 466.
      int w = fm.stringWidth(ind.getTag()) + 6;
      int x = bounds.x + bounds.width - w - 1;
      // The box height is the max ascent plus 4. The box top is y - h/2 and the baseline is y +
      // ascent/2, so the glyphs sit roughly centered on y.
      int h = fm.getMaxAscent() + 4;
      Color bg = ind.getTagBgColor();
      // A missing background falls back to the graph theme's background, and the filled box is
      // painted over the line already drawn.
      if (bg == null) bg = g.getTheme().BACKGROUND;
      g2.setColor(bg);
      g2.fillRoundRect(x, y - h/2, w, h, 5, 5);
      Color c = ind.getTagTextColor();
      // The default text color contrasts with the theme: white on dark, black on light.
      if (c == null) c = g.getTheme().isDark() ? ColorConstants.WHITE: ColorConstants.BLACK;
      g2.setColor(c);
      g2.drawString(ind.getTag(), x + 3, y + fm.getMaxAscent()/2);
    }
  }


  /**
   * True only for the twelve built-in ids. A legacy name such as BID_INDICATOR is not recognized
   * until it has passed through convertOldName.
   */
  public static boolean isBuildIn(String id) {
    if (CU.isEmpty(id)) return false;
    return CU.contains(id, ASK, MIDPOINT, BID, LAST, HIGH, LOW, OPEN, CLOSE, PREV_HIGH, PREV_LOW, AVG_ENTRY, SETTLEMENT);
  }

  /**
   * Looks up the localized label under the legacy message key for each id. A null, empty or
   * unknown id yields an empty string without any lookup.
   */
  public static String getFormLabel(String ind) {
    if (CU.isEmpty(ind)) return "";
    switch(ind)
    {
      case ASK: return BarAggregator.getMessage("ASK_INDICATOR");
      case BID: return BarAggregator.getMessage("BID_INDICATOR");
      case MIDPOINT: return BarAggregator.getMessage("MIDPOINT_INDICATOR");
      case LAST: return BarAggregator.getMessage("LAST_INDICATOR");
      case HIGH: return BarAggregator.getMessage("HIGH_INDICATOR");
      case LOW: return BarAggregator.getMessage("LOW_INDICATOR");
      case OPEN: return BarAggregator.getMessage("OPEN_INDICATOR");
      case CLOSE: return BarAggregator.getMessage("CLOSE_INDICATOR");
      case PREV_HIGH: return BarAggregator.getMessage("PREV_HIGH_INDICATOR");
      case PREV_LOW: return BarAggregator.getMessage("PREV_LOW_INDICATOR");
      case AVG_ENTRY: return BarAggregator.getMessage("AVG_ENTRY_INDICATOR");
      case SETTLEMENT: return BarAggregator.getMessage("SETTLEMENT_INDICATOR");
      default: return "";
    }
  }

  /**
   * The font is written as null when the indicator uses the default font, so only a custom font is
   * stored. The keys written here are the current ones that fromJSON reads as fallbacks. ind must
   * be non-null.
   */
  public static String toJSON(IndicatorInfo ind) {
    JsonBuilder b = new JsonBuilder();
    return b.build(CU.joinJsonFields(
      b.putKeyValue("name", ind.getId()),
      b.put("enabled", ind.isEnabled()),
      b.put("showLine", ind.isShowLine(), false),
      b.put("showLabel", ind.isShowLabel()),
      b.put("width", ind.getLineWidth(), 1f),
      b.put("dash", ind.getLineDash()),
      b.put("lineColor", ind.getLineColor()),
      b.put("outlineColor", ind.getOutlineColor()),
      b.put("outlineEnabled", ind.isOutlineEnabled()),
      b.put("labelColor", ind.getLabelColor()),
      b.put("textColor", ind.getTextColor()),
      b.put("font", ind.isUseDefaultFont() ? null : ind.getFont()),
      b.putBoolean("top", ind.isTop()),
      b.put("tagTextColor", ind.getTagTextColor()),
      b.put("tagBgColor", ind.getTagBgColor()),
      b.put("showTag", ind.isShowTag(), false),
      b.putString("tag", ind.getTag())
   ));
  }

  /**
   * A name inside the object overrides the name argument. When top is absent, ask, bid and last
   * default to on top. That check runs before convertOldName, so a legacy name such as
   * BID_INDICATOR with no top key gets false.
   */
  public static IndicatorInfo fromJSON(String name, JSONObject ind) {
    if (ind.has("name")) name = ind.str("name");
    boolean top = false;
    if (ind.has("top")) top = ind.is("top", false);
    else if (!CU.isEmpty(name)) top = switch(name) {
      case ASK, BID, LAST -> true;
      default -> false;
    };

    // Normalizes legacy names here, so the returned indicator carries the short id for every known
    // name.
    name = IndicatorHome.convertOldName(name);

    // Holds the tag background color, which is dropped when showTagOutline is present and false.
    // It is passed as the tag background argument.
    Color cOutline = ind.getColor("tagBgColor");
    if (ind.has("showTagOutline") && !ind.is("showTagOutline", false)) cOutline = null;
    // Each color tries the older key (bg, text, outline, line) first and falls back to the current
    // key. When absent, enabled defaults to true, width to 1, and showLine and showTag to false.
    return new IndicatorInfo(name,
      ind.getColor(ind.has("bg") ? "bg": "labelColor"),
      ind.getColor(ind.has("text") ? "text" : "textColor"),
      ind.getColor(ind.has("outline") ? "outline" : "outlineColor"),
      ind.is("outlineEnabled"),
      ind.getFont("font"),
      top,
      ind.is("showLabel"),
      ind.getColor(ind.has("line") ? "line" : "lineColor"),
      ind.getFloat("width", 1f),
      ind.getDash("dash"),
      ind.is("showLine", false),
      ind.is("showTag", false),
      ind.str("tag"),
      ind.getColor("tagTextColor"),
      cOutline,
      ind.is("enabled", true)
    );
  }

  /** Reads an indicator from the older XML format. */
  public static IndicatorInfo readXML(Element el) {
    // A null element yields null.
    if (el == null) return null;
    String name = el.getAttribute("name");
    name = IndicatorHome.convertOldName(name);
    float lineWidth = CU.parseFloat(el.getAttribute("width"));
    // A parsed width of zero or less becomes 1.
    if (lineWidth <= 0) lineWidth = 1f;
    float[] dash = CU.parseFloats(el.getAttribute("dash"));
    // The XML form carries no tag, top flag or tag colors, so these are fixed: outline enabled,
    // label shown, not on top, no tag.
    return new IndicatorInfo(name,
      CU.parseColor(DomXmlUtil.findChildElement("labelColor", el)),
      CU.parseColor(DomXmlUtil.findChildElement("textColor", el)),
      CU.parseColor(DomXmlUtil.findChildElement("outlineColor", el)),
      true,
      UIUtil.parseFont(DomXmlUtil.findChildElement("font", el)),
      false,
      true,
      CU.parseColor(DomXmlUtil.findChildElement("lineColor", el)),
      lineWidth,
      dash,
      CU.asBoolean(el.getAttribute("showLine"), false),
      false,
      null,
      null,
      null,
      CU.asBoolean(el.getAttribute("enabled"), true)
    );
  }

  /**
   * Uses the indicator's own line color when set, otherwise the per-id default. A null indicator
   * gets the default for a null id.
   */
  public static Color getLineColor(IndicatorInfo ind) {
    if (ind != null && ind.getLineColor() != null) return ind.getLineColor();
    return getLineColor(ind == null ? null : ind.getId());
  }

  /**
   * Reads the current ChartTheme on each call, so a theme switch changes the color of every
   * indicator without its own color. Midpoint and last share the price line, and avg entry and
   * settlement use fixed colors. Prev high, prev low and unknown ids get white or black depending
   * on how dark the theme is.
   */
  public static Color getLineColor(String id) {
    ChartTheme t = ChartTheme.getTheme();
    if (id == null) id = "";
    return switch(id) {
      case ASK -> t.ASK_LINE;
      case BID -> t.BID_LINE;
      case MIDPOINT -> t.PRICE_LINE;
      case LAST -> t.PRICE_LINE;
      case HIGH -> t.HIGH_LINE;
      case LOW -> t.LOW_LINE;
      case OPEN -> t.OPEN_LINE;
      case CLOSE -> t.CLOSE_LINE;
      case AVG_ENTRY -> ColorConstants.ORANGE;
      case SETTLEMENT -> ColorConstants.GREEN;
      default -> t.isDark() ? ColorConstants.WHITE: ColorConstants.BLACK;
    };
  }

  public static Color getTextColor(IndicatorInfo ind) {
    if (ind != null && ind.getTextColor() != null) return ind.getTextColor();
    return getTextColor(ind == null ? null : ind.getId());
  }

  /**
   * High and low get white text; every other id gets black.
   */
  public static Color getTextColor(String id) {
    if (CU.contains(id, HIGH, LOW)) return ColorConstants.WHITE;
    return ColorConstants.BLACK;
  }

  /**
   * Uses the indicator's own outline color if set, otherwise the theme's indicator outline; there
   * is no per-id default.
   */
  public static Color getOutlineColor(IndicatorInfo ind) {
    if (ind != null && ind.getOutlineColor() != null) return ind.getOutlineColor();
    return ChartTheme.getTheme().IND_OUTLINE;
  }

  /**
   * A null indicator gives white; otherwise its own label color is used, or failing that the
   * per-id background.
   */
  public static Color getLabelColor(IndicatorInfo ind) {
    if (ind == null) return ColorConstants.WHITE;
    return ind.getLabelColor() == null ? getLabelColor(ind.getId()) : ind.getLabelColor();
  }

  /**
   * Unlike getLineColor, a null or empty id, prev high, prev low and unknown ids all fall back to
   * white whatever the theme.
   */
  public static Color getLabelColor(String id) {
    if (CU.isEmpty(id)) return ColorConstants.WHITE;
    ChartTheme t = ChartTheme.getTheme();
    return switch(id) {
      case ASK -> t.IND_ASK_PRICE_BG;
      case BID -> t.IND_BID_PRICE_BG;
      case MIDPOINT -> t.IND_LAST_VALUE_BG;
      case LAST -> t.IND_LAST_VALUE_BG;
      case HIGH -> t.IND_HIGH_PRICE_BG;
      case LOW -> t.IND_LOW_PRICE_BG;
      case OPEN -> t.IND_OPEN_PRICE_BG;
      case CLOSE -> t.IND_CLOSE_PRICE_BG;
      case AVG_ENTRY -> ColorConstants.ORANGE;
      case SETTLEMENT -> ColorConstants.GREEN;
      default -> ColorConstants.WHITE;
    };
  }

  /**
   * Shorthand that keeps the line hidden.
   */
  public static IndicatorInfo of(String id, boolean enabled) {
    return of(id, enabled, false);
  }

  /**
   * Uses the id as given, without convertOldName or an isBuildIn check. All colors and the font
   * are null, so the getters above supply theme defaults.
   */
  public static IndicatorInfo of(String id, boolean enabled, boolean showLine) {
    // New indicators start with width 1, a 3-on/3-off dash and no tag, not on top.
    return new IndicatorInfo(id, null, null, null, true, null, false, true, null, 1f, new float[] { 3,3 }, showLine, false, null, null, null, enabled);
  }

  /**
   * Copies every field into a new IndicatorInfo, changing only enabled.
   */
  public static IndicatorInfo setEnabled(IndicatorInfo ind, boolean enabled) {
    return new IndicatorInfo(ind.getId(), ind.getLabelColor(), ind.getTextColor(), ind.getOutlineColor(), ind.isOutlineEnabled(), ind.getFont(), ind.isTop(),
        ind.isShowLabel(), ind.getLineColor(), ind.getLineWidth(), ind.getLineDash(), ind.isShowLine(), ind.isShowTag(), ind.getTag(), ind.getTagTextColor(), ind.getTagBgColor(), enabled);
  }

  /**
   * Replaces the three label colors and derives outlineEnabled from whether an outline color is
   * given, so passing null turns the outline off.
   */
  public static IndicatorInfo setLabel(IndicatorInfo ind, Color labelColor, Color textColor, Color outlineColor) {
    return new IndicatorInfo(ind.getId(), labelColor, textColor, outlineColor, outlineColor != null, ind.getFont(), ind.isTop(),
          ind.isShowLabel(), ind.getLineColor(), ind.getLineWidth(), ind.getLineDash(), ind.isShowLine(), ind.isShowTag(), ind.getTag(), ind.getTagTextColor(), ind.getTagBgColor(), ind.isEnabled());
  }

  /**
   * Uses the same copy pattern, changing only showLine.
   */
  public static IndicatorInfo setShowLine(IndicatorInfo ind, boolean showLine) {
    return new IndicatorInfo(ind.getId(), ind.getLabelColor(), ind.getTextColor(), ind.getOutlineColor(), ind.isOutlineEnabled(), ind.getFont(), ind.isTop(),
      ind.isShowLabel(), ind.getLineColor(), ind.getLineWidth(), ind.getLineDash(), showLine, ind.isShowTag(), ind.getTag(), ind.getTagTextColor(), ind.getTagBgColor(), ind.isEnabled());
  }
}
