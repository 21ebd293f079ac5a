/*
 * String converter for integer fields that formats and parses through BarAggregator, and turns
 * text it cannot parse into 0.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;

import javafx.util.StringConverter;

class IntegerConverter extends StringConverter {
  IntegerConverter(Refreshable refresh) {
  }
  
  @Override
  public String toString(Object object) {
    return BarAggregator.format(CommonUtil.unwrap(object));
  }
 
  public Integer parseInteger(String str) {
    try {
      int i = BarAggregator.parseInt(str);
      return Integer.valueOf(i);
    } catch (Exception exc) {
    }
    // Any exception thrown by the parse lands here, so a failed parse returns 0 and cannot be told
    // apart from an entered 0.
    return 0;
  }
 
  @Override
  public Integer fromString(String str) {
    return parseInteger(str);
  }
}
