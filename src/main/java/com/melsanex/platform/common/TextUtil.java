package com.melsanex.platform.common;

import app.ui.StyledText;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.TextStyle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Locale;

/**
 * Text for the depth of market columns: labels by key, styled text, and prices, quantities and
 * counts as text.
 */
public final class TextUtil
{
  private TextUtil() {}

  /** The text of the message key */
  public static String getString(String key) { return Messages.getMessage(key); }

  /** The text drawn in the style */
  public static StyledText createText(String text, TextStyle style) { return new StyledText(text, style); }

  /**
   * The price as text with the format: a java.text.Format, a DecimalFormat pattern, or an
   * instrument (its tick format); plain digits otherwise
   */
  public static String formatPrice(Object format, double price) {
    if (format instanceof Format) return ((Format)format).format(price);
    if (format instanceof MWInstrument) return ((MWInstrument)format).formatValue(price);
    if (format instanceof String && !((String)format).isEmpty()) {
      try { return new DecimalFormat((String)format, DecimalFormatSymbols.getInstance(Locale.US)).format(price); }
      catch (IllegalArgumentException ex) { /* not a pattern: plain digits below */ }
    }
    return formatNumber(price);
  }

  /** The quantity as text in the instrument's quantity steps */
  public static String formatQuantity(double qty, MWInstrument instr) { return BarAggregator.formatQuantity(qty, instr); }

  /** The number without needless decimals (1234, 12.5) */
  public static String formatNumber(double value) {
    if (value == Math.rint(value) && Math.abs(value) < 1e15) return String.valueOf((long)value);
    return new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
  }
}
