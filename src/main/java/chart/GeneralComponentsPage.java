package chart;

import app.chart2.LabelledLine;

/**
 * The settings dialog of a labelled line: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class GeneralComponentsPage extends ComponentSettingsDialog
{
  public GeneralComponentsPage(LabelledLine component)
  {
    super(component);
  }
}
