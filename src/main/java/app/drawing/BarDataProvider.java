package app.drawing;

import com.melsanex.common.Enums;
import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.databean.Settings;

/**
 * The settings definition of brace drawings (BraceFigure): a curly brace opening upwards.
 */
class BarDataProvider extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("orientation", Enums.Orientation.UP);
    map("braceType", Enums$BraceType.CURLY);
  }
}
