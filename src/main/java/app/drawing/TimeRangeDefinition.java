package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for time ranges: the projection defaults, with the source and target heights
 * set by the drawing (0 until set).
 */
class TimeRangeDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ProjectionDefinition());
    map("srcHeight", 0.0);
    map("targetHeight", 0.0);
  }
}
