/*
 * Settings dialog for a box-drawing divider that gets its general tab when either the commentary
 * feature or the general components feature is enabled. It gets no tab when both are off.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import annotations.BoxDrawing;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class DividerPanel extends ComponentSettingsDialog {
  public DividerPanel(BoxDrawing c) {
    super(c);
  }
  
  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.COMMENTARY) && !FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS))
      return;
    generalTab = new DividerGeneralTab(this, this);    
  }
}
