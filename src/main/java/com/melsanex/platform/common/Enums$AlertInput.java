/*
 * Lists the market values an alert can watch, each with a localized label, and maps each one to
 * and from a ticker property name. isSupported asks ServiceManager whether an instrument offers a
 * value, and for most inputs it uses the same property strings that getTickerProperty returns, so
 * the two must change together. fromTickerProperty is the inverse of getTickerProperty for all
 * seventeen constants.
 */
package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

public enum Enums$AlertInput {
  LAST_PRICE,
  BID_PRICE,
  ASK_PRICE,
  DAY_HIGH,
  DAY_LOW,
  DAY_OPEN,
  DAY_CLOSE,
  HIGH_YEAR,
  LOW_YEAR,
  HIGH_52_WEEK,
  LOW_52_WEEK,
  HIGH_26_WEEK,
  LOW_26_WEEK,
  HIGH_13_WEEK,
  LOW_13_WEEK,
  DAY_VOLUME,
  SETTLE;

  public String toString() { return label; }
  /**
   * Built once per constant through Enums.localize, from the key prefix AI_ and the constant name;
   * for example, DAY_HIGH looks up AI_DAY_HIGH.
   */
  private String label = Enums.localize("AI_" + name());

  /**
   * The checks run in order, and the first one that finds the input unsupported returns false.
   * LAST_PRICE and SETTLE use their own ServiceManager checks, and the SETTLE check ignores the
   * instrument. BID_PRICE, ASK_PRICE and DAY_CLOSE have no check, so they are always reported as
   * supported.
   */
  public boolean isSupported(MWInstrument instrument) {
    if(this==LAST_PRICE&& !ServiceManager.supportsLastPrice(instrument)) return false;
    if(this==SETTLE&& !ServiceManager.supportsSettle()) return false;
    if(this==DAY_HIGH&& !ServiceManager.supportsProperty(instrument, "high")) return false;
    if(this==DAY_LOW&& !ServiceManager.supportsProperty(instrument, "low")) return false;
    if(this==DAY_OPEN&& !ServiceManager.supportsProperty(instrument, "open")) return false;
    if(this==HIGH_YEAR&& !ServiceManager.supportsProperty(instrument, "highCalendarYear")) return false;
    if(this==LOW_YEAR&& !ServiceManager.supportsProperty(instrument, "lowCalendarYear")) return false;
    if(this==HIGH_52_WEEK&& !ServiceManager.supportsProperty(instrument, "high52Week")) return false;
    if(this==LOW_52_WEEK&& !ServiceManager.supportsProperty(instrument, "low52Week")) return false;
    if(this==HIGH_26_WEEK&& !ServiceManager.supportsProperty(instrument, "high26Week")) return false;
    if(this==LOW_26_WEEK&& !ServiceManager.supportsProperty(instrument, "low26Week")) return false;
    if(this==HIGH_13_WEEK&& !ServiceManager.supportsProperty(instrument, "high13Week")) return false;
    if(this==LOW_13_WEEK&& !ServiceManager.supportsProperty(instrument, "low13Week")) return false;
    if(this==DAY_VOLUME&& !ServiceManager.supportsProperty(instrument, "dayVolume")) return false;
    return true;
  }

  /**
   * Returns the ticker property name that matches this alert input.
   * @return the matching ticker property name
   */
  public String getTickerProperty() {
    // Every constant has a case, so the default branch returns null only for a constant added
    // later without one.
    return switch (this) {
      case LAST_PRICE -> "lastPrice";
      case BID_PRICE -> "bidPrice";
      case ASK_PRICE -> "askPrice";
      case DAY_HIGH -> "high";
      case DAY_LOW -> "low";
      case DAY_OPEN -> "open";
      case DAY_CLOSE -> "close";
      case HIGH_YEAR -> "highCalendarYear";
      case LOW_YEAR -> "lowCalendarYear";
      case HIGH_52_WEEK -> "high52Week";
      case LOW_52_WEEK -> "low52Week";
      case HIGH_26_WEEK -> "high26Week";
      case LOW_26_WEEK -> "low26Week";
      case HIGH_13_WEEK -> "high13Week";
      case LOW_13_WEEK -> "low13Week";
      case DAY_VOLUME -> "dayVolume";
      case SETTLE -> "settle";
      default -> null;
    };
  }

  public static Enums$AlertInput fromTickerProperty(String property) {
    // A switch on a String throws NullPointerException when property is null. Any unknown name
    // returns null, and so does a name in a different letter case, such as High.
    return switch (property) {
      case "askPrice" -> ASK_PRICE;
      case "lastPrice" -> LAST_PRICE;
      case "bidPrice" -> BID_PRICE;
      case "high" -> DAY_HIGH;
      case "low" -> DAY_LOW;
      case "open" -> DAY_OPEN;
      case "close" -> DAY_CLOSE;
      case "highCalendarYear" -> HIGH_YEAR;
      case "lowCalendarYear" -> LOW_YEAR;
      case "high52Week" -> HIGH_52_WEEK;
      case "low52Week" -> LOW_52_WEEK;
      case "high26Week" -> HIGH_26_WEEK;
      case "low26Week" -> LOW_26_WEEK;
      case "high13Week" -> HIGH_13_WEEK;
      case "low13Week" -> LOW_13_WEEK;
      case "dayVolume" -> DAY_VOLUME;
      case "settle" -> SETTLE;
      default -> null;
    };
  }
}
