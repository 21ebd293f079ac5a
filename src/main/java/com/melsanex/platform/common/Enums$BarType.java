/*
 * Lists the price bar styles a chart can draw, each with an icon, a localized label and two flags
 * set at construction. Predicate methods group the styles into line, square, bar, flat and 3D
 * families. isSupported puts the HA styles and the percent-change style behind feature flags.
 * convert and getPriceBarType translate to and from the SDK PriceBarType.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.sdk.common.Enums.PriceBarType;

import javafx.scene.Node;

/** <p>Defines the type of Price Bar to draw</p> */
public enum Enums$BarType
{
  OHLC(Enums$Icon.OHLC),
  CANDLESTICK(Enums$Icon.CANDLESTICK),
  TRENDSTICK(Enums$Icon.TRENDSTICK),
  HOLLOWSTICK(Enums$Icon.HOLLOWSTICK),
  FLATSTICK(Enums$Icon.FLATSTICK),
  HLC(Enums$Icon.HLC),
  HA_CANDLE(Enums$Icon.CANDLESTICK_HA, false, true),
  HA_OHLC(Enums$Icon.OHLC_HA, false, true),
  HA_TREND(Enums$Icon.TRENDSTICK_HA, false, true),
  HA_HOLLOW(Enums$Icon.HOLLOWSTICK_HA, false, true),
  THREED_STICK(Enums$Icon.THREEDSTICK),
  /**
   * The line, square line, bar and percent change styles pass requiresInput as true. LINE_GRADIENT
   * and SQUARE_LINE_GRADIENT reuse the fill icons of LINE_FILL and SQUARE_LINE_FILL.
   */
  LINE(Enums$Icon.LINE_CHART, true, false),
  LINE_FILL(Enums$Icon.LINE_CHART_FILL, true, false),
  LINE_GRADIENT(Enums$Icon.LINE_CHART_FILL, true, false),
  SQUARE_LINE(Enums$Icon.SQUARE_LINE_CHART, true, false),
  SQUARE_LINE_FILL(Enums$Icon.SQUARE_LINE_CHART_FILL, true, false),
  SQUARE_LINE_GRADIENT(Enums$Icon.SQUARE_LINE_CHART_FILL, true, false),
  BAR(Enums$Icon.BAR, true, false),
  BAR_FLAT(Enums$Icon.FLAT_BAR, true, false),
  BAR_3D(Enums$Icon.BAR_3D, true, false),
  PERCENT_CHANGE(Enums$Icon.PERCENT_CHANGE, true, false),
  NO_BARS(Enums$Icon.NO_BARS);

  /**
   * Styles built without flags get requiresInput and ha both false.
   */
  Enums$BarType(Enums$Icon icon)
  {
    this(icon, false, false);
  }

  Enums$BarType(Enums$Icon icon, boolean requiresInput, boolean ha)
  {
    this.icon = icon;
    this.requiresInput = requiresInput;
    this.ha = ha;
  }

  public boolean isLine()
  {
    // PERCENT_CHANGE and the square line styles also count as lines, so every style for which
    // isSquare is true also passes isLine.
    return CommonUtil.isOneOf(this, new Object[]{LINE, LINE_FILL, LINE_GRADIENT, PERCENT_CHANGE, SQUARE_LINE, SQUARE_LINE_FILL,
        SQUARE_LINE_GRADIENT});
  }

  public boolean isSquare()
  {
    return CommonUtil.isOneOf(this, new Object[]{SQUARE_LINE, SQUARE_LINE_FILL, SQUARE_LINE_GRADIENT});
  }
  
  public boolean isBar()
  {
    return CommonUtil.isOneOf(this, new Object[]{BAR, BAR_FLAT, BAR_3D});
  }
  
  public boolean isFlat() {
    return CommonUtil.isOneOf(this, new Object[]{FLATSTICK, BAR_FLAT});
  }

  public boolean is3D() {
    return CommonUtil.isOneOf(this, new Object[]{THREED_STICK, BAR_3D});
  }

  public boolean isHA() {
    return ha;
  }

  public boolean requiresInput()
  {
    return requiresInput;
  }

  public Node getGraphic()
  {
    return icon.get();
  }

  public String getLabel()
  {
    return label;
  }

  public boolean isSupported() {
    // Each HA style needs the HEIKIN_ASHI feature and PERCENT_CHANGE needs its own feature; every
    // other style is always supported.
    if(this==PERCENT_CHANGE) return FeatureFlags.hasFeature(Enums$Feature.PERCENT_CHANGE);
    if(CommonUtil.isOneOf(this, new Object[]{HA_OHLC, HA_CANDLE, HA_TREND, HA_HOLLOW})) return FeatureFlags.hasFeature(Enums$Feature.HEIKIN_ASHI);
    return true;
  }

  /**
   * Switching on a null type throws NullPointerException, and any PriceBarType without a case
   * falls to CANDLESTICK. No HA style, PERCENT_CHANGE or NO_BARS is ever returned. So a round trip
   * such as HA_OHLC to PriceBarType.OHLC and back yields plain OHLC.
   */
  public static Enums$BarType convert(PriceBarType type) {
    return switch(type) {
      case BAR -> BAR;
      case BAR_3D -> BAR_3D;
      case BAR_FLAT -> BAR_FLAT;
      case CANDLESTICK -> CANDLESTICK;
      case FLATSTICK -> FLATSTICK;
      case HLC -> HLC;
      case OHLC -> OHLC;
      case LINE -> LINE;
      case LINE_FILL -> LINE_FILL;
      case LINE_GRADIENT -> LINE_GRADIENT;
      case SQUARE_LINE -> SQUARE_LINE;
      case SQUARE_LINE_FILL -> SQUARE_LINE_FILL;
      case SQUARE_LINE_GRADIENT -> SQUARE_LINE_GRADIENT;
      case HOLLOWSTICK -> HOLLOWSTICK;
      case THREED_STICK -> THREED_STICK;
      case TRENDSTICK -> TRENDSTICK;
      default -> CANDLESTICK;
    };
  }

  /**
   * HA styles map to their plain counterparts. PERCENT_CHANGE and NO_BARS have no case, so they
   * fall to PriceBarType.CANDLESTICK.
   */
  public PriceBarType getPriceBarType() {
    return switch(this) {
      case OHLC -> PriceBarType.OHLC;
      case CANDLESTICK -> PriceBarType.CANDLESTICK;
      case TRENDSTICK -> PriceBarType.TRENDSTICK;
      case HOLLOWSTICK -> PriceBarType.HOLLOWSTICK;
      case FLATSTICK -> PriceBarType.FLATSTICK;
      case HLC -> PriceBarType.HLC;
      case HA_CANDLE -> PriceBarType.CANDLESTICK;
      case HA_OHLC -> PriceBarType.OHLC;
      case HA_TREND -> PriceBarType.TRENDSTICK;
      case HA_HOLLOW -> PriceBarType.HOLLOWSTICK;
      case THREED_STICK -> PriceBarType.THREED_STICK;
      case LINE -> PriceBarType.LINE;
      case LINE_FILL -> PriceBarType.LINE_FILL;
      case LINE_GRADIENT -> PriceBarType.LINE_GRADIENT;
      case SQUARE_LINE -> PriceBarType.SQUARE_LINE;
      case SQUARE_LINE_FILL -> PriceBarType.SQUARE_LINE_FILL;
      case SQUARE_LINE_GRADIENT -> PriceBarType.SQUARE_LINE_GRADIENT;
      case BAR -> PriceBarType.BAR;
      case BAR_FLAT -> PriceBarType.BAR_FLAT;
      case BAR_3D -> PriceBarType.BAR_3D;
      default -> PriceBarType.CANDLESTICK;
    };
  }

  public String toString()
  {
    return label;
  }

  /**
   * Localized from BAR_ plus the constant name, and returned by both getLabel and toString.
   */
  private String label = Enums.localize("BAR_" + name());
  private Enums$Icon icon;
  /**
   * Field initializers run before the constructor body, so the constructor arguments replace these
   * false defaults for every constant.
   */
  private boolean requiresInput = false;
  private boolean ha = false;
}
