package app.drawing;

import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for alert drawings: the base component defaults and no alert yet.
 */
class AlertDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("alert", (Alert)null);
  }
}
