/*
 * Lookup table keyed by Enums$Align ordinal: TOP maps to 1, every other constant stays 0.
 */
package app.chart2;

class AlignSwitchMap3
{
 
 static final int[] $MAP = new int[com.melsanex.platform.common.Enums$Align.values().length];
 
 static 
 {
  try
  {
   $MAP[com.melsanex.platform.common.Enums$Align.TOP.ordinal()] = 1;
  } catch(NoSuchFieldError ex) { }
 }
}
