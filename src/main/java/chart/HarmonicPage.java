package chart;

import harmonic.HarmonicPatternDrawing2;

/**
 * The settings dialog of a harmonic pattern: the format tab and, where the component has visibility rules,
 * the visibility tab.
 */
public class HarmonicPage extends ComponentSettingsDialog
{
  public HarmonicPage(HarmonicPatternDrawing2 component)
  {
    super(component);
  }
}
