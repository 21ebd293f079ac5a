/*
 * Converts between Integer and text. When step is above 1, a parsed value is cut toward zero to a
 * multiple of step: with step 5, "17" gives 15 and "-17" gives -15. Any exception while parsing
 * yields step.
 */
package com.melsanex.common.ui.util;

import com.melsanex.common.CommonUtil;

import javafx.util.StringConverter;

public class IntegerConverter extends StringConverter
{
  private int step;

  public IntegerConverter(int step)
  {
    this.step = step;
  }

  public String formatValue(Integer value)
  {
    return "" + CommonUtil.formatInteger(value);
  }

  public Integer parseValue(String text)
  {
    try
    {
      int i = CommonUtil.parseInteger(text);
      if (i == 0) return i;
      if (step > 1)
        return i - (i % step);
      else
        return i;
    }
    catch (Exception e)
    {
      return step;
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
    return formatValue((Integer)o);
  }
}
