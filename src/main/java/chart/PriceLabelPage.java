package chart;

import app.chart2.PriceLabel;

/**
 * The settings dialog of a price label: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class PriceLabelPage extends ComponentSettingsDialog
{
  public PriceLabelPage(PriceLabel component)
  {
    super(component);
  }
}
