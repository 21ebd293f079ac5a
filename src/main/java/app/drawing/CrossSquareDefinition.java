package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for the Gann cross square: cross lines shown, not inverted, with the rows and
 * columns chosen by the drawing (0 until set).
 */
class CrossSquareDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("showCrossLines", true);
    map("invert", false);
    map("rows", 0);
    map("columns", 0);
  }
}
