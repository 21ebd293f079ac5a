package chart;

import com.melsanex.platform.ui.draw.component.LineBasedComponent;

/**
 * The settings dialog of a labelled wave: its wave ratios tab (the price and time ratios drawn)
 * besides the format and visibility tabs.
 */
public class SyneRelSettingsDialog extends ComponentSettingsDialog
{
  public SyneRelSettingsDialog(LineBasedComponent wave)
  {
    super(wave);
  }

  @Override
  protected void createTabs()
  {
    extraTab = new WaveRatioTab(this, this);
  }
}
