/*
 * Holds a DateAxis upper bound as a LocalDateTime; when it changes while the axis is not
 * auto-ranging, the axis recomputes its bounds and requests a new layout.
 */
package com.melsanex.common.ui.fx.chart;

import java.time.LocalDateTime;

import javafx.beans.property.ObjectPropertyBase;

class UpperBoundProperty extends ObjectPropertyBase
{
  final DateAxis axis;

  UpperBoundProperty(DateAxis axis, LocalDateTime date)
  {
    super(date);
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
    return axis;
  }

  @Override
  public String getName()
  {
    return "upperBound";
  }
}
