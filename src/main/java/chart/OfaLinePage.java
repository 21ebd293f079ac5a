/*
 * Settings dialog for a VolumeProfileStudy2, sized 700 by 570. createTabs builds the general and
 * profile tabs, plus the advanced profile tab only when that feature flag is on, and builds
 * nothing when hasOfa is false. addTabs then adds them in order, ending with the inherited drawing
 * tab.
 */
package chart;

import app.profile.VolumeProfileStudy2;

import com.melsanex.platform.common.FeatureFlags;

public class OfaLinePage extends ComponentSettingsDialog {
  private OfaProfileTab profileTab;  
  private AdvancedProfileTab advancedTab;

  public OfaLinePage(VolumeProfileStudy2 study) {
    super(study);   
  }

  @Override
  public int getDefaultWidth() {
    return 700;
  }

  @Override
  public int getDefaultHeight() {
    return 570;
  }

  @Override
  protected void createTabs() { 
    if (!FeatureFlags.hasOfa()) return;
    generalTab = new OfaLinePanelTab(this, this);
    profileTab = new OfaProfileTab(this, this);
    if (FeatureFlags.hasOfaAdvProfile()) advancedTab = new AdvancedProfileTab(this, this);
  }

  @Override
  protected void addTabs() {
    addPage(generalTab);
    addPage(profileTab);
    if (FeatureFlags.hasOfaAdvProfile()) addPage(advancedTab);
    addPage(drawingTab);
  }
}
