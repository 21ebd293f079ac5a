/*
 * Settings dialog for time-label components: createTabs builds the general tab only when the
 * general-components feature flag is on, and otherwise leaves generalTab unassigned.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

import app.chart2.TimeLabel;

/** The settings dialog for Components */
public class ComponentSettings extends SettingsPage
{
  public ComponentSettings(TimeLabel line) {
    super(line);
  }

  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS))
      return;
    generalTab = new GeneralTab(this, this);
  }
}
