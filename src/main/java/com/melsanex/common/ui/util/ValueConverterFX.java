/*
 * Converts between Double and text for a field whose step is scale. When scale is at least 1,
 * values are formatted with CommonUtil.formatDouble; otherwise they use the number of decimals
 * CommonUtil derives from scale. Any parse exception yields scale.
 */
package com.melsanex.common.ui.util;

import com.melsanex.common.CommonUtil;

import javafx.util.StringConverter;

public class ValueConverterFX extends StringConverter
{
  private double scale;
  private int decimals;

  public ValueConverterFX(double scale)
  {
    this.scale = scale;
    decimals = CommonUtil.getDecimalPlaces(scale);
  }

  public String formatValue(Double value)
  {
    if (scale >= 1)
      return "" + CommonUtil.formatDouble(value);
    else
      return CommonUtil.formatDecimals(CommonUtil.toDouble(value), decimals);
  }

  public Double parseValue(String text)
  {
    try
    {
      return CommonUtil.parseDouble(text);
    }
    catch (Exception e)
    {
      return scale;
    }
  }

  @Override
  public Object fromString(String s)
  {
    return parseValue(s);
  }

  @Override
  public String toString(Object o)
  {
    return formatValue((Double)o);
  }
}
