package com.melsanex.platform.ui.strategy_analysis;

import javafx.util.StringConverter;

/** Converter that writes a value through a format pattern (String.format), e.g. "%s trades" */
class TextStringConverter extends StringConverter
{
  TextStringConverter(String format)
  {
    this.format = format;
  }

  @Override
  public String toString(Object obj) { return obj == null ? "" : String.format(format, obj); }

  /** The text is shown only; like the number converter it reads nothing back */
  @Override
  public Object fromString(String str) { return null; }

  final String format;
}
