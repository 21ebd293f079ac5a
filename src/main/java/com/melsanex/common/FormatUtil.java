package com.melsanex.common;

/**
 * Number formats for labels: grouped numbers and percents, as CommonUtil writes them.
 */
public class FormatUtil
{
  public static String formatNumber(double value, int decimals) { return CommonUtil.formatNumber(value, decimals); }

  /** The value (a fraction, 0.05 = 5%) as a percent */
  public static String formatPercent(double value, int decimals) { return CommonUtil.formatPercent(value, decimals); }
}
