/*
 * Holds one large trade's display data: time, value, side, font, faded colors and a formatted
 * value label. Instances sort by time, then value, then ordinal. compareTo casts its argument to
 * TradeLabel, so comparing against another type throws ClassCastException.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;

class TradeLabel implements Comparable {
  final BigTrades trades;
  long time, sequence;
  float ordinal;
  float value;
  boolean isBuy;
  String label;
  FontInfo font;
  Color fillColor, textColor;
  
  TradeLabel(BigTrades trades, long time, float ordinal, float value, boolean isBuy, FontInfo font, long sequence) {
    this.trades = trades;
    this.time = time;
    this.ordinal = ordinal;
    this.isBuy = isBuy;
    this.font = font;
    this.sequence = sequence;
    updateColors();
    this.value = value;
    this.label = Util.formatMK(value);
  }
  
  void updateColors() {
    fillColor = font.getBgColor();
    textColor = font.getColor();
    // Below full opacity both colors are faded by trades.alpha; at 255 the font's colors are used
    // as they are.
    if (trades.alpha < 255) {
      fillColor = Util.getAlphaFill(fillColor, trades.alpha);
      textColor = Util.getAlphaFill(textColor, trades.alpha);
    }
  }
  
  public int compareWith(TradeLabel rhs) {
    if (rhs == this) return 0;
    if (time == rhs.time) {
      if (value == rhs.value) return Float.compare(ordinal, rhs.ordinal);
      return Float.compare(value, rhs.value);
    }
    return Long.compare(time, rhs.time);
  }
  
  @Override
  public String toString() {
    // The sequence is appended only when it is nonzero.
    return Util.formatMK(value)+" "+Util.formatYYYYMMMDDHHSSMMM(time)+(sequence == 0 ? "" : " "+sequence);
  }
  
  @Override
  public int compareTo(Object rhs) {
    return compareWith((TradeLabel)rhs);
  }
}
