package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for projections: the ratio defaults, with the source range and the guide lines
 * shown.
 */
class ProjectionDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("showSource", true);
    map("showGuides", true);
  }
}
