package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A column of numbers shown to the precision of its step, e.g. two decimals for a step of 0.01.
 * A step of 0 shows the value as the bean formats it.
 */
public class NumericTableColumn extends TableCell2
{
  private final double step;

  public NumericTableColumn(TableColumnInfo info, double step)
  {
    super(info);
    this.step = step;
  }

  public NumericTableColumn(String name, String label, double width, Enums$Align align, String fieldName,
      double step, DefaultInstrumentListener fontProvider)
  {
    super(name, label, width, align, fieldName, fontProvider);
    this.step = step;
  }

  public double getStep() { return step; }

  @Override
  protected String formatText(PropertyBean bean, FormatRule formatRule)
  {
    if (step <= 0 || (formatRule != null && formatRule.isShowEmpty())) return super.formatText(bean, formatRule);
    Object v = bean.getProperty(name);
    if (!(v instanceof Number)) return super.formatText(bean, formatRule);
    int decimals = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
    return BigDecimal.valueOf(((Number) v).doubleValue()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
  }
}
