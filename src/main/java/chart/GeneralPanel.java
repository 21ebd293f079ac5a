/*
 * Settings dialog for an auto-line drawing that, under the general components feature, adds two
 * tabs. One is a general tab of checkboxes, and the other places a source-line selector ahead of
 * the inherited format content.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import app.chart2.AutoLineDrawing;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class GeneralPanel extends ComponentSettingsDialog {
  public GeneralPanel(AutoLineDrawing comp) {
    super(comp);
  }
  
  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS)) 
      return; // only for general components feature
    
    generalTab = new GeneralTab2(this, this);
    extraTab = new SourceGeneralTab(this, (AutoLineDrawing)getComponent());
  }
}
