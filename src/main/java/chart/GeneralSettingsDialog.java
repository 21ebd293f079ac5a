package chart;

import app.chart2.DisjointWedge;

/**
 * The settings dialog of a disjoint wedge: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class GeneralSettingsDialog extends ComponentSettingsDialog
{
  public GeneralSettingsDialog(DisjointWedge component)
  {
    super(component);
  }
}
