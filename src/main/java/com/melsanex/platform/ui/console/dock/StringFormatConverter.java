/*
 * Displays numbers through a format pattern for one-way, display-only conversion.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;

import javafx.util.StringConverter;

class StringFormatConverter extends StringConverter<Number> {
  final String format;

  StringFormatConverter(String format) {
    this.format = format;
  }

  @Override
  public String toString(Number obj) { return CommonUtil.formatNumber(obj.doubleValue(), format); }

  /**
   * Parsing is not supported: every string yields null.
   */
  @Override
  public Number fromString(String string) { return null; }

}
