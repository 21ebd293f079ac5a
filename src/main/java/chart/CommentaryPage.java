package chart;

import markers.MarkerComponent;

/**
 * The settings dialog of a marker: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class CommentaryPage extends ComponentSettingsDialog
{
  public CommentaryPage(MarkerComponent component)
  {
    super(component);
  }
}
