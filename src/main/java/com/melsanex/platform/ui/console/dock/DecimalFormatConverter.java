/*
 * Displays numbers with a fixed count of decimal digits for one-way, display-only conversion.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;

import javafx.util.StringConverter;

class DecimalFormatConverter extends StringConverter<Number> {
  final int digits;

  DecimalFormatConverter(int digits) {
    this.digits = digits;
  }

  @Override
  public String toString(Number obj) { return  CommonUtil.formatDecimal(obj.doubleValue(), digits); }

  /**
   * Parsing is not supported: every string yields null.
   */
  @Override
  public Number fromString(String string) { return null; }

}
