/*
 * Holds a DateAxis tick label formatter with no initial value; a change while the axis is not
 * auto-ranging makes the axis recompute its bounds and request a layout.
 */
package com.melsanex.common.ui.fx.chart;

import javafx.beans.property.ObjectPropertyBase;

class TickLabelFormatterProperty extends ObjectPropertyBase
{
  final DateAxis axis;

  TickLabelFormatterProperty(DateAxis axis)
  {
    this.axis = axis;
  }

  @Override
  protected void invalidated()
  {
    if (!axis.isAutoRanging())
    {
      axis.invalidateBounds();
      axis.requestAxisLayout();
    }
  }

  @Override
  public Object getBean()
  {
    return this;
  }

  @Override
  public String getName()
  {
    return "tickLabelFormatter";
  }
}
