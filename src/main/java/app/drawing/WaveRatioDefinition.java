package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for a ratio between waves. The width is left unmapped (it is always read from
 * the wave's settings) and so are price and rangeRight, which fall back to the wave's own flags
 * while this ratio has none.
 */
class WaveRatioDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibonacciBase().getDefinition());
    map("ratioLeft", 0);
  }
}
