package com.melsanex.platform.sdk.common;

import java.util.Locale;

/** The enumerations of the study, drawing and order API. */
public final class Enums
{
  private Enums() {}

  /** Turns a constant name such as VERY_SMALL into the label "Very Small" */
  static String label(Enum e)
  {
    StringBuilder sb = new StringBuilder();
    for (String w : e.name().split("_")) {
      if (w.isEmpty()) continue;
      if (sb.length() > 0) sb.append(' ');
      sb.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
    }
    return sb.toString();
  }

  /** How the size of a bar is determined */
  public enum BarSizeType
  {
    LINEAR("min"), TICK("tick"), CONSTANT_VOLUME("vol"), RANGE("range"), RENKO("renko"), NT_RENKO("nt renko"),
    HYBRID_RENKO("hybrid renko"), POINT_AND_FIGURE("P&F"), REVERSAL("reversal"), BID_ASK("bid/ask"),
    OFA("OFA probe"), OFA_LINEAR("OFA");

    private final String label;
    BarSizeType(String label) { this.label = label; }
    public String getLabel() { return label; }

    /** @return true if building the bars may start again at the start of each day (non time based bars) */
    public boolean supportsRestartDaily()
    {
      return this != LINEAR && this != OFA_LINEAR;
    }

    /** @return true if the bars can be built from historical (minute) bars instead of ticks */
    public boolean supportsHistoricalBars()
    {
      switch (this) {
        case RANGE: case RENKO: case NT_RENKO: case HYBRID_RENKO: case POINT_AND_FIGURE: case REVERSAL: return true;
        default: return false;
      }
    }
  }

  /** The unit of a linear (time based) bar size */
  public enum IntervalType
  {
    MILLISECOND("ms", 1L), SECOND("sec", 1000L), MINUTE("min", 60000L), HOUR("hour", 3600000L),
    DAY("day", 86400000L), WEEK("week", 7 * 86400000L), MONTH("month", 30 * 86400000L);

    private final String label;
    private final long millis;
    IntervalType(String label, long millis) { this.label = label; this.millis = millis; }
    public String getLabel() { return label; }
    /** @return the length of one unit in milliseconds (a month counts as 30 days) */
    public long getMillis() { return millis; }
  }

  /** Which prices a bar is built from */
  public enum BarData { PRICE, BID, ASK, MIDPOINT }

  /** A value of a bar that a study can use as its input */
  public enum BarInput
  {
    OPEN, HIGH, LOW, CLOSE, MIDPOINT, TP, WP, WAP, VOLUME, OPEN_INTEREST, SETTLEMENT, TR;

    public String getLabel() { return label(this); }

    /** @return a short label, for example C for CLOSE */
    public String getShortLabel()
    {
      switch (this) {
        case OPEN: return "O";
        case HIGH: return "H";
        case LOW: return "L";
        case CLOSE: return "C";
        case MIDPOINT: return "MID";
        case VOLUME: return "V";
        case OPEN_INTEREST: return "OI";
        case SETTLEMENT: return "SET";
        default: return name();
      }
    }

    /** @return the inputs that are prices */
    public static BarInput[] getPriceInputs()
    {
      return new BarInput[] { OPEN, HIGH, LOW, CLOSE, MIDPOINT, TP, WP, WAP };
    }

    @Override
    public String toString() { return getLabel(); }
  }

  /** Moving average methods */
  public enum MAMethod
  {
    SMA, EMA, WMA, DEMA, TEMA, TMA, MEMA, SMMA, VWMA, KAMA;

    @Override
    public String toString() { return name(); }
  }

  /** The type of an exported value */
  public enum ValueType { DOUBLE, INTEGER, BOOLEAN, STRING, CHOICE, UNKNOWN }

  public enum Size
  {
    TINY, VERY_SMALL, SMALL, MEDIUM, LARGE, VERY_LARGE, EXTRA_LARGE;

    @Override
    public String toString() { return label(this); }
  }

  /** Where a figure is placed relative to its coordinate */
  public enum Position { TOP, BOTTOM, LEFT, RIGHT, CENTER }

  public enum MarkerType
  {
    TRIANGLE, ARROW, CIRCLE, SQUARE, DIAMOND;

    @Override
    public String toString() { return label(this); }
  }

  public enum PointType
  {
    DOT, DASH, CIRCLE, SQUARE, TRIANGLE_UP, TRIANGLE_DOWN, X;

    @Override
    public String toString() { return label(this); }
  }

  /** How a path is coloured */
  public enum ColorPolicy { SOLID, HIGHER_LOWER, POSITIVE_NEGATIVE, GRADIENT }

  /** Which side of a path a shade is drawn on */
  public enum ShadeType { NONE, ABOVE, BELOW, BOTH }

  /** How the price bars are drawn */
  public enum PriceBarType
  {
    CANDLESTICK, HOLLOWSTICK, FLATSTICK, THREED_STICK, TRENDSTICK, OHLC, HLC, BAR, BAR_3D, BAR_FLAT,
    LINE, LINE_FILL, LINE_GRADIENT, SQUARE_LINE, SQUARE_LINE_FILL, SQUARE_LINE_GRADIENT
  }

  /** Whether an item is stacked above or below the others */
  public enum StackPolicy { ABOVE, BELOW }

  public enum InstrumentType
  {
    STOCK, FUTURE, FOREX, INDEX, OPTION, FUTURE_OPTION, INDEX_OPTION, CURRENCY_OPTION, MUTUAL_FUND,
    BOND, CASH, CFD, COMMODITY, CRYPTO_CURRENCY, CRYPTO_MCFUT, CRYPTO_SCFUT, FORWARD, PRECMTL, SPOT,
    SWAP, WARRANT, INDICATOR, UNKNOWN
  }

  public enum OrderType
  {
    MARKET, LIMIT, STOP, STOP_LIMIT, TRAIL, TRAIL_LIMIT;

    @Override
    public String toString() { return label(this); }
  }

  public enum OrderAction { BUY, SELL }

  public enum TIF { DAY, GTC, GTD, IOC, FOK }

  /** The state of a strategy */
  public enum StrategyState { INACTIVE, ACTIVE, DORMANT }

  /** The entry state of a strategy position */
  public enum EntryState { NONE, WAITING_ENTRY, OPEN }

  public enum PositionType { LONG, SHORT, BOTH }

  /** An execution opens or adds to a position (ENTRY), reduces or closes it (EXIT) or reverses it (SAR) */
  public enum ExecutionType { ENTRY, EXIT, SAR }

  /** The services that the platform connects to */
  public enum Service
  {
    AMP, ATC, BARCHART, BINANCE, BINANCE_FUTURES, BITSTAMP, BRIVATO, CALTAREX, COINBASE, CQG,
    CRYPTO_COMPARE, CTS, DAW, DEEP_DISCOUNT, DIRECTFX, DITTO_TRADE, DORMAN, DRIVE_WEALTH, DT, EDGE_CLEAR,
    ELDERIO, EMINI_FUTURES, EVVEREN, FENLABEX, FOREX, FXCM, GLOBAL_DATA_FEEDS, GOOGLE, IB, KRAKEN,
    KRAKEN_FUTURES, OANDA, OEC, OPTIMUS, QUESTRADE, RITHMIC, SAXO_BANK, STAGE5, TDA, TF4L, TOP_STEP,
    TRADEKING, TRADE_PRO_FUTURES, TRADE_STATION, TRADIER, TRANSACT, TRUEDATA, ZALVADEX
  }

  /** Icons offered to the settings of a study (16 by 16 vector shapes) */
  public enum Icon
  {
    /** One period of a sine wave */
    SINE_WAVE("M0 8 C2.5 0 5.5 0 8 8 C10.5 16 13.5 16 16 8", false),
    /** A circle, half filled */
    CONTRAST("M8 1 A7 7 0 0 0 8 15 Z M8 1 A7 7 0 0 1 8 15 A7 7 0 0 1 8 1 Z", true),
    /** A checkered square: a transparent background */
    OPACITY("M1 1 H8 V8 H1 Z M8 8 H15 V15 H8 Z M1 1 H15 V15 H1 Z", true);

    private final String path;
    private final boolean filled;

    Icon(String path, boolean filled)
    {
      this.path = path;
      this.filled = filled;
    }

    /** @return the SVG path of the icon */
    public String getPath() { return path; }

    /** @return a new node that shows the icon */
    public javafx.scene.Node get()
    {
      javafx.scene.shape.SVGPath svg = new javafx.scene.shape.SVGPath();
      svg.setContent(path);
      svg.setFill(filled ? javafx.scene.paint.Color.GRAY : javafx.scene.paint.Color.TRANSPARENT);
      svg.setStroke(javafx.scene.paint.Color.GRAY);
      svg.setFillRule(javafx.scene.shape.FillRule.EVEN_ODD);
      return svg;
    }
  }
}
