package app.drawing;

import com.melsanex.platform.databean.Settings;

/**
 * The settings definition of box drawings (BoxFigure): square corners and no dividing lines.
 */
class LoadCallback extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("showHDiv", false);
    map("showVDiv", false);
    map("rounded", false);
  }
}
