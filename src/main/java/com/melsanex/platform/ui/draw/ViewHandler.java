package com.melsanex.platform.ui.draw;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** Lays the graphs of a chart out again when the size of its view changes. */
public class ViewHandler implements ChangeListener<Number>
{
  private final CompositeGraph chart;

  public ViewHandler(CompositeGraph chart)
  {
    this.chart = chart;
  }

  @Override
  public void changed(ObservableValue<? extends Number> o, Number oldSize, Number newSize)
  {
    if (chart.isDestroyed() || newSize == null || newSize.doubleValue() <= 0) return;
    chart.layoutGraphs();
  }
}
