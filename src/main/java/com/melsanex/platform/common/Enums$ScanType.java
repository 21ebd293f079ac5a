/*
 * Scan kinds, each gated by its own feature flag. isSupported checks a single constant, and
 * getValidTypes lists the enabled kinds in declaration order.
 */
package com.melsanex.platform.common;

import java.util.ArrayList;
import java.util.List;

public enum Enums$ScanType {
  ELLIOTT_WAVE, HARMONIC, STUDY;
  
  @Override public String toString() { return label; }

  /**
   * Reads the flag on every call, so it always reflects the flag's current value.
   */
  public boolean isSupported() { 
    if (this == ELLIOTT_WAVE && !FeatureFlags.hasScanEw()) return false;
    if (this == HARMONIC && !FeatureFlags.hasScanHarmonic()) return false;
    if (this == STUDY && !FeatureFlags.hasScanStudy()) return false;
    return true; 
  }

  private String label = Enums.localize("SCAN_"+name());
  
  /**
   * Builds the array on the first call and keeps it. Later flag changes do not alter the result,
   * unlike isSupported. With the EW and study flags on, the result is ELLIOTT_WAVE, STUDY.
   */
  public static Enums$ScanType[] getValidTypes() { 
    if (types != null) return types;
    List<Enums$ScanType> list = new ArrayList<>();
    if (FeatureFlags.hasScanEw()) list.add(ELLIOTT_WAVE);
    if (FeatureFlags.hasScanHarmonic()) list.add(HARMONIC);
    if (FeatureFlags.hasScanStudy()) list.add(STUDY);
    types = list.toArray(new Enums$ScanType[0]);    
    return types;
  }
  /**
   * Stays null until getValidTypes fills it, and it is returned directly to every caller after
   * that.
   */
  private static Enums$ScanType[] types = null;
}
