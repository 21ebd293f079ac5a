package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for the rotatable Gann square, as for the cross square: cross lines shown, not
 * inverted, rows and columns set by the drawing (0 until set).
 */
class RotatableSquareDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("showCrossLines", true);
    map("invert", false);
    map("rows", 0);
    map("columns", 0);
  }
}
