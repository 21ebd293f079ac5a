package com.melsanex.platform.ui.strategy_analysis;

import javafx.util.StringConverter;

/** Converter that shows a value after a fixed label, e.g. "Net Profit: 1250.0" */
class LabelStringConverter extends StringConverter
{
  LabelStringConverter(String label)
  {
    this.label = label;
  }

  @Override
  public String toString(Object obj) { return obj == null ? label : label + obj; }

  /** The text without the label */
  @Override
  public Object fromString(String str)
  {
    if (str == null) return null;
    return str.startsWith(label) ? str.substring(label.length()) : str;
  }

  final String label;
}
