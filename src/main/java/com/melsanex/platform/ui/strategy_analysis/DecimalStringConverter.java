/*
 * Formats numbers for display with a fixed count of decimals through CommonUtil.formatDecimal, and
 * gives null when converting text back.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;

import javafx.util.StringConverter;

/** Simple converter for double properties, that just rounds off the displayed precision */
class DecimalStringConverter extends StringConverter
{
  DecimalStringConverter(int decimals)
  {
    this.decimals = decimals;
  }

  public String format(Number number) { return CommonUtil.formatDecimal(number.doubleValue(), decimals); }

  public Number parse(String str)
  {
    return null;
  }

  @Override
  public Object fromString(String str) { return parse(str); }

  /**
   * Non-Number objects throw ClassCastException here.
   */
  @Override
  public String toString(Object obj) { return format((Number)obj); }

  final int decimals;
}
