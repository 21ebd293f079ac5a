/*
 * Settings dialog for timeline tools: createTabs installs TimelineTab as the general tab when the
 * general-components or advanced-Fibonacci feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

import app.studies.presets.TimelineBase;

/** The settings dialog for timelines */
public class TimelineSettings extends SettingsPage
{
  public TimelineSettings(TimelineBase line) {
    super(line);
  }

  @Override
  protected void createTabs() {
    // Only with both flags off does it return early, leaving generalTab unassigned.
    if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) &&
        !FeatureFlags.hasFeature(Enums$Feature.ADV_FIBONACCI))
      return;

    generalTab = new TimelineTab(this, this);
  }
}
