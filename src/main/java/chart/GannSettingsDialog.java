package chart;

import app.drawing.gann.GannSquareDrawing;

/**
 * The settings dialog of a Gann square: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class GannSettingsDialog extends ComponentSettingsDialog
{
  public GannSettingsDialog(GannSquareDrawing component)
  {
    super(component);
  }
}
