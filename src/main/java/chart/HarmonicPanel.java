/*
 * Settings dialog for a harmonic pattern drawing that creates its general tab only when the
 * harmonic feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import harmonic.HarmonicPatternDrawing;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class HarmonicPanel extends ComponentSettingsDialog {
  
  public HarmonicPanel(HarmonicPatternDrawing comp) {
    super(comp);
  }


  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.HARMONIC)) 
      return;
    generalTab = new HarmonicGeneralTab2(this, this);
  }
}
