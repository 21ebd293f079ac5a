package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for time cycles: the base component defaults, with the range shown.
 */
class TimeCycleDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("showRange", true);
  }
}
