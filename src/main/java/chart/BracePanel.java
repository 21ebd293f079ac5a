/*
 * Settings dialog for a brace component that creates its general tab only when the commentary
 * feature is enabled. Otherwise createTabs returns early and leaves generalTab unset.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import annotations.BraceComponent;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

public class BracePanel extends ComponentSettingsDialog {
  
  public BracePanel(BraceComponent brace) {
    super(brace);
  }

  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.COMMENTARY))
      return;
    generalTab = new BraceGeneralTab(this, this);
  }
}
