package app.drawing;

import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for labelled lines: the label sits at the centre and the width is set by the
 * drawing (0 until set).
 */
class LabelLineDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("width", 0);
    map("labelLoc", Enums$Location.CENTER);
  }
}
