package chart;

import com.melsanex.platform.ui.draw.component.LineBasedComponent;

/**
 * The settings dialog of the components whose tabs edit the component's model directly.
 */
public class SettingsPage extends ComponentSettingsDialog
{
  public SettingsPage(LineBasedComponent component)
  {
    super(component);
  }
}
