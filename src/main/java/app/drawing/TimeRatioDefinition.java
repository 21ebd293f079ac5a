/*
 * Builds the time ratio's setting keys on a copy of the Fibonacci base definition: a height of 20,
 * zero offsets, an enum type, and a time flag with no fixed value, supplied from the timeLabels
 * ratio setting.
 */
package app.drawing;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.databean.Settings;

class TimeRatioDefinition extends Settings.Definition
{
  @Override protected void doMapping()
  {
    copyFrom(new FibonacciBase().getDefinition());
    map("height", 20);
    map("yOffset", 0);
    map("ySrcOffset", 0);
    map("type", Enums$TimeRatio.class);
    map("time", (Boolean)null, () -> AppSettings.getRatioSettings().is("timeLabels"));
  }
}
