/*
 * Gauge source types, labelled via Enums.localize of "GAUGE_TYPE_" plus the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$GaugeType
{
  STATISTIC, STUDY_VALUE;

  @Override
  public String toString()
  {
    return this.label;
  }
  private String label = Enums.localize("GAUGE_TYPE_" + name());
}
