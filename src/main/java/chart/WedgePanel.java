/*
 * Settings dialog for a free-form wedge tool that gets its general tab when either the general
 * components feature or advanced Fibonacci is available.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import app.chart2.BaseFreeFormTool;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class WedgePanel extends ComponentSettingsDialog {
  public WedgePanel(BaseFreeFormTool comp) {
    super(comp);
  }
  
  
  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) && !FeatureFlags.hasAdvFibonacci()) 
      return;
    generalTab = new WedgeGeneralTab(this, this);
  }
}
