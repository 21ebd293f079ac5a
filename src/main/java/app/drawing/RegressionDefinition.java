package app.drawing;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.Enums.BarInput;

/**
 * Default values for regressions: a channel of two standard deviations around the regression
 * line of the closes.
 */
class RegressionDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("regressionType", Enums$RegressionType.CHANNEL_STD);
    map("input", BarInput.CLOSE);
    map("stdDev", 2.0);
  }
}
