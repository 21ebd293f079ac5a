/*
 * Settings dialog for a GannLineComponent, with its general tab created only under the Gann
 * feature.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.drawing.gann.GannLineComponent;

public class GannLinesPage extends ComponentSettingsDialog {
  public GannLinesPage(GannLineComponent component) {
    super(component);
  }

  @Override
  protected void createTabs() {
    // When the Gann feature is off, no general tab is assigned.
    if (!FeatureFlags.hasFeature(Enums$Feature.GANN)) return;
    generalTab = new GannLinesTab(this, this);
  }
}
