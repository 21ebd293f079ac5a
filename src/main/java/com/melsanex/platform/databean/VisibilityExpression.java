package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.DefaultInstrumentListener;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>One rule for the bar sizes a drawing is shown at: all, equal to a bar size, at or above it,
 * at or below it, or within a range of two bar sizes</p>
 * Bar sizes are compared by their natural order (BarSize.compareTo).
 */
public class VisibilityExpression implements DefaultInstrumentListener
{
  /** The rule written by getNVPs: its operation and bar sizes; an unknown operation reads as ALL */
  public VisibilityExpression(JSONObject json) {
    Enums$Visibility op = Enums$Visibility.ALL;
    try { op = Enums$Visibility.valueOf(json.str("operation")); } catch (Exception e) { /** ignore */ }
    operation = op;
    barSize = readBarSize(json, "barSize");
    barSize2 = readBarSize(json, "barSize2");
  }

  public VisibilityExpression(Enums$Visibility operation, BarSize barSize, BarSize barSize2) {
    this.operation = operation == null ? Enums$Visibility.ALL : operation;
    this.barSize = barSize;
    this.barSize2 = barSize2;
  }

  @Override
  public List getNVPs() {
    return CommonUtil.listOf(nvp("operation", operation), barSizeField("barSize", barSize), barSizeField("barSize2", barSize2));
  }

  public Enums$Visibility getOperation() { return operation; }
  public BarSize getBarSize() { return barSize; }
  public BarSize getBarSize2() { return barSize2; }

  /** True if the rule is the given operation on the given bar size */
  public boolean isVisibilityEqual(Enums$Visibility op, BarSize bs) {
    return operation == op && CommonUtil.isEqual(barSize, bs);
  }

  /** True if a chart of the bar size shows the drawing under this rule */
  public boolean isVisible(BarSize bs) {
    if (operation == Enums$Visibility.ALL || barSize == null) return true;
    if (bs == null) return false;
    int c = bs.compareTo(barSize);
    switch (operation) {
      case EQUALS: return c == 0;
      case GTE: return c >= 0;
      case LTE: return c <= 0;
      case RANGE: return c >= 0 && (barSize2 == null || bs.compareTo(barSize2) <= 0);
      default: return true;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof VisibilityExpression)) return false;
    VisibilityExpression v = (VisibilityExpression)o;
    return operation == v.operation && CommonUtil.isEqual(barSize, v.barSize) && CommonUtil.isEqual(barSize2, v.barSize2);
  }

  @Override
  public int hashCode() { return operation.hashCode() * 31 + (barSize == null ? 0 : barSize.hashCode()); }

  /** The rule as shown to the user, for example "&gt;= 5 min" or "5 min - 1 hour" */
  @Override
  public String toString() {
    switch (operation) {
      case ALL: return operation.toString();
      case EQUALS: return "= " + barSize;
      case GTE: return ">= " + barSize;
      case LTE: return "<= " + barSize;
      case RANGE: return barSize + " - " + (barSize2 == null ? "" : barSize2.toString());
      default: return operation + " " + barSize;
    }
  }

  private final Enums$Visibility operation;
  private final BarSize barSize, barSize2;
}
