/*
 * Wave scan patterns whose labels use the "SCAN_" key prefix, as HarmonicScanPattern does.
 */
package com.melsanex.platform.common;

public enum Enums$SyneRelScanPattern
{
  WAVE2, WAVE3, WAVE4, WAVE5, WAVEE;

  @Override
  public String toString()
  {
    return this.label;
  }

  private String label = Enums.localize("SCAN_" + name());
}
