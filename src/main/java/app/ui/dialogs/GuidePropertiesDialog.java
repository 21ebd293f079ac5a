package app.ui.dialogs;

import chart.ComponentSettingsDialog;

import com.melsanex.platform.ui.draw.component.LineBasedComponent;

/**
 * The properties of a guide drawn on a chart (a horizontal or vertical guide, or a cross line):
 * the format tab and, where the guide has visibility rules, the visibility tab.
 */
public class GuidePropertiesDialog extends ComponentSettingsDialog
{
  public GuidePropertiesDialog(LineBasedComponent component)
  {
    super(component);
  }
}
