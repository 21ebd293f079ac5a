/*
 * Settings dialog for a brace zone drawing that creates its general tab when either the general
 * components feature or the ASPEN_PL feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import app.chart2.BraceZoneDrawing;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class ZonePanel extends ComponentSettingsDialog {
  
  public ZonePanel(BraceZoneDrawing comp) {
    super(comp);
  }

  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) && !FeatureFlags.hasFeature(Enums$Feature.ASPEN_PL))
      return;
    generalTab = new ZoneGeneralTab(this, this);
  }
}
