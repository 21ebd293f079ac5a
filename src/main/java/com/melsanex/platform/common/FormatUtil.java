package com.melsanex.platform.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Numbers, money, counts, dates and times as text for labels and tables.
 */
public final class FormatUtil
{
  private FormatUtil() {}

  private static DecimalFormat df(String pattern) { return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance()); }

  /** An amount with the platform's decimals (see BarAggregator.formatAmount) */
  public static String formatAmount(double value) { return BarAggregator.formatAmount(value); }
  /** Money: grouped thousands, two decimals */
  public static String formatMoney(double value) { return df("#,##0.00").format(value); }
  /** A count: grouped thousands, no decimals */
  public static String formatCount(double value) { return df("#,##0").format(value); }
  public static String formatCount(long value) { return df("#,##0").format(value); }
  /** A number without needless decimals */
  public static String formatNumber(double value) { return df("#,##0.########").format(value); }
  /** A fraction as percent: 0.1234 gives "12.34%" */
  public static String formatPercent(double fraction) { return df("0.00").format(fraction * 100) + "%"; }

  private static String format(long time, TimeZone tz, String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(tz == null ? TimeZone.getDefault() : tz);
    return f.format(new Date(time));
  }

  /** The day of the time (in the time zone, the default one when null) */
  public static String formatDate(long time, TimeZone tz) { return format(time, tz, "yyyy-MM-dd"); }
  /** The date and time to the minute */
  public static String formatTime(long time, TimeZone tz) { return format(time, tz, "yyyy-MM-dd HH:mm"); }
}
