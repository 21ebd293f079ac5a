package chart;

import app.chart2.PolygonComponent;

/**
 * The settings dialog of a polygon: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class CommentaryPageWithGeneral extends ComponentSettingsDialog
{
  public CommentaryPageWithGeneral(PolygonComponent component)
  {
    super(component);
  }
}
