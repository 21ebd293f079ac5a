package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * Default values for ratio grids: the grid with its fans shown; the cross grid, arcs and
 * divisions are turned on by the user.
 */
class RatioGridDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("showGrid", true);
    map("invertGrid", false);
    map("showCrossGrid", false);
    map("showTopFan", true);
    map("showBottomFan", true);
    map("showTopArc", false);
    map("showBottomArc", false);
    map("showHDiv", false);
    map("showVDiv", false);
    map("showLeftLabels", false);
  }
}
