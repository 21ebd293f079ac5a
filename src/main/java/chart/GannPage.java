package chart;

import app.drawing.gann.GannFigure;

/**
 * The settings dialog of a Gann figure: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class GannPage extends ComponentSettingsDialog
{
  public GannPage(GannFigure component)
  {
    super(component);
  }
}
