package app.drawing;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for markers: a medium circle pointing up.
 */
class MarkerDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("size", Enums$Size.MEDIUM);
    map("orientation", Orientation.UP);
    map("markerType", Enums$MarkerType.CIRCLE);
  }
}
