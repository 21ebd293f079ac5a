package app.drawing;

import com.melsanex.platform.common.Enums$GannType;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for Gann drawings: a fan, without the grid.
 */
class GannDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("gannType", Enums$GannType.FAN);
    map("showGrid", false);
  }
}
