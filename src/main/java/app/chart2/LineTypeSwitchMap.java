/*
 * Maps Enums$LineType ordinals to case numbers: HORIZONTAL to 1, VERTICAL to 2, any other to 0;
 * constants absent at runtime are skipped.
 */
package app.chart2;

class LineTypeSwitchMap
{
 
 static final int[] $MAP = new int[com.melsanex.platform.common.Enums$LineType.values().length];
 
 static 
 {
  try
  {
   $MAP[com.melsanex.platform.common.Enums$LineType.HORIZONTAL.ordinal()] = 1;
  } catch(NoSuchFieldError ex) { }
  try
  {
   $MAP[com.melsanex.platform.common.Enums$LineType.VERTICAL.ordinal()] = 2;
  } catch(NoSuchFieldError ex) { }
 }
}
