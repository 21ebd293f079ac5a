package chart;

import synerel.SyneRelMarker;

/**
 * The settings dialog of an Elliott wave marker: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class ElliottSettingsDialog extends ComponentSettingsDialog
{
  public ElliottSettingsDialog(SyneRelMarker component)
  {
    super(component);
  }
}
