package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for a ratio between waves: its levels run 90 pixels right of the pivot (the room
 * RatioFigure keeps for a level's label with its price). Price and rangeRight are left unmapped:
 * they fall back to the wave's own flags while this ratio has none.
 */
class WaveRatioDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibonacciBase().getDefinition());
    map("ratioLeft", 0);
    map("width", 90);
  }
}
