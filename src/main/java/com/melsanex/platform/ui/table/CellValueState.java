/*
 * Holds one row's latest and previous numeric value for a ChangeArrowCell, plus the time of its
 * last update and whether a repaint is still pending.
 */
package com.melsanex.platform.ui.table;

public class CellValueState
{
  long timestamp;
  boolean changed = true; // tracks when we need to repaint
  double value;
  double previousValue;

  CellValueState(ChangeArrowCell col, double value, long timestamp)
  {
    this.previousValue = value;
    this.value = value;
    this.timestamp = timestamp;
  }

  void update(double value, long timestamp)
  {
    this.timestamp = timestamp;
    changed = true;
    if (value == this.value) return;
    previousValue = this.value;
    this.value = value;
  }

}
