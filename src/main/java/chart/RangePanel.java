/*
 * Settings dialog for a channel component that always uses a RangeGeneralTab as its general tab.
 */
package chart;

import app.chart2.ChannelComponent;

public class RangePanel extends ComponentSettingsDialog {
  public RangePanel(ChannelComponent channel) {
    super(channel);
  }
  
  @Override
  protected void createTabs() {
    generalTab = new RangeGeneralTab(this, this);
  }
}
